package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

/**
 * A message acknowledging a segment.
 * <p>
 * It implements the Message interface for ease of use with the file transfer subsystem.
 */
public class RequestAcknowledgeMessage implements Message {

    /**
     * The address of the sender.
     */
    private final Address address;

    /**
     * The segment that is being acknowledged.
     */
    private final SegmentId segment;

    /**
     * Create an acknowledge message.
     *
     * @param address is the sender address.
     * @param segment is the segment id of the acknowledged segment.
     */
    public RequestAcknowledgeMessage(Address address, SegmentId segment) {
        // Neither argument is checked. A null segment only fails later, when toString dereferences
        // it.
        this.address = address;
        this.segment = segment;
    }

    /**
     * Get the message type.
     *
     * @return the RequestAcknowledgeMessage message type.
     */
    @Override
    public MessageType getType() {
        return MessageType.RequestAcknowledgeMessage;
    }

    /**
     * Get the sender address of this address.
     *
     * @return the sender address.
     */
    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        // Always REVISION_2, independent of the acknowledged segment.
        return ProtocolVersion.REVISION_2;
    }

    /**
     * Get the segment id of this acknowledge message.
     *
     * @return the segment is representing the segment this message acknowledges.
     */
    public SegmentId getSegment() {
        // SegmentId has only final fields, so the returned instance can be shared between holders.
        return segment;
    }

    /**
     * The semantics of this method is to allow a text representation to be printed in a log later on.
     * The description has to carry enough information to inspect the given outcome of an event.
     * <p>
     * This does construct Strings and have bad performance.
     * @return the segment id and file id.
     */
    @Override
    public String toString() {
        // Dereferences segment, so logging an ack built with a null segment throws
        // NullPointerException. The address is not included.
        return "RequestAcknowledgeMessage SegmentIndex='" + segment.getIndex() + "', FileId='" + segment.getFileId() + "'";
    }
}
