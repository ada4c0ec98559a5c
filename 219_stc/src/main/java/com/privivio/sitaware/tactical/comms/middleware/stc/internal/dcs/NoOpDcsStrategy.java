/*
 * Implements the DCS strategy contract without performing any work. Only getNetworkServiceId
 * returns real data, namely the id given at construction. Every Future-returning method returns
 * null rather than a completed future, createSyncMessage also returns null, and the two message
 * and object callbacks ignore their arguments.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;
import java.util.concurrent.Future;

public class NoOpDcsStrategy<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> implements DcsStrategy<DcsObjectType, DcsObjectIdType> {

    private final NetworkServiceId networkServiceId;

    /**
     * Package-private, so only code in this package can create the strategy.
     */
    NoOpDcsStrategy(NetworkServiceId networkServiceId) {
        this.networkServiceId = networkServiceId;
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return networkServiceId;
    }

    @Override
    public DataProvider createSyncMessage(NodeContext nodeId) {
        return null;
    }

    @Override
    public void onMessage(NodeContext nodeId) {

    }

    @Override
    public Future<Void> stop() {
        return null;
    }

    @Override
    public Future<Void> startSync(Collection<DcsObjectEnvelope<DcsObjectType>> objects, NodeContext targetNode) {
        return null;
    }

    @Override
    public void receiveObjects(Collection<DcsObjectType> acceptedObjects, NodeContext receivingNode) {

    }

    @Override
    public Future<Void> flush() {
        return null;
    }

    @Override
    public Future<Void> flushTo(String identifier) {
        return null;
    }
}
