/*
 * A do-nothing link state manager that also serves as its own data provider. It sends, buffers and
 * learns nothing, reports no node as reachable or active, and answers link queries with null. Only
 * the network service id and the local short installation id carry real values, and the id is read
 * from the platform on each call. Lifecycle and compatibility callbacks are accepted and ignored,
 * so they may come in any order.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood.NeighborhoodListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast.RebroadcastListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * The link state service used while the platform has no short installation id, and after the link
 * state service stopped: it sends and learns nothing, so no links are known.
 */
class FallbackLinkStateService implements LinkStateManager {

	private final NetworkServiceId networkServiceId;
	/**
	 * Asked for the short installation id on every call to getLocalShortInstallationId; no copy of
	 * the id is kept here.
	 */
	private final PlatformInformationService<Integer> platformInformation;

	FallbackLinkStateService(NetworkServiceId networkServiceId, PlatformInformationService<Integer> platformInformation) {
		this.networkServiceId = networkServiceId;
		this.platformInformation = platformInformation;
	}

	@Override
	public NetworkServiceId getNetworkServiceId() {
		return networkServiceId;
	}

	@Override
	public DataProvider getProvider(NodeContext targetNode) {
		// The manager is its own provider for any node, so every node gets this same instance.
		return this;
	}

	@Override
	public void clearBuffer(NodeContext context) {
	}

	@Override
	public boolean send(NodeContext node, DataPackage payload) {
		// Reports true exactly when the package has buffers, although nothing is transmitted; a
		// package without buffers gives false.
		return payload.hasBuffers();
	}

	@Override
	public void transmit(AddressedPayload payload, NodeContext node) {
	}

	@Override
	public boolean acceptsSubnet(Integer subnet) {
		// Every subnet is accepted, null included, since the argument is never read.
		return true;
	}

	@Override
	public boolean hasPending() {
		// Nothing is ever buffered, so nothing is pending.
		return false;
	}

	@Override
	public Future<Void> stop() {
		// There is no shutdown work to wait for, so callers receive null rather than a future.
		return null;
	}

	@Override
	public void start(NodeContext nodeContext, RebroadcastListener rebroadcastListener, NeighborhoodListener neighborhoodListener,
			CompatibilityListenerRegistry compatibilityRegistry, int timeout) {
	}

	@Override
	public void stop(NodeContext nodeContext) {
	}

	@Override
	public boolean isReachable(NodeContext nodeContext, Address address) {
		// No links are known, so no address is reachable for any node.
		return false;
	}

	@Override
	public boolean isActive(NodeContext nodeContext) {
		return false;
	}

	@Override
	public Collection<NetworkPlatform> getPlatforms(NodeContext nodeContext) {
		return Collections.emptyList();
	}

	@Override
	public void onCompatibilityRejected(NodeContext context, Address address, Set<NetworkServiceId> failedNetworks,
			StcCompatibilityVersion compatibilityVersion) {
	}

	@Override
	public void onCompatibilityAccepted(NodeContext context, Address address, Set<NetworkServiceId> newNetworks,
			StcCompatibilityVersion compatibilityVersion) {
	}

	/**
	 * The link queries below return null, not empty lists, for any network id, so callers must
	 * check for null.
	 */
	@Override
	public List<Integer> getUnidirectionalLinks(String networkId) {
		return null;
	}

	@Override
	public List<Integer> getBidirectionalLinks(String networkId) {
		return null;
	}

	@Override
	public List<Integer> getNeighborhood(String networkId) {
		return null;
	}

	@Override
	public Boolean isRebroadcasting(String networkId) {
		return null;
	}

	@Override
	public Integer getLocalShortInstallationId() {
		return platformInformation.getShortInstallationId();
	}

	/**
	 * Ignored because getLocalShortInstallationId reads the platform directly on every call.
	 */
	@Override
	public void shortInstallationIdChanged(Integer shortInstallationId) {
	}
}
