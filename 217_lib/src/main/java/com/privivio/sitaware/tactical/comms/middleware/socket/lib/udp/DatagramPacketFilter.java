package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import java.net.DatagramPacket;

/**
 * An interface for selecting which datagrams from a multicast group to receive.
 */
public interface DatagramPacketFilter {

    /**
     * @param datagram The packet to test.
     * @return True if the packet should be accepted or false if it should be
     * rejected.
     */
    boolean shouldUseDatagram(DatagramPacket datagram);
}
