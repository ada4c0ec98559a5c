/*
 * Inert DcsObjectSynchroniser whose methods do no work. The void methods are empty, getSize gives
 * 0, and start, stop, send and getNodeContext return null, so a caller awaiting the returned
 * Future must check for null first. It still reports a network service id and accepts any subnet.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;
import java.util.concurrent.Future;

class NullDcsSynchroniser<T extends DcsObject<?>> extends ValueHolder<DcsObjectSynchroniser<T>>
      implements DcsObjectSynchroniser<T>
{

    @Override
    public Future<Void> start(int serviceEndpoint)
    {
        // No Future is created, so the caller gets null rather than a completed Future.
        return null;
    }

    @Override
    public boolean isRunning()
    {
        // isRunning and hasPending both always return false.
        return false;
    }

    @Override
    public Future<Void> stop()
    {
        return null; // We're already stopped...
    }

    @Override
    public Future<Void> send(Collection<DcsObjectEnvelope<T>> objectEnvelopes)
    {
        return null;
    }

    @Override
	public void remove(Collection<T> objectEnvelopes)
    {
    }

    @Override
    public NodeContext getNodeContext()
    {
        return null;
    }

    @Override
    public int getSize()
    {
        return 0;
    }

    @Override
    public NetworkServiceId getNetworkServiceId()
    {
        // A new ByteNetworkServiceId is built from the byte -1 on each call, so two calls return
        // distinct instances.
        return new ByteNetworkServiceId((byte) -1);
    }

    @Override
    public boolean send(NodeContext nodeContext, DataPackage dataPackage)
    {
        // Reports the package as not sent, without reading either argument.
        return false;
    }

    @Override
    public boolean acceptsSubnet(Integer subnet)
    {
        return true;
    }

    @Override
    public boolean hasPending()
    {
        return false;
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext nodeContext)
    {
    }
}
