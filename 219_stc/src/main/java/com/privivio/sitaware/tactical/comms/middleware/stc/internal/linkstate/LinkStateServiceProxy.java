/*
 * Wraps a link state manager, by default a SwitchingLinkStateManager, in a ServiceActor and
 * forwards every LinkStateManager call to it. Calls that return a value go through callSync, while
 * calls with no result (start, stop, transmit, clearBuffer, compatibility acceptance and id
 * changes) go through submit. hasPending, getNetworkServiceId and acceptsSubnet are the
 * exceptions: they are answered directly, without passing through the actor. The proxy also hands
 * itself to the target, so that anything the target gives out as its own value refers back to the
 * proxy.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood.NeighborhoodListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast.RebroadcastListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Link state service proxy, forwards calls to the wrapped link state manager.
 */
public class LinkStateServiceProxy extends ServiceActor<LinkStateManager> implements LinkStateManager {

	/**
	 * Constructor initializing the link state service proxy.
	 *
	 * @param config reference to the configuration service.
	 */
	public LinkStateServiceProxy(ConfigurationService config, PlatformInformationService<Integer> platformInformationService) {
		this(new SwitchingLinkStateManager(config, platformInformationService));
	}

	private LinkStateServiceProxy(LinkStateManager ls) {
		super(ls, "Link State Service");
		// A target that is a ValueHolder gets the proxy as its value. DefaultLinkStateService
		// returns that value from getProvider and registers it with each compatibility registry,
		// so data requests and compatibility callbacks re-enter through this proxy rather than
		// reaching the target directly.
		if (target instanceof ValueHolder) {
			((ValueHolder)target).setValue(this);
		}
	}

	@Override
	public boolean acceptsSubnet(Integer subnetId) {
		// Answered here without asking the target, so every subnet is accepted whatever the target
		// would report.
		return true;
	}

	@Override
	public boolean hasPending() {
		// Runs on the caller's thread, not through callSync or submit.
		return target.hasPending();
	}

    @Override
    public boolean send(NodeContext node, DataPackage data) {
        // Uses callSync because the caller needs the boolean result, which the target computes
        // only after it has appended any due link state messages to data.
        return callSync(() -> target.send(node, data));
    }

	@Override
	public void transmit(AddressedPayload payload, NodeContext node) {
		submit(() ->
			target.transmit(payload, node)
		);
	}

	@Override
	public NetworkServiceId getNetworkServiceId() {
		return target.getNetworkServiceId();
	}

	@Override
	public DataProvider getProvider(NodeContext node) {
		return callSync(() -> target.getProvider(node));
	}

	@Override
	public void clearBuffer(NodeContext node) {
		// The null check runs on the caller's thread before anything is submitted, so a null node
		// is rejected at the call site and never queued.
		ArgumentValidation.assertNotNull("SubnetToken", node);
		submit(() -> target.clearBuffer(node));
	}

	@Override
	public void start(NodeContext node, RebroadcastListener linkStateListener, NeighborhoodListener neighborhoodListener, CompatibilityListenerRegistry compatibilityRegistry,
					  int timeout) {
		// The timeout is forwarded unchanged; DefaultLinkStateService reads it as seconds and
		// converts it with TimeUnit.SECONDS.
		submit(() -> target.start(node, linkStateListener, neighborhoodListener, compatibilityRegistry, timeout));
	}

	@Override
	public void stop(NodeContext node) {
		ArgumentValidation.assertNotNull("SubnetToken", node);
		submit(() -> target.stop(node));
	}

	@Override
	public boolean isReachable(NodeContext node, Address address) {
		return callSync(() -> target.isReachable(node, address));
	}

	@Override
	public boolean isActive(NodeContext node) {
		return callSync(() -> target.isActive(node));
	}

	@Override
	public void onCompatibilityAccepted(NodeContext node, Address platform, Set<NetworkServiceId> servicesWithCompatability,
										NetworkCompatibilityService.StcCompatibilityVersion version) {
		submit(() -> target.onCompatibilityAccepted(node, platform, servicesWithCompatability, version));
	}

	/**
	 * Rejections are not forwarded to the target, so a target's own onCompatibilityRejected is
	 * never invoked through this proxy.
	 */
	@Override
	public void onCompatibilityRejected(NodeContext node, Address platform, Set<NetworkServiceId> servicesWithCompatability,
					NetworkCompatibilityService.StcCompatibilityVersion version) {
		//Not used
	}

	@Override
	public Collection<NetworkPlatform> getPlatforms(NodeContext node) {
		return callSync(() -> target.getPlatforms(node));
	}

	@Override
	public List<Integer> getUnidirectionalLinks(String networkId) {
		return callSync(() -> target.getUnidirectionalLinks(networkId));
	}

	@Override
	public List<Integer> getBidirectionalLinks(String networkId) {
		return callSync(() -> target.getBidirectionalLinks(networkId));
	}

	@Override
	public List<Integer> getNeighborhood(String networkId) {
		return callSync(() -> target.getNeighborhood(networkId));
	}

	@Override
	public Boolean isRebroadcasting(String networkId) {
		return callSync(() -> target.isRebroadcasting(networkId));
	}

	@Override
	public Integer getLocalShortInstallationId() {
		return callSync(target::getLocalShortInstallationId);
	}

    @Override
    public void shortInstallationIdChanged(Integer shortInstallationId) {
        // The id argument is passed on, but DefaultLinkStateService ignores it and reads the new
        // id from platform information when it restarts each network.
        submit(() -> target.shortInstallationIdChanged(shortInstallationId));
    }
}
