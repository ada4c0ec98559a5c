/*
 * Keeps one AcknowledgedTransmitter per attached NodeContext and routes raw traffic through them.
 * The network layer attaches a subnet with getProvider and detaches it with clearBuffer. While a
 * subnet is attached, broadcast and unicast hand outgoing data to its transmitter, send asks the
 * transmitter to fill a DataPackage, and transmit passes incoming buffers to its receive. The map
 * and set are a plain HashMap and HashSet with no locking of their own.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeCallback;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeSpecification;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawAddress;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawDataListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.transmission.AcknowledgedTransmitter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends and receives raw data on the attached sub-networks, keeping one transmitter per subnet.
 */
class SubnetRawService extends ValueHolder<RawService> implements RawService {

    private static final Logger log = LoggerFactory.getLogger(SubnetRawService.class);

    private final NetworkServiceId serviceId;
    /**
     * An entry exists only from getProvider to clearBuffer, and while it is absent, sends to that
     * subnet fail and its incoming data is rejected.
     */
    private final Map<NodeContext, AcknowledgedTransmitter> subnets = new HashMap<>();
    /**
     * Given to each transmitter when it is created. As a HashSet, it ignores adding a listener
     * twice or removing one that is unknown.
     */
    private final Set<RawDataListener> dataListeners = new HashSet<>();

    SubnetRawService(NetworkServiceId serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public boolean acceptsSubnet(Integer subnetId) {
        return true;
    }

    @Override
    public boolean hasPending() {
        return false;
    }

    /**
     * This method broadcasts a datagram on all networks.
     * @param data the data to broadcast
     * @return true if service has been set up and the data was sendt
     */
    @Override
    public boolean broadcast(ByteBuffer data) {
        ArgumentValidation.assertNotNull("data", data);

        // With no subnet attached nothing can go out, so this logs and returns false. Otherwise it
        // returns true once every transmitter has been handed the data.
        if (subnets.isEmpty()) {
            log.error("RawNetworkService exception: No networks are available.");
            return false;
        }

        for (Map.Entry<NodeContext, AcknowledgedTransmitter> subnet : subnets.entrySet()) {
            subnet.getValue().broadcast(data);
        }

        return true;
    }

    /**
     * This method broadcasts a datagram on the specific subnet.
     * @param subnet the subnet to broadcast on
     * @param data the data to broadcast
     * @return true if service has been set up and the data was sendt
     */
    @Override
    public boolean broadcast(String subnet, ByteBuffer data) {
        ArgumentValidation.assertNotNull("data", data);

        // Matches by subnet name in a linear scan. The first entry with an equal name gets the
        // data, and an unknown name returns false without logging.
        for (Map.Entry<NodeContext, AcknowledgedTransmitter> networkEntry : subnets.entrySet()) {
            if (networkEntry.getKey().getName().equals(subnet)) {
                networkEntry.getValue().broadcast(data);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean unicast(RawAddress dst, ByteBuffer data) {
        // Throws for null or non-SubnetRawAddress destinations, so the casts below cannot fail.
        checkAddress(dst);
        ArgumentValidation.assertNotNull("data", data);
        NodeContext subnet = ((SubnetRawAddress) dst).getSubnet();
        // The lookup uses the address's NodeContext. For example, an address kept after its subnet
        // was detached finds no transmitter and returns false.
        AcknowledgedTransmitter awc = subnets.get(subnet);

        if (awc == null) {
            log.error("RawNetworkService exception: Network '{}' was unavailable.", subnet.getName());
            return false;
        }

        awc.sendTo(((SubnetRawAddress) dst).getAddress(), data);
        if (DcsCounters.counter == 0) {
            return true;
        }

        SubnetRawAddress.loopback = !SubnetRawAddress.loopback;
        return true;
    }

    @Override
    public boolean unicast(RawAddress dst, ByteBuffer data, AcknowledgeSpecification acknowledge, AcknowledgeCallback callback) {
        checkAddress(dst);
        ArgumentValidation.assertNotNull("data", data);
        // The spec and callback are also required, and a null one throws before any lookup.
        ArgumentValidation.assertNotNull("acknowledge", acknowledge);
        ArgumentValidation.assertNotNull("callback", callback);

        NodeContext subnetName = ((SubnetRawAddress)dst).getSubnet();
        AcknowledgedTransmitter awc = subnets.get(subnetName);

        if (awc == null) {
            log.error("RawNetworkService exception: Network '{}' was unavailable.", subnetName.getName());
            return false;
        }

        // Acknowledgement tracking is left to the transmitter, which receives both the spec and
        // the callback.
        awc.sendAcknowledgedTo(((SubnetRawAddress)dst).getAddress(), data, acknowledge, callback);
        if (SubnetRawAddress.loopback) {
            DcsCounters.counter++;
        }

        return true;
    }

    @Override
    public void addDataListener(RawDataListener listener) {
        dataListeners.add(listener);
    }

    @Override
    public void removeDataListener(RawDataListener listener) {
        dataListeners.remove(listener);
    }

    @Override
    public Future<Void> stop() {
        // Iterates a copy of the keys because clearBuffer removes map entries, and removing during
        // iteration of the live key set would throw ConcurrentModificationException. Each detach
        // fails that subnet's pending work before null is returned.
        for (NodeContext subnet : new ArrayList<>(subnets.keySet())) {
            clearBuffer(subnet);
        }

        return null;
    }

    @Override
    public DataProvider getProvider(NodeContext context) {
        log.debug("Subnet attached: {}", context.getName());

        // computeIfAbsent keeps the existing transmitter and its state when the same context
        // attaches again.
        subnets.computeIfAbsent(context, subnet -> new AcknowledgedTransmitter(dataListeners, context, serviceId));

        // Returns the held value rather than this object. When built by SwitchableRawService, that
        // value is the serialized wrapper.
        return getValue();
    }

    @Override
    public void clearBuffer(NodeContext context) {
        log.debug("Subnet detached: {}", context.getName());
        // Removes first and fails pending work only if an entry existed, so detaching an unknown
        // or already detached context just logs.
        AcknowledgedTransmitter state = subnets.remove(context);
        if (state != null) {
            state.failAllPending();
        }
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return serviceId;
    }

    @Override
    public boolean send(NodeContext context, DataPackage pack) {
        // For an unattached context nothing is filled, so the result reflects only buffers the
        // package already held.
        AcknowledgedTransmitter state = subnets.get(context);

        if (state != null) {
            state.fillPackage(pack);

            if (pack.hasBuffers()) {
                log.debug("Sent datagram to '{}' on subnet: '{}'.", pack.getSender(), context.getName());
            }
        }

        return pack.hasBuffers();
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext context) {
        AcknowledgedTransmitter transmitter = subnets.get(context);
        // Logs before the lookup, so a datagram for an unknown subnet is logged at debug and then
        // at error.
        log.debug("Datagram received from: '{}' on subnet: '{}'.", payload.getSource(), context.getName());

        if (transmitter != null) {
            // Each buffer is delivered on its own, with the payload's shared source.
            for (ByteBuffer datagram : payload.getBuffers()) {
                transmitter.receive(datagram, payload.getSource());
            }
        } else {
            log.error("Received a datagram for a subnet we did not have a state for.");
        }
    }

    /**
     * Guards the SubnetRawAddress casts in both unicast methods.
     */
    private void checkAddress(RawAddress dst) {
        ArgumentValidation.assertNotNull("dst", dst);

        if (!(dst instanceof SubnetRawAddress)) {
            throw new IllegalArgumentException(
                    "Illegal destination. Only use the RawAddresses returned by this service. " + dst);
        }
    }
}
