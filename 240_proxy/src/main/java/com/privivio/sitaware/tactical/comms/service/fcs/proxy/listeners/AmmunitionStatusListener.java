package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

/**
 * The ancillary data arrives as raw bytes and is not decoded here.
 */
public interface AmmunitionStatusListener {

    /**
     * Listener used to indicate that an Ammunition Status message was received from the FCS.
     *
     * @param misnId Mission ID
     * @param ancId Ancillary pickled data
     */
    void ammunitionStatus(String misnId, byte[] ancId);
}
