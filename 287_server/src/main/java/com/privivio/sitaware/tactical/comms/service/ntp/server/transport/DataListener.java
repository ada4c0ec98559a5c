package com.privivio.sitaware.tactical.comms.service.ntp.server.transport;

import java.net.InetAddress;

/**
 * Listener interface for handling incoming UDP packets
 */

public interface DataListener {
    /**
     * Receives a raw UDP packet together with sender address and port
     */
    public void handlePacket(byte[] packet, InetAddress address, int port);
}
