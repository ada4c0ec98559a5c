package com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.StatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.OutboundMessage;

import java.io.IOException;

/**
 * Mediates communication with FCS.
 */
public interface FcsTransport {

    /**
     * Closes the communication channel.
     */
    void close();

    /**
     * Opens the communication channel.
     */
    void open() throws IOException;

    /**
     * Receives a byte array from the communication channel.
     */
    byte[] receive() throws IOException;

    /**
     * Sends a message on an open channel.
     */
    void send(OutboundMessage message);

    /**
     * Tries to send a message on an open channel.
     * Returns true if a message was sent.
     */
    boolean trySend(OutboundMessage message);

    /**
     * Set status listener so that status can be reported.
     */
    void setStatusListener(StatusListener listener);


}
