package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Interface for all file transmission/receiving subsystem messages.
 * A message has a type, a received from address and a protocol version.
 */
public interface Message {

    /**
     * Get the message type.
     *
     * @return the message type that identifies this message.
     */
    MessageType getType();

    /**
     * Get the sender's address of this message.
     *
     * @return the address that this message claims to originate from.
     */
    Address getAddress();

    /**
     * Get the protocol version of this message
     *
     * @return the version of file transmission protocol that this message uses
     */
    ProtocolVersion getProtocolVersion();

}
