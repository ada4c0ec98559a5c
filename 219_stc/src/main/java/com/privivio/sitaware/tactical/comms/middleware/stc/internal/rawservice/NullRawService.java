/*
 * No-op RawService: every send method and send report false, listener, transmit and buffer calls
 * do nothing, and stop and getProvider return null. Only getNetworkServiceId and acceptsSubnet
 * give real answers. SwitchableRawService switches to it on stop, so calls made after shutdown get
 * these fixed results and never reach a subnet transmitter.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeCallback;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeSpecification;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawAddress;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawDataListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

class NullRawService extends ValueHolder<RawService> implements RawService {

    /**
     * Kept so getNetworkServiceId reports the same id as the subnet service built alongside it,
     * even after the switch.
     */
    private final NetworkServiceId serviceId;

    NullRawService(NetworkServiceId serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public boolean broadcast(ByteBuffer data) {
        // No transmitter exists here, so false tells the caller the data was not sent.
        return false;
    }

    @Override
    public boolean broadcast(String network, ByteBuffer data) {
        return false;
    }

    @Override
    public boolean unicast(RawAddress dst, ByteBuffer data) {
        return false;
    }

    @Override
    public boolean unicast(RawAddress dest, ByteBuffer data, AcknowledgeSpecification acknowledge, AcknowledgeCallback callback) {
        return false;
    }

    @Override
    public void addDataListener(RawDataListener listener) {

    }

    @Override
    public void removeDataListener(RawDataListener listener) {
    }

    @Override
    public boolean acceptsSubnet(Integer subnetId) {
        // Accepts every subnet id, as each other RawService in this package does.
        return true;
    }

    /**
     * Always false here, as SubnetRawService always returns false. So callers polling after stop
     * see no pending work.
     */
    @Override
    public boolean hasPending() {
        return false;
    }

    @Override
    public Future<Void> stop() {
        // No Future is made because there is nothing to wait for, so a caller receiving this must
        // not dereference it.
        return null;
    }

    @Override
    public DataProvider getProvider(NodeContext context) {
        // No provider is handed out, so attaching a subnet after stop yields null instead of
        // creating a transmitter.
        return null;
    }

    @Override
    public void clearBuffer(NodeContext context) {

    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return serviceId;
    }

    @Override
    public boolean send(NodeContext context, DataPackage pack) {
        // Nothing is written into the package, and false reports that nothing was sent.
        return false;
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext context) {

    }
}
