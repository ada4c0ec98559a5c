package com.privivio.sitaware.tactical.comms.middleware.addon.common.udpradio.socket;

import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

/**
 * Handles any temp changes to a datagram that must be present on the datagram during its transit across the radio
 * link but should be removed before rebroadcasting on the SWIM bus.
 */
public interface DatagramConverter {

    /**
     * A temporary change has to be made to the datagram before passing it into the radio channel.
     *
     * @param msg a standard StC {@link Datagram}
     * @return potentially modified datagram
     */
    Datagram wrap(Datagram msg);

    /**
     * The original StC {@link Datagram} should be restored so that it can be transmitted on the SWIM bus.
     *
     * @param msg a {@link Datagram} that has been wrapped using {@link #wrap(Datagram)} for transitting on a radio link
     * @return a modified datagram
     */
    Datagram unwrap(Datagram msg);

    /**
     * How much header data is added to the datagram
     *
     * @return the number of header bytes added by {@link #wrap(Datagram)}
     */
    int getHeaderSize();
}
