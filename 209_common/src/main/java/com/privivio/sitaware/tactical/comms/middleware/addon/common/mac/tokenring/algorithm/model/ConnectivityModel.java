package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingUtil;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.LinkStateMessage;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.LinkStateMessageImpl;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.LinkStateModel;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.NodeInfoLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maintain the relevant information about connectivity of the nodes in the current ring.
 * 
 */
public class ConnectivityModel {
	private static final Logger logger = LoggerFactory.getLogger(ConnectivityModel.class);

	/**
	 * Set of pairs that has to be updated with each message received.
	 */	
	private final TreeSet<AddressSequencePair> sequencePairs = new TreeSet<AddressSequencePair>();

	/**
	 * Holds the nodes route to any node in the ring where key is 
	 * ultimate destination and list is the possible routes.
	 */
	private final Map<TokenRingAddress, List<TokenRingAddress>> routeMap = new HashMap<TokenRingAddress, List<TokenRingAddress>>();

	private final AlgorithmState state;
	
	private LinkStateModel linkStateModel;

	public ConnectivityModel(AlgorithmState state, LinkStateModel linkStateModel) {
		this.state = state;		
		this.linkStateModel = linkStateModel;
	}

	public void updateModel(ControlMessage controlMessage) {
		// Link state is updated for every control message. Routes are updated only for messages
		// addressed to own node.
		updateLinkState(controlMessage);		
		updateRelayRoutes(controlMessage);
	}

	/**
	 * Update the routes for destinations in the ring. The routes are provided by 
	 * the sender of a token message or relay message that is 
	 * addressed to this node. The destinations that can be reached through those
	 * messages is then added to the route map.
	 * 
	 * @param controlMessage the message to be investigated.
	 */
	private void updateRelayRoutes(ControlMessage controlMessage) {
		if (state.isAddressedToMe(controlMessage)) {
			TokenRingAddress viaRoute = null;
			TokenRingAddress endDestination = null;
			
			// if it is a message we are interested in then populate to java fields
			// with direct route and ultimate destination.
			if (TokenRingUtil.isTokenMessage(controlMessage)) {
				TokenMessage tokenMessage = (TokenMessage) controlMessage;
				// A token comes straight from its sender, so the sender is both the next hop and
				// the destination.
				viaRoute = tokenMessage.getSourceAddress();
				endDestination = tokenMessage.getSourceAddress();
				
			} else if (TokenRingUtil.isRelayMessage(controlMessage)) {
				RelayMessage relayMessage = (RelayMessage) controlMessage;
				viaRoute = relayMessage.getSourceAddress();
				// For a relay, the next hop is the relaying node and the destination is the node
				// that first sent it.
				endDestination = relayMessage.getOriginalSender();
			}
			
			// Update the list of ultimate destinations, this will 
			// be used to find which router to send message through for a given ultimate destination.
			if (viaRoute != null && endDestination != null) {
				List<TokenRingAddress> tokenRingAddresses = routeMap.get(endDestination);
				if (tokenRingAddresses == null) {
					tokenRingAddresses = new ArrayList<TokenRingAddress>();
				}
				// add the route
				tokenRingAddresses.add(viaRoute);
				// update the route map with the list.
				routeMap.put(endDestination, tokenRingAddresses);		
			}		
		}
	}

	/**
	 * Update the link state model with the connections that exists
	 * for each type of message:
	 * - Token message will give the list of active clients on the sending node
	 * - Other messages gives the outbound connection from the sending 
	 * node through which it can be reached.
	 * 
	 * @param controlMessage the message to be investigated.
	 */
	private void updateLinkState(ControlMessage controlMessage) {
		LinkStateMessage linkStateMessage;
		boolean tokenMessage = TokenRingUtil.isTokenMessage(controlMessage);
		if (tokenMessage) {
			// Only token messages are recorded in sequencePairs. A token message carries its own
			// link-state data and is used directly.
			sequencePairs.add(new AddressSequencePair(controlMessage.getSourceAddress(), controlMessage.getSequenceNumber()));			
			linkStateMessage = (LinkStateMessage) controlMessage;					
		} else {
			// Other messages only show that the sender reaches own node, so a one-link state is
			// built from the sender to own address.
			linkStateMessage = new LinkStateMessageImpl(Arrays.asList(new NodeInfoLink(state.getOwnAddress().getValue(), false)), controlMessage.getSourceAddress().getValue());			
		}						
		
		linkStateModel.updateSenderInfo(controlMessage.getSourceAddress(), linkStateMessage, tokenMessage);
	}
	
	public void cleanup() {
		sequencePairs.clear();
		// The route map is cleared as well.
		routeMap.clear();
		linkStateModel.removeAll();
	}	
	
	/**
	 * Check if the provided address is known to the current connectivity model.
	 * 
	 * @param nodeAddress the address to lookup.
	 * @return true if also one path has been found to the node.
	 */
	public boolean isAddressKnown(TokenRingAddress nodeAddress) {
		for(NodeInfoLink link : getKnownLinks()) {
			// Matches on the numeric address value.
			if( link.getServerId() == nodeAddress.getValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the specified token ring node from e.g. the
	 * connectivity information as well as the route map of
	 * the token ring algorithm.
	 * 
	 * @param addressToRemove address to remove.
	 */
	public void removeFromConnectivity(TokenRingAddress addressToRemove) {			
		// If we have information connecting sender to other nodes then
		linkStateModel.removeLink(addressToRemove);

		// remove the node from the routes of every ultimate destination
		for (Map.Entry<TokenRingAddress, List<TokenRingAddress>> entry : routeMap.entrySet()) {
			// The listed nodes to go through must not contain the removed node
			entry.getValue().removeAll(Arrays.asList(addressToRemove));
		}
	}

	/**
	 * Given the intended destination, return the address of a neighbor node which
	 * can ultimately deliver the packet to this destination. Returns null if no route is known.
	 * 
	 * @param address intended destination
	 * @return next node to use as next hop.
	 */
	public TokenRingAddress getNodeAddressForUltimateDestination(TokenRingAddress address) {		
		List<TokenRingAddress> routes = routeMap.get(address);
		TokenRingAddress routeAddress = null;
		// If we have an entry then take the first
		if (routes != null && !routes.isEmpty()) {
			routeAddress = routes.get(0);
			logger.debug("Found route for: " + address + " via: " + routeAddress);
		}

		// Falls back to the route toward the predecessor. The recursion stops once the address is
		// the predecessor itself, so with a stable predecessor it goes at most one level deep and
		// may still return null.
		if (routeAddress == null && !state.getPredecessor().equals(address)) {
			// If there is no qualified route - check if the predecessor has one
			// which we can rely on. This is an attempt to step-hop the message.
			logger.debug("Did not find route - will try to find route for predecessor: " + state.getPredecessor());
			routeAddress = getNodeAddressForUltimateDestination(state.getPredecessor());
		}
		return routeAddress;
	}
	public Set<NodeInfoLink> getKnownLinks() {
		return linkStateModel.extractOwnNodeInfoLinks(false);
	}
	
	public LinkStateModel getLinkStateModel() {
		return linkStateModel;
	}
}
