/*
 * Stands in for a RoutingApi without doing any routing: it only keeps the network service id given
 * to its constructor and returns it, while every other method does nothing or returns a fixed
 * value. Callers get null from getProvider, stop and getRoute, false from send, 0 from
 * resolveRoute, and true from acceptsSubnet and hasPending, whatever the arguments.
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

import java.util.concurrent.Future;

class StubRoutingService implements RoutingApi {

    /**
     * Set once in the constructor and the only state this class holds.
     */
    private final NetworkServiceId serviceId;

    StubRoutingService(NetworkServiceId serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return serviceId;
    }

    @Override
    public DataProvider getProvider(NodeContext selectedNode) {
        return null;
    }

    @Override
    public void clearBuffer(NodeContext node) {

    }

    @Override
    public boolean send(NodeContext selectedNode, DataPackage dataPackage) {
        return false;
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext selectedNode) {

    }

    @Override
    public Future<Void> stop() {
        // Returns null rather than a Future, so a caller that waits on the result must check for
        // null first.
        return null;
    }

    @Override
    public boolean acceptsSubnet(Integer subnet) {
        // Accepts every subnet, including a null argument, since the parameter is never read.
        return true;
    }

    @Override
    public boolean hasPending() {
        // Always true, although nothing is ever queued here.
        return true;
    }

    @Override
    public int resolveRoute(FileID fileId) {
        // Returns 0 for any file id, including null.
        return 0;
    }

    @Override
    public void onRouteInvalidated(FileID fileId, Address failedAddress) {

    }

    @Override
    public RouteInfo getRoute(FileID fileId) {
        return null;
    }

    @Override
    public void addListener(RouteListener listener) {

    }

    @Override
    public void cleanup() {

    }

    @Override
    public void logEntry(String message, int logLevel) {

    }

    @Override
    public void log(String message) {

    }
}
