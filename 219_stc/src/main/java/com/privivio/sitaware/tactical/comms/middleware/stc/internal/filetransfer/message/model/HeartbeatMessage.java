package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

/**
 * A heartbeat message. This message is empty and contain only its own address at the sender. The only important meta
 * data in this message is that it is transmitted. This communicates the fact that the sender is still alive to all nodes
 * receiving the message.
 * <p>
 * It implements the Message interface for ease of use with the file transfer subsystem.
 */
public class HeartbeatMessage implements Message {

    // The address of the sender.
    private final Address address;

    /**
     * Create a new heartbeat message with the given sender address.
     *
     * @param address is the address of the sender.
     */
    public HeartbeatMessage(Address address) {
        // The address is the only state. The message carries no file or segment.
        this.address = address;
    }

    /**
     * Get the message type of this message.
     *
     * @return HeartbeatMessage message type.
     */
    @Override
    public MessageType getType() {
        return MessageType.HeartbeatMessage;
    }

    /**
     * Get the sender address of this message.
     *
     * @return the sender address.
     */
    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Only the type name is logged, without the sender address, so lines from different
        // senders look the same.
        return "HeartbeatMessage";
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        // Fixed at REVISION_2, like the other message models here.
        return ProtocolVersion.REVISION_2;
    }
}
