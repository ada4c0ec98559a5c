package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.BatchProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;

import java.nio.ByteBuffer;

/**
 * This class is intended for the extraction of the message
 * body and type code of a received DcsMessage.
 */

public class ReceivedDcsMessage {
    private final Address sender;
    private final ByteBuffer content;
    private final ByteBuffer body;
    private final byte typeCode;
    private final DcsMessageType messageType;

    /**
     * Both arguments must be non-null, and content must have at least one remaining byte.
     */
    public ReceivedDcsMessage(Address sender, ByteBuffer content) {
        if (content == null) {
            throw new IllegalArgumentException("content may not be null");
        }

        if (sender == null) {
            throw new IllegalArgumentException("sender may not be null");
        }

        this.sender = sender;
        this.content = content;

        // duplicate() gives an independent position, so reading the type code does not move the
        // caller's buffer. getContent() still starts at the type code.
        ByteBuffer $content = content.duplicate();

        // Reads the first remaining byte. An empty buffer throws BufferUnderflowException here.
        this.typeCode = $content.get();
        // The body shares bytes with content but has its own zero-based indices. Example: content
        // with 10 remaining bytes yields a 9-byte body.
        this.body = $content.slice();
        this.messageType = BatchProcessor.toMessageType(typeCode);
    }

    /**
     * Get the part of the content that follows the type code
     *
     * @return the body of this message
     */
    public ByteBuffer getBody() {
        return body;
    }

    /**
     * getter for byte indicating the message type of the byte[]
     * @return the type code of this message
     */
    public byte getTypeCode() {
        return typeCode;
    }

    /**
     * getter for DcsMessageType of the received messages
     * @return the DcsMessageType of the body
     */
    public DcsMessageType getMessageType() {
        return messageType;
    }

    /**
     * getter for the address of the Sender
     * @return the Address of the sender.
     */
    public Address getSender() {
        return sender;
    }

    /**
     * returns the whole message including the type code
     * @return the content of the message
     * */
    public ByteBuffer getContent() {
        return content;
    }
}
