/*
 * Turns one gun fire mission state into a report that can be sent again. The mission, originator,
 * state and report time are fixed at construction. Each report() call switches on the state to the
 * matching FireSupportService snapshot call and returns its transaction id. PendingCommandsHandler
 * calls report() once when the command is queued and again for each timed-out transaction, so
 * every resend carries the same state and the same report time. RejectedFireMissionReporter
 * extends this class and reads the protected fields.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Wrapper for the report state commands.
 * See {@see MessageToObserverReporter} for MTO and CSIL.
 *
 */
public class FireMissionStateReporter implements PendingCommandReporter {

    /**
     * Protected so RejectedFireMissionReporter can pass these values to its own service call.
     */
    protected FireMission fireMission;
    protected String originator;
    protected long reportTime;

    private GunFireMissionState state;
    protected FireSupportService fireSupportService;
    public static int reportCounter = 0;

    public FireMissionStateReporter(FireMission fireMission, String originator, long reportTime, GunFireMissionState state,
            FireSupportService fireSupportService) {
        this.fireMission = fireMission;
        this.originator = originator;
        this.state = state;
        this.fireSupportService = fireSupportService;
        this.reportTime = reportTime;
    }

    /**
     * Takes the report time from SystemTimeProvider when the object is built, not when it is sent;
     * RejectedFireMissionReporter is built through this constructor.
     */
    public FireMissionStateReporter(FireMission fireMission, String originator, GunFireMissionState state,
            FireSupportService fireSupportService) {
        this(fireMission, originator, SystemTimeProvider.getTime(), state, fireSupportService);
    }

    public Id getFireMissionId() {
        return fireMission.getId();
    }

    public long getReportTime() {
        return reportTime;
    }

    public GunFireMissionState getState() {
        return state;
    }

    /**
     * Sends the state report.
     * Uses the state in the command to send it.
     *
     * @return The transactionID to link with expected confirmation.
     */
    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    private TransactionId sendStateReport() {
        // A null state throws NullPointerException here. INIT and READY_TO_RESUME break out to the
        // final null, so PendingCommandsHandler records no transaction id for the entry and no
        // timed-out result can match it for a resend.
        switch (state) {
        case INIT:
            break;
        case ACCEPTED:
            return fireSupportService.reportAcceptedWithSnapshot(fireMission, null, originator, reportTime);
        case PREPARATION_READY:
            return fireSupportService.reportPreparationReadyWithSnapshot(fireMission, null, originator, reportTime);
        case READY_ADJ:
            return fireSupportService.reportAdjReadyWithSnapshot(fireMission, null, originator, reportTime);
        case READY_FFE:
            return fireSupportService.reportFfeReadyWithSnapshot(fireMission, null, originator, reportTime);
        case FIRING_FOR_EFFECT:
            return fireSupportService.reportShotFiredWithSnapshot(fireMission, null, originator, reportTime);
        case ADJUST_FIRED:
            return fireSupportService.reportAdjustShotFiredWithSnapshot(fireMission, null, originator, reportTime);
        case CHECK_FIRE:
            return fireSupportService.reportCheckFireWithSnapshot(fireMission, null, originator, reportTime);
        case END_OF_MISSION:
            return fireSupportService.reportEOMWithSnapshot(fireMission, null, originator, reportTime);
        case CEASE_LOADING:
            return fireSupportService.reportCeaseLoadingWithSnapshot(fireMission, null, originator, reportTime);
        case READY_TO_RESUME:
            break;
        // RejectedFireMissionReporter overrides report(), so this case is reached only when a
        // plain FireMissionStateReporter is built with REJECTED; the exception then passes out of
        // report() to its caller, such as addPendingCommand.
        case REJECTED:
            throw new IllegalStateException("Rejected Not Supported, Use Extension Instead");
        case ROUNDS_COMPLETE:
            return fireSupportService.reportRoundsCompleteWithSnapshot(fireMission, null, originator, reportTime);
        case CANNOT_COMPLY:
            return fireSupportService.reportCannotComplyWithSnapshot(fireMission, null, originator, reportTime);
        case SUSPENDED_TEMPORARILY:
          return fireSupportService.reportSuspendWithSnapshot(fireMission, null, originator, reportTime);
        }
        // Reached only through a case that breaks; every other listed state returns from inside
        // its case.
        return null;
    }

    @Override
    public TransactionId report() {
        return sendStateReport();
    }

    @Override
    public FireMission getFireMission() {
        return fireMission;
    }
}
