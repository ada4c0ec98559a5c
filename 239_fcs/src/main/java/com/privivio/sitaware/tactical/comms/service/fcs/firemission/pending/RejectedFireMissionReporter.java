/*
 * Reports a fire mission as rejected and sends the rejected gun fire mission with it. It overrides
 * report(), so the parent's REJECTED case, which throws, is never reached through this class.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;

/**
 * Reports the rejected state of a fire mission.
 */
public class RejectedFireMissionReporter extends FireMissionStateReporter {

    private GunFireMission gunFireMission;

    public RejectedFireMissionReporter(FireMission fireMission, String originator, FireSupportService fireSupportService, GunFireMission gunFireMission) {
        // The state is always REJECTED, and the parent takes the report time from
        // SystemTimeProvider when this object is built.
        super(fireMission, originator, GunFireMissionState.REJECTED, fireSupportService);
        this.gunFireMission = gunFireMission;
    }

    /**
     * Reads the reason from the held gun fire mission on each call; a null gunFireMission makes
     * this throw NullPointerException.
     */
    public GunFireMissionRejectReason getRejectReason() {
        return gunFireMission.getRejectReason();
    }

    @Override
    public TransactionId report() {
        return fireSupportService.reportRejectedWithSnapshot(fireMission, gunFireMission, originator, reportTime);
    }
}
