package com.privivio.sitaware.tactical.comms.service.naming.dcs;

/**
 * Told when the naming DCS is joined, and thereby safe to use, and when it is left.
 */
public interface NamingDcsJoinedListener {

    void dcsJoined();

    void dcsLeft();
}
