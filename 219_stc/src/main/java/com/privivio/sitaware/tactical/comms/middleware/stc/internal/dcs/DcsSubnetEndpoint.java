package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;
import java.util.concurrent.Future;

/**
 * The networks (subnets) side of a DCS: it synchronises on each attached subnet and passes the
 * changes of one subnet on to the others.
 */
public interface DcsSubnetEndpoint<T extends DcsObject<V>, V> extends NetworkService, StoppableService2 {

    /**
     * Starts synchronising on the subnet.
     *
     * @return the provider the network layer asks for the data of this DCS on the subnet
     */
    DataProvider attachSubnet(NodeContext nodeContext);

    void detachSubnet(NodeContext nodeContext);

    Future<Void> detachSubnetByName(String subnetName);

    /**
     * Sends the changes to every attached subnet except the one they came from (null for a local
     * change).
     */
    Future<Void> notifySubnets(Collection<DcsObjectEnvelope<T>> changes, NodeContext excludeOrigin);

    void expireObjects(Collection<T> expired, NodeContext origin);

    /**
     * Marks the DCS as left, so its stored objects are not kept when it stops.
     */
    Future<Void> markStopped();
}
