package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

/**
 * The ancillary data arrives as raw bytes and is not decoded here.
 */
public interface FireMissionLogListener {

    /**
     * Listener used to indicate that a Fire Mission Log message was received from the FCS.
     *
     * @param misnID Mission ID
     * @param ancID Ancillary pickled data
     */
    void fireMissionLog(String misnID, byte[] ancID);
}
