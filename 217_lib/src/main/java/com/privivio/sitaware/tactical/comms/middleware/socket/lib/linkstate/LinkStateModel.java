package com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of (the core of) the link state algorithm.
 *
 * <p>On a regular basis messages are sent between nodes that contain all known links. Each node then use the contents
 * of this information to create a model of the global network topology. Unidirectional links are identified so duplex
 * (bidirectional) connections between nodes can be detected. If all connected links have duplex connections to one or
 * more other nodes, then the view of the global network topology is coherent.
 *
 * <p>In the case of a tie between nodes it is the node with the highest server id (or track id) that should remain in
 * the group (according to the rule of conflict).
 */
public class LinkStateModel {
    /**
     * The callback to be informed when {@link #calculateCoherentState} is called.
     */
    private volatile CoherentCallback coherentCallback;

    /**
     * The information about the own node that is include in {@code LinkStateMessage} objects sent to other nodes.
     */
    private NodeInfoLink ownInfoLink;

    /**
     * The links to other nodes in the local network (may be subject to one-way connectivity). Lookup is based on the
     * address of the local node's neighbor.
     */
    private final Map<Address, ConnectedLink> ownConnections;

    /**
     * Map with the links that are expected to have a duplex connection. I.e. links to antennas from which replies are
     * expected. Lookup is based on the server tracking id.
     */
    private final Map<NodeInfoLink, Set<NodeInfoLink>> serverIdToBiDirectionalLinks;

    /**
     * The time in milliseconds after which nodes and their links are expired and no longer used to calculate a
     * coherent state.
     */
    private volatile int nodeExpiryTimeInMilliSeconds;

    /**
     * Unlike setNodeExpiryTimeInSeconds, there is no positivity check here.
     */
    public LinkStateModel(CoherentCallback coherentCallback, long ownServerId, int nodeExpiryTimeInSeconds) {
        ownConnections = new HashMap<>();
        serverIdToBiDirectionalLinks = new HashMap<>();
        this.coherentCallback = coherentCallback;
        // The multiplication is done in int, e.g. 30 s gives 30000 ms. Inputs above 2147483 s wrap
        // around.
        this.nodeExpiryTimeInMilliSeconds = nodeExpiryTimeInSeconds * 1000;

        // Matching against this link is by id only, so the false flag never affects contains or
        // equals checks.
        ownInfoLink = new NodeInfoLink(ownServerId, false);
    }

    /**
     * Create {@code LinkStateMessage} containing information needed to allow each node to discover the global network
     * topology.
     *
     * @return a created {@code LinkStateMessage}.
     */
    public LinkStateMessage createMessage() {

        // Cleanup runs first, so expired links are not advertised. The callback is also notified
        // on every send.
        calculateCoherentState();

        // Unidirectional links are included on purpose. A receiver finds its own id here only if
        // this node hears it, and that is how it decides the link is duplex.
        Set<NodeInfoLink> nodeInfoLinks = extractOwnNodeInfoLinks(false);
        return new LinkStateMessageImpl(nodeInfoLinks, ownInfoLink.getServerId());
    }

    /**
     * Replaces information about the sender from the specified {@code LinkStateMessage}. This method calls
     * {@code updateSenderInfo(..., true)}.
     *
     * @param receiverAddress   associated with the ip address of the received message.
     * @param linkStateMessage <br/>            the received {@code LinkStateMessage} object.
     */
    public void updateSenderInfo(Address receiverAddress, LinkStateMessage linkStateMessage) {
        updateSenderInfo(receiverAddress, linkStateMessage, true);
    }

    /**
     * Updates the information from specified {@code LinkStateMessage}.
     *
     * @param receiverAddress   associated with the ip address of the received message.
     * @param linkStateMessage  the received {@code LinkStateMessage} object.
     * @param replaceInfoOfLink if {@code true} then all information about the server is replaced. If {@code false}
     *                          then new information is added leaving existing information intact.
     */
    public void updateSenderInfo(Address receiverAddress, LinkStateMessage linkStateMessage, boolean replaceInfoOfLink) {

        // Links that are considered unidirectional should not be considered bidirectional links
        boolean linkIsUnidirectional = !linkStateMessage.getKnownLinks().contains(ownInfoLink);

        // If the sender does not list our id among its known links, it has not heard us. The link
        // is then treated as one-way from the sender.
        long serverId = linkStateMessage.getOwnServerId();
        NodeInfoLink nodeInfoLink = new NodeInfoLink(serverId, linkIsUnidirectional);
        ConnectedLink connectedAntennaLink = new ConnectedLink(serverId, linkIsUnidirectional);
        connectedAntennaLink.setTimeStampOfLastUpdate(SystemTimeProvider.getSystemTime());
        // Entries are keyed by address, so a new message from the same address replaces the
        // previous link, even if it carries another server id.
        ownConnections.put(receiverAddress, connectedAntennaLink);

        if (linkIsUnidirectional) {
            // A sender that cannot hear us loses its bidirectional set. It then counts neither as
            // a potential violator nor as a better provider.
            serverIdToBiDirectionalLinks.remove(nodeInfoLink);
        } else {

            // Get the existing links
            Set<NodeInfoLink> links = serverIdToBiDirectionalLinks.get(nodeInfoLink);

            // The result always contains the sender itself and never our own id.
            Set<NodeInfoLink> extractedLinks = extractBiDirectionalLinks(nodeInfoLink, linkStateMessage);

            // If we are replacing link info we use none of the previous values
            if (replaceInfoOfLink) {
                // The map takes the freshly built set, and every earlier entry for this server is
                // dropped.
                links = extractedLinks;
            } else {
                // If we are adding info and there were no previous values then we initialize the links variable
                if (links == null) {
                    // In merge mode the existing set is mutated in place and only grows. Links are
                    // not removed until replaced or expired.
                    links = new HashSet<>();
                }

                // Add all links
                links.addAll(extractedLinks);
            }

            // If we are adding the links we must also add it to the map
            serverIdToBiDirectionalLinks.put(nodeInfoLink, links);
        }

        // Recalculation runs on every received message, so the callback fires each time, whether
        // or not the state changed.
        calculateCoherentState();
    }

    /**
     * Return all links in specified {@link LinkStateMessage} excluding the ones that are unidirectional.
     * This method also includes the specified {@code nodeInfoLink}.
     *
     * @param nodeInfoLink associated with the ip address of the received message.
     * @param linkStateMessage   the received {@code LinkStateMessage} object.
     * @return all links in specified {@link LinkStateMessage} excluding the ones that are unidirectional.
     */
    private Set<NodeInfoLink> extractBiDirectionalLinks(NodeInfoLink nodeInfoLink, LinkStateMessage linkStateMessage) {
        // Example: our id is 1 and sender 5 lists {1, 7, 9 (unidirectional)}. The result is {5,
        // 7}.
        Set<NodeInfoLink> links = new HashSet<>();
        // The sender is considered bidirectional
        links.add(nodeInfoLink);

        // Add all links that are bidirectional
        for (NodeInfoLink link : linkStateMessage.getKnownLinks()) {
            if (!link.equals(ownInfoLink) && !link.isUnidirectional()) {
                links.add(link);
            }
        }
        return links;
    }

    /**
     * Update the time stamp for entry identified using the specified receiverAddress.
     * This will result in the entry not be closed due to inactivity for a while.
     *
     * @param receiverAddress the address of the entry to keep alive.
     */
    public void updateTimeStamp(Address receiverAddress) {

        // Unknown addresses are ignored. This never creates an entry and does not recalculate the
        // coherent state.
        ConnectedLink connectedLink = ownConnections.get(receiverAddress);
        if (connectedLink != null) {
            connectedLink.setTimeStampOfLastUpdate(SystemTimeProvider.getSystemTime());
        }
    }

    /**
     * Extracts all own links, optionally excluding unidirectional links.
     *
     * @param excludeUnidirectionalLinks if {@code true} then unidirectional links will be excluded. If {@code false}
     *                                   then all links known to this node will be included. Unidirectional links are
     *                                   excluded when {@code calculateCoherentState} is used.
     * @return the resulting set of own links.
     */
    public Set<NodeInfoLink> extractOwnNodeInfoLinks(boolean excludeUnidirectionalLinks) {
        Set<NodeInfoLink> infoLinks = new HashSet<>();
        for (ConnectedLink connectedLink : ownConnections.values()) {
            if (!excludeUnidirectionalLinks || !connectedLink.isUnidirectional()) {
                // Several addresses leading to the same server collapse into one entry. The flag
                // of the first one added is kept, because HashSet.add does not replace equal
                // elements.
                infoLinks.add(connectedLink.toNodeInfoLink());
            }
        }
        return infoLinks;
    }

    /**
     * When this method is called then the global view of the local connected network will be updated, that is; if the
     * current server considers itself working correctly in the group then this method called the
     * {@link CoherentCallback#setCoherent} with {@code true} otherwise {@code false}.
     */
    public void calculateCoherentState() {

        // Remove all links that are not in use anymore
        cleanup();

        // Coherent unless a group of own links without a better provider is found
        boolean coherentState = true;

        // Find the layered groups of network that forms the current view of this node of the local network
        Set<NodeInfoLink> ownInfoLinks = extractOwnNodeInfoLinks(true);

        // Check if groups have better nodes alternatives:
        // Map is from server tracking id to the own links that are not among the bidirectional links of that server.
        Map<Long, Set<NodeInfoLink>> idToLinks = findPotentialViolators(ownInfoLinks);
        // If no server is known, or we have no bidirectional links, the map is empty and the state
        // stays coherent.
        for (Map.Entry<Long, Set<NodeInfoLink>> idAndLinks : idToLinks.entrySet()) {

            // If no better provider of these links is found then the state is not considered coherent.
            if (!findBetterProviderOfNodes(ownInfoLinks.size(), idAndLinks.getValue())) {
                // One uncovered group without a better provider is enough to make the state
                // incoherent.
                coherentState = false;
                break;
            }
        }

        // If the call back has been registered then we notify it about the coherent state
        if (coherentCallback != null) {
            coherentCallback.setCoherent(coherentState);
        }
    }

    /**
     * This returns true only if some server outside the group has duplex links to every node in
     * the group, and also has more links than our group size or a higher id than ours. Example:
     * our group size is 3 and server 8 has the set {8, 2, 3, 4}. Its size 4 is greater than 3, so
     * server 8 is better.
     */
    private boolean findBetterProviderOfNodes(int numberOfNodesInOwnGroup, Set<NodeInfoLink> nodeInfoLinks) {
        // Go through this model's known servers (excluding uni-directional links) and see if we can find one
        // that is better than the current one (either better because it has more nodes or that it has higher id).
        for (Map.Entry<NodeInfoLink, Set<NodeInfoLink>> idAndsignalWeights : serverIdToBiDirectionalLinks.entrySet()) {

            // Servers that are themselves part of the sub group are skipped
            if (nodeInfoLinks.contains(idAndsignalWeights.getKey())) {
                // Next key
                continue;
            }

            // If the other server's links contain all items in the sub group then the current server can not
            // claim to be the best choice when comparing to the other server (idAndsignalWeights key).
            Set<NodeInfoLink> otherSet = idAndsignalWeights.getValue();
            // The other server's set includes the server itself, so its size counts it as one
            // node.
            if (otherSet.containsAll(nodeInfoLinks)) {

                // If the other server has more nodes (also part of other server but not part of specified server)
                // then it has preference.
                if (otherSet.size() > numberOfNodesInOwnGroup) {
                    return true;
                }

                // With no size advantage, the tie is broken by id: the higher server id wins.
                if (idAndsignalWeights.getKey().getServerId() > ownInfoLink.getServerId()) {
                    return true;
                }
            }
        }

        // No better provider found
        return false;
    }


    /**
     * Finds, for each known server, the own links that are not among that server's bidirectional links.
     *
     * @param ownInfoLinks set of own links to compare with the links of each server.
     * @return a map from server id to the own links not covered by that server; servers covering all own links are
     * left out.
     */
    private Map<Long, Set<NodeInfoLink>> findPotentialViolators(Set<NodeInfoLink> ownInfoLinks) {

        // Example: our links are {2, 3, 4} and server 5 knows {5, 2, 3}. The result maps 5 to {4}.
        // Servers covering all our links are left out.
        Map<Long, Set<NodeInfoLink>> idToLinks = new HashMap<>();

        for (Map.Entry<NodeInfoLink, Set<NodeInfoLink>> idAndsignalWeights : serverIdToBiDirectionalLinks.entrySet()) {

            // Copy sub group of nodes
            Set<NodeInfoLink> ids = new HashSet<>(ownInfoLinks);

            // Remove the links known to the other server
            ids.removeAll(idAndsignalWeights.getValue());

            // Anything left in "ids" is not covered by the other server
            if (!ids.isEmpty()) {
                idToLinks.put(idAndsignalWeights.getKey().getServerId(), ids);
            }
        }

        return idToLinks;
    }

    /**
     * Remove all items based on current time and the specified expiry time.
     */
    private void cleanup() {

        // The loop runs over a copy, because entries are removed from ownConnections while
        // iterating.
        Map<Address, ConnectedLink> oldMap = new HashMap<>(ownConnections);

        // Example: now = 100000 and expiry = 30000 gives a boundary of 70000. A link stamped
        // exactly at 70000 is kept, because the comparison is strict.
        long expiredTimeStampBoundary = SystemTimeProvider.getSystemTime() - nodeExpiryTimeInMilliSeconds;

        for (Map.Entry<Address, ConnectedLink> entry : oldMap.entrySet()) {

            if (entry.getValue().getTimeStampOfLastUpdate() < expiredTimeStampBoundary) {
                ConnectedLink connectedLink = ownConnections.remove(entry.getKey());
                if (connectedLink != null) {
                    // Remove the bidirectional links known for this server
                    serverIdToBiDirectionalLinks.remove(connectedLink.toNodeInfoLink());
                }
            }
        }

    }

    /**
     * Sets the node expiry time in seconds.
     *
     * @param nodeExpiryTimeInSeconds the amount of seconds before a node is considered dead after having sent its last
     *                                message.
     */
    public void setNodeExpiryTimeInSeconds(int nodeExpiryTimeInSeconds) {
        // Zero and negative values are rejected before conversion. Values above 2147483 s still
        // wrap in the int multiplication.
        ArgumentValidation.assertPositive("nodeExpiryTimeInMilliSeconds", nodeExpiryTimeInSeconds);
        this.nodeExpiryTimeInMilliSeconds = nodeExpiryTimeInSeconds * 1000;
    }

    /**
     * Set the {@code CoherentCallback} instance needed to inform an object about changes in the network topology.
     *
     * @param coherentCallback object to be informed about changes in the network topology.
     */
    public void setCoherentCallback(CoherentCallback coherentCallback) {
        this.coherentCallback = coherentCallback;
    }

    /**
     * Removes the callback that is needed to inform other objects about changes in the network topology.
     *
     * @return the removed coherent callback object
     **/
    public CoherentCallback removeCoherentCallback() {
        CoherentCallback coherentCallback = this.coherentCallback;
        this.coherentCallback = null;
        return coherentCallback;
    }

    /**
     * Returns {@code true} if the connection represented by specified {@code linkAddress} is unidirectional.
     *
     * @param linkAddress address of the connection.
     * @return {@code true} if the connection represented by specified {@code linkAddress} is unidirectional,
     * otherwise {@code false} is returned.
     */
    public boolean isUnidirectional(Address linkAddress) {

        ConnectedLink connectedLink = ownConnections.get(linkAddress);
        // An unknown address gives false.
        return connectedLink != null && connectedLink.isUnidirectional();
    }

    /**
     * Removes the {@code link} if it exists.
     *
     * @param link the address of the link to remove.
     */
    public void removeLink(Address link) {

        // Copy the map to avoid ConcurrentModificationException.
        for (Map.Entry<Address, ConnectedLink> entry : new HashMap<>(ownConnections).entrySet()) {

            // A match also drops the server's bidirectional set. The state is recalculated even if
            // the address was unknown.
            if (entry.getKey().equals(link)) {

                ConnectedLink removedLink = ownConnections.remove(entry.getKey());

                if (removedLink != null) {
                    serverIdToBiDirectionalLinks.remove(removedLink.toNodeInfoLink());
                    break;

                } else {
                    // Link was already removed.
                    break;
                }
            }
        }

        calculateCoherentState();
    }

    /**
     * Removes all links.
     */
    public void removeAll() {

        // Afterwards no own links remain, so the recalculation below always reports coherent.
        for (Map.Entry<Address, ConnectedLink> entry : new HashMap<>(ownConnections).entrySet()) {

            ConnectedLink removedLink = ownConnections.remove(entry.getKey());

            if (removedLink != null) {
                serverIdToBiDirectionalLinks.remove(removedLink.toNodeInfoLink());
            }
        }

        calculateCoherentState();
    }

    /**
     * Return a collection with {@link NetworkPlatform} instances created based on currently known links.
     *
     * @return a collection with {@link NetworkPlatform} instances created based on currently known links.
     */
    public Collection<NetworkPlatform> getNetworkPlatforms() {

        Collection<NetworkPlatform> networkPlatforms = new ArrayList<>();

        // Iterate over all the local connections.
        for (Map.Entry<Address, ConnectedLink> entry : this.ownConnections.entrySet()) {

            // There is one platform per address, so the same server id can appear more than once.
            networkPlatforms.add(new NetworkPlatform(entry.getKey(), entry.getValue().toNodeInfoLink().getServerId()));
        }

        return networkPlatforms;
    }

    /**
     * Return platforms known to be connected to the specified server id (duplex/bidirectional connections only).
     *
     * @param nodeInfoLink associated with the node in the network.
     * @return platforms known to be connected on duplex/bidirectional to the specified {@code nodeInfoLink}.
     */
    public Collection<NodeInfoLink> getBidirectionalLinksOf(NodeInfoLink nodeInfoLink) {

        Set<NodeInfoLink> limitedNodeInfoLinks;

        // We create a copy of the set in order to not modify other collections
        if (nodeInfoLink.equals(ownInfoLink)) {
            // For our own node, its duplex links come from ownConnections, not from the server
            // map.
            limitedNodeInfoLinks = new HashSet<>(extractOwnNodeInfoLinks(true));

        } else {
            // The server must be known. If it is not, get returns null and the HashSet constructor
            // throws NullPointerException.
            limitedNodeInfoLinks = new HashSet<>(serverIdToBiDirectionalLinks.get(nodeInfoLink));
        }

        // Stored sets include the server itself, so it is removed from the result.
        limitedNodeInfoLinks.remove(nodeInfoLink);
        return limitedNodeInfoLinks;
    }

    /**
     * Clears all current items and sets the new {@code ownServerId} of this node.
     *
     * @param newOwnServerId the new own server id to be set.
     */
    public void setNewOwnServerId(long newOwnServerId) {

        // Set the new own link and clear all the current items
        ownInfoLink = new NodeInfoLink(newOwnServerId, false);
        // The id is replaced before removeAll, so the recalculation that follows already uses the
        // new id.
        removeAll();
    }
}
