package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceLinkStateConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceLinkStateSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.codec.CompatibilityState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.codec.LinkStateMessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links.LinkCounter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links.LinkStateUpdate;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood.Neighborhood;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood.NeighborhoodListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast.RebroadcastListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast.RebroadcastState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.QosPerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Link state service, implements neighbour and unidirectional link discovery per network.
 */
class DefaultLinkStateService extends ValueHolder<LinkStateManager> implements LinkStateManager {

	private static final Logger LOG = LoggerFactory.getLogger(DefaultLinkStateService.class);

	/**
	 * One short-id map is shared by every network this service runs, so an address learned in one
	 * network also resolves in the others.
	 */
	private final AddressShortIdMap shortIdMap = new AddressShortIdMap();

	private final LinkStateMessageEncoder messageEncoder;
	/**
	 * All maps are keyed by the network's NodeContext. start fills every entry, and
	 * stop(NodeContext) removes all of them except the linkCounters entry.
	 */
	private final Map<NodeContext, LinkStateSender> senders = new HashMap<>();
	private final Map<NodeContext, CompatibilityState> compatibilityStates = new HashMap<>();
	private final Map<NodeContext, CompatibilityListenerRegistry> compatibilityRegistries = new HashMap<>();
	private final Map<NodeContext, LinkCounter> linkCounters = new HashMap<>();
	private final Map<NodeContext, Integer> timeouts = new HashMap<>();

	private final Map<NodeContext, RebroadcastState> rebroadcastStates = new HashMap<>();
	private final Map<NodeContext, RebroadcastListener> linkStateListeners = new HashMap<>();
	private final Map<NodeContext, Neighborhood> neighborhoods = new HashMap<>();
	private final Map<NodeContext, NeighborhoodListener> neighborhoodListeners = new HashMap<>();

	private final NetworkServiceLinkStateConfiguration configuration;
	private final PlatformInformationService<Integer> platformInformation;

	/**
	 * Constructor initializing the instance.
	 *
	 * @param configurationService configuration service
	 * @param messageEncoder the encoder used for the link state messages.
	 * @param platformInformation the service containing information about the local installation.
	 */
	DefaultLinkStateService(ConfigurationService configurationService, LinkStateMessageEncoder messageEncoder, PlatformInformationService<Integer> platformInformation) {
		ArgumentValidation.assertNotNull("configurationService and messageEncoder", configurationService, messageEncoder);

		this.platformInformation = platformInformation;
		this.messageEncoder = messageEncoder;

		// The configuration is read once here, so later changes to the setting do not reach this
		// instance.
		configuration = configurationService.readSetting(NetworkServiceLinkStateSettings.NETWORK_SERVICE_LINK_STATE_CONFIGURATION_SETTING);
	}

	@Override
	public NetworkServiceId getNetworkServiceId() {
		return NetworkServiceIdFactory.create(configuration.getNetworkServiceId());
	}

	@Override
	public DataProvider getProvider(NodeContext node) {
		// Every network gets the same provider, namely the value this holder was given.
		return getValue();
	}

	@Override
	public void clearBuffer(NodeContext node) {
		//Not implemented.
	}

	@Override
	public boolean acceptsSubnet(Integer subnetId) {
		return true;
	}

	@Override
	public boolean hasPending() {
		return false;
	}

	@Override
	public boolean send(NodeContext node, DataPackage data) {
		// A network that was never started adds nothing to the package, but the package's own hasBuffers()
		// result is still returned.
		LinkStateSender sender = senders.get(node);
		if (sender != null) {
			sender.sendPendingMessages(data);
		}
		return data.hasBuffers();
	}

	@Override
	public void transmit(AddressedPayload payload, NodeContext node) {
		LinkCounter linkCounter = linkCounters.get(node);
		CompatibilityState encoder = compatibilityStates.get(node);

		// Payloads for a network that is not started are dropped without being decoded.
		if (linkCounter == null || encoder == null) {
			return;
		}

		for (ByteBuffer buffer : payload.getBuffers()) {
			CompatibilityState state = compatibilityStates.get(node);
			if (state == null) {
				continue;
			}

			Set<LinkStateUpdate> updates = state.decode(BitArray.create(buffer));
			for (LinkStateUpdate linkState : updates) {
				int installationId = linkState.getInstallationId();
				// The comparison uses the id stored in the counter, which start takes from
				// platform information.
				if (installationId == linkCounter.getLocalId()) {
					// Link states carrying the local installation id are ignored.
				} else {
					// forcePut binds the sender address to this id and takes the id away from any
					// other address that held it. The returned old id is null the first time the
					// address is seen.
					Integer oldInstallationId = shortIdMap.putShortId(payload.getSource(), installationId);
					linkCounter.addLinkState(linkState);
					QosPerformanceLogger.networkAddressInstallationIdChanged(node.getNetworkName(), payload.getSource(), oldInstallationId, installationId);
				}
			}
		}
	}

	@Override
	public Future<Void> stop() {
		LOG.info("Stopping link state service");

		//Clear all registered link states
		HashSet<NodeContext> subnets = new HashSet<>(linkCounters.keySet());
		// A copy of the keys is iterated, so changes to linkCounters during the loop cannot break
		// the iteration.
		for (NodeContext subnet : subnets) {
			stop(subnet);
		}
		return null;
	}

    @Override
    public void shortInstallationIdChanged(Integer shortInstallationId) {
        // The length of neighborhoodListeners, compatibilityRegistries and linkStateListeners will always be the same.
		// Therefore, to update the ids in all networks, it is necessary to iterate over all networks.
		// It is important not to change the links being iterated over, and a hash-set is used for that reason.
		for (NodeContext nodeContext : new HashSet<>(compatibilityRegistries.keySet())) {
        	// The listeners and the timeout are captured before stop removes them, so
        	// start can register them again. The new id is not taken from the argument; start
        	// reads it from platform information.
        	CompatibilityListenerRegistry registry = compatibilityRegistries.get(nodeContext);
			RebroadcastListener linkStateListener = linkStateListeners.get(nodeContext);
			NeighborhoodListener neighborhoodListener = neighborhoodListeners.get(nodeContext);
			Integer timeout = timeouts.get(nodeContext);

			stop(nodeContext);
			start(nodeContext, linkStateListener, neighborhoodListener, registry, timeout);
        }
    }

    @Override
	public void start(NodeContext node, RebroadcastListener linkStateListener, NeighborhoodListener neighborhoodListener, CompatibilityListenerRegistry compatibilityRegistry,
			int timeout) {
		// Detaches this service from a registry left over from an earlier start, so a repeated
		// start does not register it twice.
		CompatibilityListenerRegistry oldRegistry = compatibilityRegistries.get(node);
		if (oldRegistry != null) {
			oldRegistry.removeListener(getValue());
		}

		LinkCounter linkCounter = linkCounters.get(node);

		//In case platform information gets an old short installation id
		Integer localInstallationId = platformInformation.getShortInstallationId();

		// The counter survives stop and is reused so that known links are kept. It is rebuilt only
		// when the local short id has changed, because incoming updates are compared against that
		// id.
		if (linkCounter == null || linkCounter.getLocalId() != localInstallationId) {
			linkCounter = new LinkCounter(
					localInstallationId,
					TimeUnit.SECONDS.toMillis(timeout),
                    configuration.getNetworkSizeBeforeEnablingThrottling(),
					TimeUnit.SECONDS.toMillis(configuration.getThrottlingIntervalInSeconds())
			);

			linkCounters.put(node, linkCounter);
		}

		timeouts.put(node, timeout);

		// The rebroadcast state and the neighborhood are always built fresh, even when the counter
		// is reused.
		RebroadcastState rebroadcastState = new RebroadcastState(linkCounter);

		rebroadcastState.setListener(linkStateListener);
		rebroadcastState.start();

		rebroadcastStates.put(node, rebroadcastState);

		linkStateListeners.put(node, linkStateListener);

		Neighborhood neighborhood = new Neighborhood(linkCounter, shortIdMap,
				configuration.getNoOfNeighbors(),
				configuration.getNoOfNeighborhoodBridges(),
				node.getCompatibilityVersion().getIntValue());

		neighborhood.setListener(neighborhoodListener);
		neighborhood.start();

		neighborhoods.put(node, neighborhood);

		neighborhoodListeners.put(node, neighborhoodListener);

		// isActive reports the node as active from this point on.
		compatibilityRegistries.put(node, compatibilityRegistry);

		compatibilityRegistry.addListener(getValue());

		// A new compatibility state is created on every start, bound to node.getCompatibilityVersion().getIntValue() and the given
		// timeout.
		CompatibilityState compatibilityState = messageEncoder.createCompatibilityState(node.getCompatibilityVersion().getIntValue(), timeout);

		compatibilityStates.put(node, compatibilityState);

		// The sender shares the counter and the compatibility state with the receive path. The
		// interval is converted from seconds, so 10 becomes 10000 ms.
		LinkStateSender linkStateSender = new LinkStateSender(
				TimeUnit.SECONDS.toMillis(configuration.getSendingIntervalInSeconds()),
				node.getPayloadSize(getNetworkServiceId()),
				node.getBroadcastAddress(),
				linkCounter,
				compatibilityState);

		senders.put(node, linkStateSender);
	}

	@Override
	public void stop(NodeContext node) {
		// This may be called for a node that was never started; every removal below tolerates a
		// missing entry.
		ArgumentValidation.assertNotNull("subnetToken", node);

		// The linkCounters entry is left in place, so link and reachability queries keep answering
		// after stop, and a later start can reuse the counter.
		senders.remove(node);
		compatibilityStates.remove(node);
		linkStateListeners.remove(node);
		neighborhoodListeners.remove(node);
		timeouts.remove(node);

		CompatibilityListenerRegistry compatibilityListenerRegistry = compatibilityRegistries.remove(node);
		if (compatibilityListenerRegistry != null) {
			compatibilityListenerRegistry.removeListener(getValue());
		}

		Neighborhood neighborhood = neighborhoods.remove(node);
		if (neighborhood != null) {
			neighborhood.stop();
		}

		RebroadcastState rebroadcast = rebroadcastStates.remove(node);
		if (rebroadcast != null) {
			rebroadcast.stop();
		}
	}

	@Override
	public boolean isReachable(NodeContext node, Address address) {
		LinkCounter collector = linkCounters.get(node);
		if (collector != null) {
			// An address that has never appeared in a received link state has no short id and
			// counts as unreachable.
			Integer shortId = shortIdMap.getShortId(address);
			if (shortId != null) {
				return collector.getLinks().getUnidirectionalLinks().contains(shortId);
			}
		}
		return false;
	}

	@Override
	public boolean isActive(NodeContext node) {
		return compatibilityRegistries.containsKey(node);
	}

	@Override
	public void onCompatibilityAccepted(NodeContext node, Address platform, Set<NetworkServiceId> servicesWithCompatability,
										NetworkCompatibilityService.StcCompatibilityVersion version) {
		LinkCounter collector = linkCounters.get(node);
		if (collector != null) {
			Integer shortId = shortIdMap.getShortId(platform);
			if (shortId != null) {
				linkCounters.get(node).addHeard(shortId);
			}
		}
	}

	@Override
	public void onCompatibilityRejected(NodeContext node, Address platform, Set<NetworkServiceId> servicesWithCompatability,
										NetworkCompatibilityService.StcCompatibilityVersion version) {
		//Not used
	}

	/**
	 * Gets the platforms that have a unidirectional or bidirectional link to this platform in a network.
	 * @param node The network to return platforms for.
	 * @return A collection of platforms linked with this platform.
	 */
	@Override
	public Collection<NetworkPlatform> getPlatforms(NodeContext node) {
		// Ids from getLinks().getUnidirectionalLinks() are flagged true and ids from getLinks().getBidirectionalLinks() false. Ids with no known address
		// are left out.
		LinkCounter linkCollector = linkCounters.get(node);
		if (linkCollector != null) {
			List<NetworkPlatform> ans = new ArrayList<>();
			for (Integer shortId : linkCollector.getLinks().getUnidirectionalLinks()) {
				Address address = shortIdMap.getAddress(shortId);
				if (address != null) {
					ans.add(new NetworkPlatform(address, shortId, true));
				}
			}
			for (Integer shortId : linkCollector.getLinks().getBidirectionalLinks()) {
				Address address = shortIdMap.getAddress(shortId);
				if (address != null) {
					ans.add(new NetworkPlatform(address, shortId, false));
				}
			}
			return ans;
		}
		return Collections.emptyList();
	}

	/**
	 * Gets the installationIds for nodes in a network with a unidirectional link to the local node.
	 * @param networkId The networkId of the network to return unidirectional links for.
	 * @return installationIds for nodes with unidirectional links to this platform.
	 */
	@Override
	public List<Integer> getUnidirectionalLinks(String networkId) {
		// The network id string is matched against each node in hash order and the first match
		// wins. The result is null, not an empty list, when no counter exists for that id.
		for (Map.Entry<NodeContext, LinkCounter> linkCollectorEntry : linkCounters.entrySet()) {
			if (linkCollectorEntry.getKey().getNetworkName().equals(networkId)) {
				return new ArrayList<>(linkCollectorEntry.getValue().getLinks().getUnidirectionalLinks());
			}
		}
		return null;
	}

	/**
	 * Gets the installationIds for nodes in a network with a bidirectional link to the local node.
	 * @param networkId The networkId of the network to return bidirectional links for.
	 * @return installationIds for nodes with bidirectional links to this platform.
	 */
	@Override
	public List<Integer> getBidirectionalLinks(String networkId) {
		for (Map.Entry<NodeContext, LinkCounter> counters : linkCounters.entrySet()) {
			if (counters.getKey().getNetworkName().equals(networkId)) {
				return new ArrayList<>(counters.getValue().getLinks().getBidirectionalLinks());
			}
		}
		return null;
	}

	/**
	 * Gets the local broadcast neighborhood of a network as a list of installationIds.
	 * @param networkId The networkId to return neighborhood for.
	 * @return A list of installationIds.
	 */
	@Override
	public List<Integer> getNeighborhood(String networkId) {
		for (Map.Entry<NodeContext, Neighborhood> neighborhoods : neighborhoods.entrySet()) {
			if (neighborhoods.getKey().getNetworkName().equals(networkId)) {
				return new ArrayList<>(neighborhoods.getValue().getNeighborhood());
			}
		}
		return null;
	}

	/**
	 * Determines if rebroadcast is active for the local node in the network.
	 * @param networkId The networkId to return the rebroadcast state for.
	 * @return true if rebroadcasting is active, false otherwise.
	 */
	@Override
	public Boolean isRebroadcasting(String networkId) {
		for (Map.Entry<NodeContext, RebroadcastState> rebroadcasts : rebroadcastStates.entrySet()) {
			if (rebroadcasts.getKey().getNetworkName().equals(networkId)) {
				// Returns true when isCoherent() is false, and null when the network has no rebroadcast
				// state.
				return !rebroadcasts.getValue().isCoherent();
			}
		}
		return null;
	}

	/**
	 * Gets the local installation id.
	 * @return Local short installation id.
	 */
	@Override
	public Integer getLocalShortInstallationId() {
		// This is read live, so it can differ from the id held by existing counters until
		// shortInstallationIdChanged restarts the networks.
		return platformInformation.getShortInstallationId();
	}
}
