/*
 * Forwards RawService calls to a current target that starts as a SubnetRawService and is replaced
 * by a NullRawService on stop. Both services are built in the constructor with the same id, and
 * acceptsSubnet and setValue are handled here rather than forwarded. setValue always reaches the
 * subnet service, which returns that value from getProvider.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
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

class SwitchableRawService extends ValueHolder<RawService> implements RawService {

    private final NullRawService nullService;
    /**
     * Kept after the switch so setValue still reaches it.
     */
    private final SubnetRawService activeService;
    /**
     * Changed only by stop, from the subnet service to the null service, and never switched back.
     */
    private RawService current;

    SwitchableRawService(NetworkServiceId serviceId) {
        this.nullService = new NullRawService(serviceId);
        this.activeService = new SubnetRawService(serviceId);
        this.current = this.activeService;
    }

    @Override
    public void setValue(RawService value) {
        // Sends the value to the subnet service, where getProvider returns it, and does not set
        // this holder's own value.
        this.activeService.setValue(value);
    }

    @Override
    public boolean acceptsSubnet(Integer subnetId) {
        return true;
        
    }

    @Override
    public boolean hasPending() {
        return current.hasPending();
    }

    @Override
    public boolean broadcast(ByteBuffer data) {
        return current.broadcast(data);
    }

    @Override
    public boolean broadcast(String subnet, ByteBuffer data) {
        return current.broadcast(subnet, data);
    }

    @Override
    public boolean unicast(RawAddress dst, ByteBuffer data) {
        return current.unicast(dst, data);
    }

    @Override
    public boolean unicast(RawAddress dest, ByteBuffer data, AcknowledgeSpecification acknowledge, AcknowledgeCallback callback) {
        return current.unicast(dest, data, acknowledge, callback);
    }

    @Override
    public void addDataListener(RawDataListener listener) {
        // Adds only to the current target, so listeners are not carried over when the target
        // changes.
        current.addDataListener(listener);
    }

    @Override
    public void removeDataListener(RawDataListener listener) {
        current.removeDataListener(listener);
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        // Both services hold the same id, so the answer is the same before and after stop.
        return current.getNetworkServiceId();
    }

    @Override
    public boolean send(NodeContext context, DataPackage pack) {
        return current.send(context, pack);
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext context) {
        current.transmit(payload, context);
    }

    @Override
    public Future<Void> stop() {
        CompletionState fut = new CompletionState();
        // The current target's stop runs before the switch, so the subnet service fails its
        // pending work while it is still current. The Future it returns is gathered into a
        // CompletionState.
        fut.add(current.stop());
        // after stopping, all further calls go to the no-op service
        current = nullService;
        return fut;
    }

    @Override
    public DataProvider getProvider(NodeContext context) {
        // After stop the null service answers, so this returns null instead of a provider.
        return current.getProvider(context);
    }

    @Override
    public void clearBuffer(NodeContext context) {
        current.clearBuffer(context);
    }
}
