package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.transmission;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeCallback;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeSpecification;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawAddress;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawDataListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.SubnetRawAddress;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec.MessageFragmenter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec.TransmissionItemCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.AcknowledgeItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.DataItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.TransmissionItem;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class encapsulates acknowledged transmission for the STC Network Service.
 * In order to support this, the Transmitter needs to manage several things, listed below.
 * * Manage a queue of Transmission Items together with their destinations
 * * Fragment message data to be sent in several segments
 * * Manage a list of pending acknowledged transmissions on the sender side to 
 *   decide if a segment need to be retransmitted
 * * Provide the ability to assemble received segments on the receiver side
 * * Return acknowledge items to senders
 * <p>
 * To do the above the AcknowledgedTransmitter holds three different information
 * structures.
 * The TransmissionQueue contains a list of outstanding Transmission Items (TI).
 * The PendingTransmission on the sender side contains the information necessary 
 * to decide if a retransmission is necessary. 
 * The ReceptionState on the receiver side contains the state of the sessions
 * which are requested to be reassembled. 
 */
public class AcknowledgedTransmitter {

    private static final Logger LOG = LoggerFactory.getLogger(AcknowledgedTransmitter.class);

    private final Set<RawDataListener> listeners;
    
    /**
     * Session tracking for messages being sent from this application. Owns the retransmission
     * logic and uses the TransmissionQueue to retransmit segments.
     */
    private final Map<UUID, PendingTransmission> pendingTransmissions = new HashMap<UUID, PendingTransmission>();
    
    /**
     * Session tracking for messages being received in this application. When a complete set of 
     * segments has been received will report the message to RawDataListeners.
     */
    private final Map<UUID, ReceptionState> receptions = new HashMap<UUID, ReceptionState>();

    /**
     * TransmissionQueue is updated when segments requiring an acknowledge are received and when a
     * transmission is started. PendingTransmission may also add items when a retransmission is needed.
     */
    private final TransmissionQueue queue = new TransmissionQueue();

    private final NodeContext networkLayer;

    private final NetworkServiceId serviceId;

    /**
     * Create a new AcknowledgedTransmitter.
     * @param listeners RawDataListener which will receive assembled messages
     * @param networkLayer NodeContext used for the local address and the maximum payload size
     * @param serviceId ID of the network service
     */
    public AcknowledgedTransmitter(Set<RawDataListener> listeners,
            NodeContext networkLayer, NetworkServiceId serviceId) {
        this.listeners = listeners;
        this.networkLayer = networkLayer;
        this.serviceId = serviceId;
    }

    /**
     * Method used for notifying all pending transmission states that the operation was failed
     */
    public void failAllPending() {
        for (PendingTransmission state : pendingTransmissions.values()) {
            state.fail();
        }
    }

    /**
     * Method used for filling in data packages with transmission items
     */
    public void fillPackage(DataPackage dataPackage) {
        retryPending();
        expireReceptions();

        if (queue.isEmpty()) {
            return;
        }

        QueuedItem nextItem = queue.dequeue(dataPackage.getSender());
        if (nextItem == null) {
            return;
        }

        TransmissionItem item = nextItem.getItem();

        final int itemSize = TransmissionItemCodec.sizeOf(item);
        if (itemSize > dataPackage.getRemaining()) {
            return;
        }

        queue.remove(item);

        if (item instanceof DataItem) {
            PendingTransmission state = pendingTransmissions.get(item.getTransmissionId());
            if (state != null) {
                state.recordSent((DataItem) item);
            }
        }

        ByteBuffer data;
        try {
            data = TransmissionItemCodec.encode(item);
        } catch (Throwable t) {
            LOG.error("Failed to encode " + item, t);
            return;
        }
        dataPackage.append(data, nextItem.getAddress());
    }

    private void expireReceptions() {
        Iterator<ReceptionState> iter = receptions.values().iterator();
        while (iter.hasNext()) {
            ReceptionState reception = iter.next();
            if (reception.isExpired()) {
                iter.remove();
            }
        }
    }

    private void retryPending() {
        Iterator<PendingTransmission> iter = pendingTransmissions.values().iterator();
        while (iter.hasNext()) {
            PendingTransmission state = iter.next();
            if (state.isExhausted()) {
                iter.remove();
                LOG.debug("Retry count exceeded for transmission: " + state);
            }
            List<DataItem> segments = state.getSegmentsToRetransmit();
            if (!segments.isEmpty()) {
                queue.enqueueList(segments, state.getReceiver());
            }
        }
    }

    public void receive(ByteBuffer data, Address sender) {
        TransmissionItem item;

        try {
            item = TransmissionItemCodec.decode(data);
        } catch (Throwable ex) {
            LOG.error("Error decoding data. ", ex);
            return;
        }

        if (item == null) {
            // May be a different kind of message
            LOG.debug("Received unknown transmission item type.");
            return;
        }

        switch (item.getItemType()) {
            case Acknowledge:
                // We can go directly to the send tracker because we know we are the sender
                PendingTransmission state = pendingTransmissions.get(item.getTransmissionId());
                if (state != null) {
                    if (state.acknowledge((AcknowledgeItem)item, sender)) {
                        pendingTransmissions.remove(item.getTransmissionId());
                    }
                }
                break;

            case DataWithAcknowledge:
                queue.enqueue(new AcknowledgeItem(((DataItem) item).getSegmentIndex(), item.getTransmissionId()),
                        sender);

            case Data:
                ReceptionState reception = receptions.get(item.getTransmissionId());

                if (reception == null) {
                    reception = new ReceptionState((DataItem) item, listeners);
                    receptions.put(item.getTransmissionId(), reception);
                }

                RawAddress address = new SubnetRawAddress(networkLayer, sender);

                if (reception.receiveSegment(address, (DataItem) item)) {
                    receptions.remove(reception.getTransmissionId());
                }
                break;
        }
    }

    /**
     * Start an acknowledged transmission.
     * @param destination Address to send the message to
     * @param payload Message payload.
     * @param specification Acknowledge specification
     * @param acknowledgeCallback Callback for notification of events and results.
     */
    public void sendAcknowledgedTo(Address destination, ByteBuffer payload,
            AcknowledgeSpecification specification,
            AcknowledgeCallback acknowledgeCallback) {

        UUID transmissionId = UUID.randomUUID();

        DataItem[] segments = MessageFragmenter.split(payload,
                transmissionId, destination, networkLayer.getPayloadSize(this.serviceId),
                destination);
        pendingTransmissions.put(transmissionId, new PendingTransmission(segments,
                destination, destination,
                acknowledgeCallback, specification));
        queue.enqueueArray(segments, destination);
    }

    /**
     * Send a message to a specific destination. For unacknowledged (raw-like) communication.
     * @param destination The destination to send to
     * @param payload Message payload
     */
    public void sendTo(Address destination, ByteBuffer payload) {

        DataItem[] segments = MessageFragmenter.split(payload,
                UUID.randomUUID(), destination, networkLayer.getPayloadSize(this.serviceId),
                null);
        queue.enqueueArray(segments, destination);
    }

    /**
     * Starts an acknowledged broadcast where acknowledges are expected from the given receiver.
     * The segments are queued by the retransmission handling of the pending transmission.
     * @param payload The payload of the message
     * @param specification The specification applied to this broadcast. Only allows for attempts and timeout
     * @param receiver The address acknowledges are expected from
     * @param acknowledgeCallback Callback for notification of events and results.
     */
    public void sendAcknowledgedBroadcast(ByteBuffer payload, AcknowledgeSpecification specification,
            Address receiver, AcknowledgeCallback acknowledgeCallback) {

        UUID transmissionId = UUID.randomUUID();
        DataItem[] segments = MessageFragmenter.split(payload,
                transmissionId, networkLayer.getLocalAddress(),
                networkLayer.getPayloadSize(this.serviceId),
                receiver);

        pendingTransmissions.put(transmissionId, new PendingTransmission(segments,
                networkLayer.getLocalAddress(), receiver,
                acknowledgeCallback, specification));
    }

    public void broadcast(ByteBuffer payload) {
        DataItem[] segments = MessageFragmenter.split(payload,
                UUID.randomUUID(), networkLayer.getLocalAddress(),
                networkLayer.getPayloadSize(this.serviceId),
                null);
        queue.enqueueArray(segments, networkLayer.getLocalAddress());
    }
}
