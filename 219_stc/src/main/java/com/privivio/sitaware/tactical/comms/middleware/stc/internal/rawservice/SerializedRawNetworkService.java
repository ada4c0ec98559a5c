/*
 * Puts a ServiceActor in front of a SwitchableRawService. Most calls are wrapped in a lambda and
 * handed to the actor: callSync where the caller needs the target's result, and submit where the
 * method returns void. hasPending reads the target directly, and acceptsSubnet and
 * getNetworkServiceId answer without it. The constructor stores this wrapper as the switchable
 * service's value, and that service passes it on to SubnetRawService, whose getProvider returns
 * it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeCallback;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeSpecification;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawAddress;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawDataListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.nio.ByteBuffer;

/**
 * Raw network service that routes its calls through a {@link ServiceActor} wrapping a {@link SwitchableRawService}.
 */
public class SerializedRawNetworkService extends ServiceActor<RawService> implements RawService {

    private final NetworkServiceId serviceId;

    public SerializedRawNetworkService(NetworkServiceId serviceId) {
        // The target is built here from the same service id, and the actor is named "RawNS "
        // followed by that id.
        super(new SwitchableRawService(serviceId), "RawNS " + serviceId);

        // Stores this wrapper in the holder. SwitchableRawService forwards it to SubnetRawService,
        // whose getProvider returns it, so the network layer receives this serialized front as its
        // DataProvider.
        if (target instanceof ValueHolder) {
            SwitchableRawService swr = (SwitchableRawService) target;
            swr.setValue(this);
        }

        this.serviceId = serviceId;
    }

    @Override
    public boolean broadcast(ByteBuffer data) {
        // callSync gives back the target's boolean, so false still means no subnet took the data
        // or the service was stopped.
        return callSync(() -> target.broadcast(data));
    }

    @Override
    public boolean broadcast(String network, ByteBuffer data) {
        return callSync(() -> target.broadcast(network, data));
    }

    @Override
    public boolean unicast(RawAddress dst, ByteBuffer data) {
        return callSync(() -> target.unicast(dst, data));
    }

    @Override
    public boolean unicast(RawAddress dest, ByteBuffer data, AcknowledgeSpecification acknowledge, AcknowledgeCallback callback) {
        return callSync(() -> target.unicast(dest, data, acknowledge, callback));
    }

    @Override
    public void addDataListener(RawDataListener listener) {
        // Listener changes return nothing, so they go through submit instead of callSync.
        submit(() -> target.addDataListener(listener));
    }

    @Override
    public void removeDataListener(RawDataListener listener) {
        submit(() -> target.removeDataListener(listener));
    }

    @Override
    public boolean acceptsSubnet(Integer subnetId) {
        return true;
    }

    @Override
    public boolean hasPending() {
        // Reads the target without the actor. For the switchable target this is false both before
        // and after stop, because both of its services return false.
        return target.hasPending();
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return serviceId;
    }

    @Override
    public boolean send(NodeContext context, DataPackage pack) {
        // The caller gets the target's answer of whether the package now holds buffers.
        return callSync(() -> target.send(context, pack));
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext context) {
        // Incoming data is handed over with submit, so the caller gets no signal whether a subnet
        // transmitter received it.
        submit(() -> target.transmit(payload, context));
    }

    @Override
    public DataProvider getProvider(NodeContext context) {
        // For the active subnet service, callSync returns the value set in the constructor, which
        // is this wrapper. After stop it returns null.
        return callSync(() -> target.getProvider(context));
    }

    @Override
    public void clearBuffer(NodeContext context) {
        submit(() -> target.clearBuffer(context));
    }
}
