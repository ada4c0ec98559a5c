package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

/**
 * A datagram paired with a timestamp.
 */
public class TimedDatagram {
    public static int flowFlag;
    public static int loopedBack;
    /**
     * Stored as given; its unit and clock are whatever the creator used.
     */
    private final long timestamp;
    private final Datagram datagram;

    /**
     * Constructs a new timed datagram.
     *
     * @param timestamp of the datagram.
     * @param datagram to time stamp.
     */
    public TimedDatagram(long timestamp, Datagram datagram) {
        // Neither argument is checked, so a null datagram is kept and returned unchanged.
        this.timestamp = timestamp;
        this.datagram = datagram;
    }

    /**
     * Get the timestamp of the datagram.
     *
     * @return the timestamp of this {@link TimedDatagram}.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Get the datagram.
     *
     * @return the {@link Datagram} associated with this {@link TimedDatagram}.
     */
    public Datagram getDatagram() {
        return datagram;
    }

}
