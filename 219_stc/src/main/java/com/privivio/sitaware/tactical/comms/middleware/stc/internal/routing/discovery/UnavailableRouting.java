/*
 * Implements RoutingApi with no routing behind it. resolveRoute tells each registered listener at
 * once that no route was found and returns 0, and getRoute always returns null. The transport
 * methods send, hold and log nothing, and the object acts as its own DataProvider for every node.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * File routing of a platform without a short installation id, and after routing stopped: no route
 * is ever found.
 */
class UnavailableRouting implements RoutingApi {

    private final NetworkServiceId serviceId;
    /**
     * Copy-on-write, so resolveRoute can iterate while listeners are added; no method removes a
     * listener.
     */
    private final List<RouteListener> listeners = new CopyOnWriteArrayList<>();

    UnavailableRouting(NetworkServiceId serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return serviceId;
    }

    @Override
    public int resolveRoute(FileID fileId) {
        // Listeners are called on the caller's thread before resolveRoute returns.
        for (RouteListener listener : listeners) {
            listener.onNoRouteFound(fileId);
        }
        return 0;
    }

    @Override
    public void onRouteInvalidated(FileID fileId, Address brokenBy) {
    }

    @Override
    public RouteInfo getRoute(FileID fileID) {
        return null;
    }

    @Override
    public void addListener(RouteListener listener) {
        listeners.add(listener);
    }

    @Override
    public DataProvider getProvider(NodeContext targetNode) {
        // The same object serves every target node.
        return this;
    }

    @Override
    public void clearBuffer(NodeContext context) {
    }

    @Override
    public boolean send(NodeContext node, DataPackage payload) {
        // Adds nothing to the package; it only reports whether the package already has buffers.
        return payload.hasBuffers();
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext node) {
    }

    @Override
    public boolean acceptsSubnet(Integer subnet) {
        // Every subnet is accepted, including null.
        return true;
    }

    @Override
    public boolean hasPending() {
        // Nothing is ever queued here.
        return false;
    }

    @Override
    public Future<Void> stop() {
        // Nothing runs here, so no Future is returned and callers get null.
        return null;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void logEntry(String peer, int oolGap) {
    }

    @Override
    public void log(String peer) {
    }
}
