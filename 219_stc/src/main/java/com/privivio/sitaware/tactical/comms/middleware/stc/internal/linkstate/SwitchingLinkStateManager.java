/*
 * Presents one LinkStateManager that forwards every call to an active delegate chosen in the
 * constructor: DefaultLinkStateService when the platform reports a short installation id,
 * otherwise a FallbackLinkStateService built from the configured link-state network service id.
 * The fallback is created and held in either case. Only stop() changes the delegate afterwards,
 * replacing it with the fallback, so every call made after stop() goes to the fallback;
 * acceptsSubnet and setValue are the only calls with logic of their own.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceLinkStateConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceLinkStateSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast.RebroadcastListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.codec.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood.NeighborhoodListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

class SwitchingLinkStateManager extends ValueHolder<LinkStateManager> implements LinkStateManager {
	// Used when no short installation id is known, and again after stop()
	private final LinkStateManager fallbackManager;
	private LinkStateManager activeManager;

	SwitchingLinkStateManager(ConfigurationService configurationService,
			PlatformInformationService<Integer> platformInformation) {
		// The setting is read even when a short installation id exists, because the fallback is
		// built in either case.
		NetworkServiceLinkStateConfiguration linkStateConfiguration = configurationService
				.readSetting(NetworkServiceLinkStateSettings.NETWORK_SERVICE_LINK_STATE_CONFIGURATION_SETTING);
		fallbackManager = new FallbackLinkStateService(NetworkServiceIdFactory.create(linkStateConfiguration.getNetworkServiceId()),
				platformInformation);

		if (platformInformation.getShortInstallationId() != null) {
			activeManager = new DefaultLinkStateService(configurationService,
					new MessageEncoder(platformInformation.getEncoder()), platformInformation);

		} else {
			activeManager = fallbackManager;
		}
	}

	@Override
	public NetworkServiceId getNetworkServiceId() {
		return activeManager.getNetworkServiceId();
	}

	@Override
	public DataProvider getProvider(NodeContext nodeContext) {
		// The DataProvider comes from the delegate active at call time; one obtained before stop()
		// is still the old delegate's provider.
		return activeManager.getProvider(nodeContext);
	}

	@Override
	public void clearBuffer(NodeContext nodeContext) {
		activeManager.clearBuffer(nodeContext);
	}

	@Override
	public boolean send(NodeContext nodeContext, DataPackage dataPackage) {
		return activeManager.send(nodeContext, dataPackage);
	}

	@Override
	public void transmit(AddressedPayload value, NodeContext nodeContext) {
		activeManager.transmit(value, nodeContext);
	}

	@Override
	public Future<Void> stop() {
		// The future from the delegate's stop() is added to a CompletionState, which is what the
		// caller receives as the returned Future.
		CompletionState completionState = new CompletionState();

		completionState.add(activeManager.stop());

		// The swap happens right after stop is requested, not when it completes, so calls made
		// while the old delegate winds down already reach the fallback; if the fallback was
		// already active, it is stopped and stays active.
		activeManager = fallbackManager;

		return completionState;
	}

	@Override
	public boolean acceptsSubnet(Integer shortInstallationId) {
		// Accepts every id, null included, whichever delegate is active.
		return true;
	}

	@Override
	public boolean hasPending() {
		return activeManager.hasPending();
	}

	@Override
	public void setValue(LinkStateManager value) {
		// Forwarded only when the active delegate is itself a ValueHolder; otherwise the value is
		// dropped, and this override does not call super.setValue.
		if (activeManager instanceof ValueHolder) {
			((ValueHolder<LinkStateManager>) activeManager).setValue(value);
		}
	}

	@Override
	public void start(NodeContext nodeContext, RebroadcastListener rebroadcastListener, NeighborhoodListener neighborhoodListener,
			CompatibilityListenerRegistry compatibilityRegistry, int timeout) {
		// Starts the context on whichever delegate is active now; after stop() that is the
		// fallback.
		activeManager.start(nodeContext, rebroadcastListener, neighborhoodListener, compatibilityRegistry, timeout);
	}

	@Override
	public void stop(NodeContext nodeContext) {
		// Stops one node context only and, unlike stop(), leaves the active delegate in place.
		activeManager.stop(nodeContext);
	}

	@Override
	public boolean isReachable(NodeContext nodeContext, Address address) {
		return activeManager.isReachable(nodeContext, address);
	}

	@Override
	public boolean isActive(NodeContext nodeContext) {
		return activeManager.isActive(nodeContext);
	}

	@Override
	public void onCompatibilityAccepted(NodeContext nodeContext, Address address,
			Set<NetworkServiceId> networkServiceIds, StcCompatibilityVersion version) {
		// Compatibility reports reach the current delegate; after stop() the fallback receives
		// them.
		activeManager.onCompatibilityAccepted(nodeContext, address, networkServiceIds, version);
	}

	@Override
	public void onCompatibilityRejected(NodeContext nodeContext, Address address,
			Set<NetworkServiceId> networkServiceIds, StcCompatibilityVersion version) {
		activeManager.onCompatibilityRejected(nodeContext, address, networkServiceIds, version);
	}

	@Override
	public Collection<NetworkPlatform> getPlatforms(NodeContext nodeContext) {
		return activeManager.getPlatforms(nodeContext);
	}

	// Link state information service methods

	@Override
	public List<Integer> getUnidirectionalLinks(String visibleName) {
		// Link state queries answer from the active delegate, so their results come from the
		// fallback once stop() has swapped it in.
		return activeManager.getUnidirectionalLinks(visibleName);
	}

	@Override
	public List<Integer> getBidirectionalLinks(String visibleName) {
		return activeManager.getBidirectionalLinks(visibleName);
	}

	@Override
	public List<Integer> getNeighborhood(String visibleName) {
		return activeManager.getNeighborhood(visibleName);
	}

	@Override
	public Boolean isRebroadcasting(String visibleName) {
		return activeManager.isRebroadcasting(visibleName);
	}

	@Override
	public Integer getLocalShortInstallationId() {
		return activeManager.getLocalShortInstallationId();
	}

	@Override
	public void shortInstallationIdChanged(Integer newShortInstallationId) {
		// Forwarded to the current delegate only; even a change from no id to an id leaves the
		// fallback in place, since the delegate is chosen only in the constructor.
		activeManager.shortInstallationIdChanged(newShortInstallationId);
	}
}
