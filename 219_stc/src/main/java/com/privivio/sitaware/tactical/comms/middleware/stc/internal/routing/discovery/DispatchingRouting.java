/*
 * Wraps a RoutingApi target in a ServiceActor named "Routing Discovery" and forwards the
 * RoutingApi calls it overrides to that target, except acceptsSubnet. The public constructor
 * builds a RoutingSwitch as the target. The private constructor hands this wrapper back to the
 * target when the target is a ValueHolder, so the engine's cleanup task and getProvider come back
 * through the actor. Calls with a result go through callSync and return the target's value. Calls
 * without one are passed to submit as lambdas. getNetworkServiceId and hasPending read the target
 * directly.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;

public class DispatchingRouting extends ServiceActor<RoutingApi> implements RoutingApi {

    /**
     * Builds the routing switch from the given services; the switch decides at construction
     * whether a full routing engine or an unavailable placeholder sits behind it.
     */
    public <T> DispatchingRouting(FileStorage fileStore, ConfigurationService configurationService, LinkStateManager linkState,
                                  PlatformInformationService<T> platformInformationService, InstallationIdEncoder<T> installationIdEncoder, NetworkServiceId serviceId) {
        this(new RoutingSwitch(fileStore, configurationService, linkState, platformInformationService, installationIdEncoder, serviceId));
    }

    private DispatchingRouting(RoutingApi target) {
        super(target, "Routing Discovery");
        // Passing this back lets the RoutingSwitch forward the wrapper to its RoutingEngine;
        // targets that are not ValueHolders get no back reference.
        if (target instanceof ValueHolder) {
            ((ValueHolder) target).setValue(this);
        }
    }

    @Override
    public boolean send(NodeContext nodeContext, DataPackage dataPackage) {
        return callSync(() -> target.send(nodeContext, dataPackage));
    }

    @Override
    public void transmit(AddressedPayload data, NodeContext nodeContext) {
        submit(() -> target.transmit(data, nodeContext));
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return target.getNetworkServiceId();
    }

    @Override
    public boolean acceptsSubnet(Integer subnetId) {
        // Answers true for any subnet, null included, without asking the target.
        return true;
    }

    @Override
    public boolean hasPending() {
        // Runs on the caller's thread, not through callSync or submit.
        return target.hasPending();
    }

    @Override
    public int resolveRoute(FileID fileId) {
        return callSync(() -> target.resolveRoute(fileId));
    }

    @Override
    public void onRouteInvalidated(FileID fileID, Address target) {
        // The address parameter named target shadows the field, so the delegate has to be reached
        // as this.target.
        submit(() -> this.target.onRouteInvalidated(fileID, target));
    }

    @Override
    public RouteInfo getRoute(FileID fileID) {
        return callSync(() -> target.getRoute(fileID));
    }

    @Override
    public void addListener(RouteListener listener) {
        submit(() -> target.addListener(listener));
    }

    @Override
    public DataProvider getProvider(NodeContext nodeContext) {
        return callSync(() -> target.getProvider(nodeContext));
    }

    @Override
    public void clearBuffer(NodeContext nodeContext) {
        submit(() -> target.clearBuffer(nodeContext));
    }

    @Override
    public void cleanup() {
        // Also reached from the engine's scheduled cleanup task, which calls cleanup on the value
        // this wrapper set.
        submit(target::cleanup);
    }

    @Override
    public void logEntry(String peer, int oolGap) {
        submit(() -> target.logEntry(peer, oolGap));
    }

    @Override
    public void log(String peer) {
        submit(() -> target.log(peer));
    }
}
