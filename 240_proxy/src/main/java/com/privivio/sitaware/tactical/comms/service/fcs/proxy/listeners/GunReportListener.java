package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;

import java.time.ZonedDateTime;

/**
 * The parameter order differs from the Javadoc order. reportCommand covers both report and
 * acknowledgement constants.
 */
public interface GunReportListener {

    /**
     * Listener used to indicate that a Gun Report message was received from the FCS.
     *
     * @param reportCommand       report command issued from the FCS
     * @param sourceTimeStamp     time of occurrence of the event
     * @param errorCallback       lets the CCS respond to the FCS
     * @param misnId              mission ID
     */
    void report(String misnId, FcsGunReportCommand reportCommand, MessageErrorCallback errorCallback, ZonedDateTime sourceTimeStamp);
}
