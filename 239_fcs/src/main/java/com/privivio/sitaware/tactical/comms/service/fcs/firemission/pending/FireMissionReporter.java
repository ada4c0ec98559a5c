package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingGfmState;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.List;

import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.ADJUST_FIRED;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.CANNOT_COMPLY;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.CEASE_LOADING;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.CHECK_FIRE;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.END_OF_MISSION;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.FIRING_FOR_EFFECT;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.READY_ADJ;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.READY_FFE;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.ROUNDS_COMPLETE;

/**
 * Handles reporting Fire Mission Actions
 *
 */
public class FireMissionReporter {

    private final PendingCommandsHandler pendingCommandsHandler;
    /**
     * Every reporter created here gets this service and sends through it; this class never sends
     * anything itself.
     */
    private FireSupportService fireSupportService;

    public FireMissionReporter(PendingCommandsHandler pendingCommandsHandler, FireSupportService fireSupportService) {
        this.fireSupportService = fireSupportService;
        this.pendingCommandsHandler = pendingCommandsHandler;
    }

    /**
     * Queues a state report as a pending command and sends it.
     *
     * @param fireMission The fire mission the state belongs to
     * @param originator Originator of the state
     * @param state the state
     * @param reportTime time of report
     */
    private void queueStateReport(FireMission fireMission, String originator,
            GunFireMissionState state, long reportTime) {
        // The report goes out at once inside addPendingCommand. That call first drops any pending
        // FireMissionStateReporter for the same mission, whatever its state. So a newer state
        // report takes the place of an unconfirmed older one: queuing READY_ADJ and then
        // ADJUST_FIRED leaves only ADJUST_FIRED pending.
        FireMissionStateReporter fireMissionStateReporter = new FireMissionStateReporter(fireMission, originator, reportTime, state, fireSupportService);
        pendingCommandsHandler.addPendingCommand(fireMissionStateReporter, fireMission.getId());
    }

    /**
     * Queues a message report as a pending command and sends it.
     * @param fireMission the fire mission
     * @param messageToObserver the message
     * @param originator the originator
     * @param carrierShellInfo Carrier shell info.
     * @param reportTime time of report
     */
    private void queueMessageReport(FireMission fireMission, MessageToObserver messageToObserver,
            String originator, Long carrierShellInfo, long reportTime) {

        // This replaces only a pending MessageToObserverReporter for this mission. Pending state
        // and rejection reports stay, because the handler matches the exact reporter class.
        MessageToObserverReporter messageToObserverReporter = new MessageToObserverReporter(messageToObserver, fireMission, originator, reportTime, carrierShellInfo, fireSupportService);
        pendingCommandsHandler.addPendingCommand(messageToObserverReporter, fireMission.getId());
    }

    /**
     * Checks for pending state command
     * @param fireMissionId the fire mission
     * @param gunFireMissionState the state
     * @return return boolean which indicates whether the fire mission has a pending state command
     */
    public boolean hasPendingState(Id fireMissionId, GunFireMissionState gunFireMissionState) {
        // Unlike hasPendingStateCommand, this checks the reporters directly and matches by
        // instanceof, so a pending rejection counts as state REJECTED.
        return pendingCommandsHandler.hasPendingState(fireMissionId, gunFireMissionState);
    }

    /**
     * Report adjust shot fired.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     * @param reportTime time of report
     */
    public void reportAdjustFired(FireMission fireMission, String originator, long reportTime) {
        // Uses the caller's time, unlike the reports below, which are stamped when queued. Every
        // resend reuses this time.
        queueStateReport(fireMission, originator, ADJUST_FIRED, reportTime);

    }

    /**
     * Report fire for effect.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     * @param reportTime time of report
     */
    public void reportFiringForEffect(FireMission fireMission, String originator, long reportTime) {
        queueStateReport(fireMission, originator, FIRING_FOR_EFFECT, reportTime);
    }

    /**
     * Report rejected.
     *
     * @param reportedFireMission Fire mission rejected
     * @param rejectedMission     The rejected mission
     * @param originator  the originator
     */
    public void reportRejected(FireMission reportedFireMission, GunFireMission rejectedMission, String originator) {
        // For replacement, RejectedFireMissionReporter counts as a class of its own. A rejection
        // neither removes nor is removed by a pending state report for the mission. Its report
        // time is taken when it is built here.
        RejectedFireMissionReporter rejectedFireMissionReporter = new RejectedFireMissionReporter(reportedFireMission, originator, fireSupportService, rejectedMission);
        pendingCommandsHandler.addPendingCommand(rejectedFireMissionReporter, reportedFireMission.getId());
    }

    /**
     * Report rounds complete.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     */
    public void reportRoundsComplete(FireMission fireMission, String originator) {
        // The time is taken when the report is queued, and every resend carries that same time.
        queueStateReport(fireMission, originator, ROUNDS_COMPLETE, SystemTimeProvider.getTime());
    }

    /**
     * Report ready adjust.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     */
    public void reportReadyAdjust(FireMission fireMission, String originator) {
        queueStateReport(fireMission, originator, READY_ADJ, SystemTimeProvider.getTime());
    }

    /**
     * Report ready fire for effect.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     */
    public void reportReadyFireForEffect(FireMission fireMission, String originator) {
        queueStateReport(fireMission, originator, READY_FFE, SystemTimeProvider.getTime());
    }

    /**
     * Report cannot comply.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     */
    public void reportCannotComply(FireMission fireMission, String originator) {
        queueStateReport(fireMission, originator, CANNOT_COMPLY, SystemTimeProvider.getTime());
    }

    /**
     * Report cease loading.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     */
    public void reportCeaseLoading(FireMission fireMission, String originator) {
        queueStateReport(fireMission, originator, CEASE_LOADING, SystemTimeProvider.getTime());
    }

    /**
     * Report check fire.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     */
    public void reportCheckFire(FireMission fireMission, String originator) {
        queueStateReport(fireMission, originator, CHECK_FIRE, SystemTimeProvider.getTime());
    }

    /**
     * Report end of mission.
     *
     * @param fireMission the fire mission
     * @param originator  the originator
     */
    public void reportEndOfMission(FireMission fireMission, String originator) {
        queueStateReport(fireMission, originator, END_OF_MISSION, SystemTimeProvider.getTime());
    }

    /**
     * Report message.
     *
     * @param fireMission the fire mission
     * @param messageToObserver the message to observer
     * @param carrierShellDistance Carrier shell distance.
     * @param originator  the originator
     */
    public void reportMessage(FireMission fireMission, MessageToObserver messageToObserver, Long carrierShellDistance, String originator) {
        // A null carrierShellDistance is passed on unchanged.
        queueMessageReport(fireMission, messageToObserver, originator, carrierShellDistance, SystemTimeProvider.getTime());

    }

    /**
     * Check if a pending gun fire mission state command exists for the fire mission
     * with the given state.
     *
     * @param fireMissionId       The Id of the GunFireMission.
     * @param gunFireMissionState Represents a state enum.
     * @return true if a pending {@link PendingGfmState} command found for the fire mission has the
     * specified gunFireMissionState. Otherwise false is returned.
     */
    public boolean hasPendingStateCommand(Id fireMissionId, GunFireMissionState gunFireMissionState) {
        // This is a new list built under the handler's lock, so streaming it here needs no
        // locking.
        List<PendingCommand> pendingCommands = pendingCommandsHandler.getPendingCommands();

        return pendingCommands.stream()
                .filter(pendingCommand -> pendingCommand.getFireMissionId().equals(fireMissionId))
                .filter(pendingCommand -> pendingCommand.getClass().equals(PendingGfmState.class))
                .findAny()
                .filter(pendingCommand -> gunFireMissionState.equals(((PendingGfmState) pendingCommand).getGunFireMissionState()))
                .isPresent();

    }

}
