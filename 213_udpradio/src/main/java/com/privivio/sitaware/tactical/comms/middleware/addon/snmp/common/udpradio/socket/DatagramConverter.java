package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.socket;

import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

/**
 * Alters datagrams before they are sent and after they are received.
 */

public interface DatagramConverter {

    /**
     * Wrap from send direction.
     */
    Datagram wrap(Datagram msg);

    /**
     * unwrap from receive direction.
     */
    Datagram unwrap(Datagram msg);

    /**
     * Get size of header that is to be added when wrapping data.
     */
    int getHeaderSize();
}
