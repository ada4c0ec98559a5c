/*
 * Drives one gun's share of a fire mission through the fire control system: it builds and sends
 * fire orders, reacts to mission updates and gun reports, and passes outcomes to a reporter. The
 * constructor captures the mission, this gun's own entry in it and the max ordinate.
 * sendInitialFireOrder must run first, since it sets the stage and fireOrder that later calls
 * read. updateMission and updateMaxOrdinate work out a new stage and one flow action, which
 * executeFlowAction applies by resending the order, sending a gun command or opening a new order
 * number. Gun reports and observer messages become reporter calls chosen by the current stage.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.FireMissionReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.order.FireMissionStageResolver;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.order.FireMissionUpdateCalculator;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.order.FireOrderConverter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.order.GunMissionLookup;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FireMissionProgressState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrder;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsMessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.IOException;
import java.util.List;

import static com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionStage.FFE2;
import static com.privivio.sitaware.tactical.comms.service.fcs.firemission.UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID;
import static com.privivio.sitaware.tactical.comms.service.fcs.firemission.UpdatedFmFlowExecutorAction.NO_OP;
import static com.privivio.sitaware.tactical.comms.service.fcs.firemission.UpdatedFmFlowExecutorAction.SEND_GUN_COMMAND;
import static com.privivio.sitaware.tactical.comms.service.fcs.firemission.UpdatedFmFlowExecutorAction.SEND_UPDATED_FM;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState.END_OF_MISSION;
import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.FIRING_FOR_EFFECT;

public class FireMissionFlow {

    private final long sequenceNumber;
    /**
     * This gun's entry in fireMission, looked up by id and sequenceNumber. It is refreshed after
     * each updateMission; rejectFireOrder copies it and isFiringForEffect reads its state.
     */
    private GunFireMission gunMission;
    private FireMission fireMission;
    private Id id;
    private FcsProxy fcsProxy;
    private FireMissionReporter repository;
    /**
     * Last order sent, null until sendInitialFireOrder; sendEndOfMission, resendFireOrder and the
     * SEND_GUN_COMMAND branch all read it.
     */
    private FcsFireOrder fireOrder;
    /**
     * Starts above zero and grows by one on each INCREMENT_SUB_FM_ID, so a sub-mission gets its
     * own order number.
     */
    private int orderNumber;
    /**
     * Null until sendInitialFireOrder resolves it; from then on executeFlowAction replaces it on
     * every action, NO_OP included.
     */
    private FireMissionStage stage;
    /**
     * Cached copy that updateMaxOrdinate compares against, so an unchanged global value sends
     * nothing.
     */
    private int maxOrdinate;
    private final String ownerId;
    private String originalKey;
    /**
     * Every built order is told whether currentKey equals originalKey; equals is called on
     * currentKey, so it must not be null.
     */
    private String currentKey;

    FireMissionFlow(FireMission fireMission,
                    FcsProxy fcsProxy,
                    FireMissionReporter repository,
                    Id id,
                    GlobalFields globalFields,
                    int orderNumber,
                    String ownerId,
                    String originalKey,
                    String currentKey,
                    long sequenceNumber) {

        // Only checked when assertions are enabled; otherwise a zero or negative number passes
        // through.
        assert orderNumber > 0;
        this.sequenceNumber = sequenceNumber;
        this.ownerId = ownerId;
        this.originalKey = originalKey;
        this.fireMission = fireMission;
        this.id = id;
        maxOrdinate = globalFields.getMaxOrdinate();
        gunMission = GunMissionLookup.findGunMission(fireMission, id, sequenceNumber);
        this.fcsProxy = fcsProxy;
        this.repository = repository;
        this.orderNumber = orderNumber;
        this.currentKey = currentKey;
    }

    void sendInitialFireOrder() throws IOException, FcsValidationException {
        stage = FireMissionStageResolver.resolveInitialStage(fireMission, id, sequenceNumber);
        // Builds the first order from the resolved stage and the starting order number.
        fireOrder = FireOrderConverter.createFireOrder(fireMission, stage, orderNumber, maxOrdinate, id,
                currentKey.equals(originalKey), sequenceNumber);
        fcsProxy.sendFireOrder(fireOrder);
    }

    void updateMaxOrdinate(GlobalFields globalFields) throws IOException, FcsValidationException {
        if (maxOrdinate == globalFields.getMaxOrdinate()) {
            return;
        }
        // Stored before the end-of-mission check, so after the mission ends later calls still
        // compare against the newest value.
        maxOrdinate = globalFields.getMaxOrdinate();

        if (END_OF_MISSION == fireMission.getState()) {
            return;
        }
        // Rebuilds and resends the full order with the new ordinate, keeping the current mission
        // and stage.
        executeFlowAction(SEND_UPDATED_FM, fireMission, stage);
    }

    void updateMission(FireMission newFireMission) throws IOException, FcsValidationException {
        // Must run before fireMission is replaced, since changes are found by comparing the old
        // mission with the new one.
        List missionUpdates
                = FireMissionUpdateCalculator.detectChanges(fireMission, newFireMission, id, sequenceNumber);
        FireMissionStage newStage = FireMissionStageResolver.resolveStage(newFireMission, missionUpdates, stage, id, repository, sequenceNumber);
        List<UpdatedFmFlowExecutorAction> actions
                = FireMissionUpdateCalculator.computeFlowActions(fireMission, newStage, stage, missionUpdates, newFireMission);
        // Applied to the new mission before the fields are swapped; if it throws, fireMission and
        // gunMission keep the old values while stage already holds newStage.
        executeFlowAction(selectFlowAction(actions),newFireMission, newStage);
        fireMission = newFireMission;
        // Refreshes this gun's entry so later reports and rejects use the updated mission.
        this.gunMission = GunMissionLookup.findGunMission(newFireMission, id, sequenceNumber);
    }

    void sendEndOfMission() throws IOException, FcsValidationException {
        // Uses the mission id of the last order sent, which after an increment carries the newer
        // order number.
        fcsProxy.sendGunCommand(fireOrder.getMissionId(), FcsGunCommand.EOM);
    }

    void rejectFireOrder(FireOrderRejectRejectReason reason) {
        // The reject reason is set on the clone, not on the gunMission field.
        GunFireMission gunFireMission = (GunFireMission) gunMission.clone();
        gunFireMission.setRejectReason(FireOrderConverter.toRejectReason(reason));
        repository.reportRejected(fireMission, gunFireMission, ownerId);
    }

    int getOrderNumber() {
        return orderNumber;
    }

    FireMissionProgressState getProgressState() {
        return FireMissionStageResolver.getProgressState(stage);
    }

    void resendFireOrder() throws IOException, FcsValidationException {
        // Sends the stored order object as it is, with no rebuild.
        fcsProxy.sendFireOrder(fireOrder);
    }

    void handleGunReport(FcsGunReportCommand gunReportCommand, long time) throws IOException, FcsValidationException {
        // SHOT feeds the adjust or fire-for-effect reporting, RCPLT advances the stage flow and
        // RDY reports readiness; ACKFFE and ACKCTF are ignored and the rest go straight to the
        // reporter.
        switch (gunReportCommand) {

            case SHOT:
                handleTimedAction(time);
                break;

            case RCPLT:
                executeStageFlow();
                break;

            case RDY:
                executeStageAction();
                break;

            case CANTCO:
                repository.reportCannotComply(fireMission, ownerId);
                break;

            case ACKFFE:
                break;

            case ACKCTF:
                break;

            case ACKCHK:
                repository.reportCheckFire(fireMission, ownerId);
                break;

            case ACKCLD:
                repository.reportCeaseLoading(fireMission, ownerId);
                break;

            case ACKEOM:
                repository.reportEndOfMission(fireMission, ownerId);
                break;

            default:

        }
    }

    /**
     * A Ready report is valid in ADJUST or FFE1; in FFE2 it throws IllegalStateException, and with
     * a null stage nothing happens.
     */
    private void executeStageAction() {
        if (stage == FireMissionStage.ADJUST) {
            repository.reportReadyAdjust(fireMission, ownerId);
        } else if (stage == FireMissionStage.FFE1) {
            repository.reportReadyFireForEffect(fireMission, ownerId);
        } else if (stage == FireMissionStage.FFE2) {
            throw illegalCommand("Ready");
        }
    }

    private void executeStageFlow() throws IOException, FcsValidationException {
        // Rounds complete in ADJUST reports nothing; only the fire-for-effect stages react.
        switch (stage) {
            case FFE1:
                if (fireMission.isMixedFire()) {
                    // For mixed fire the first effect phase moves on to FFE2 under a new order
                    // number, e.g. order 3 is followed by a fresh order 4.
                    executeFlowAction(INCREMENT_SUB_FM_ID, fireMission, FFE2);
                } else {
                    repository.reportRoundsComplete(fireMission, ownerId);
                }
                break;

            case FFE2:
                repository.reportRoundsComplete(fireMission, ownerId);
                break;
        }
    }

    private void handleTimedAction(long time) {
        // Skips reporting once the gun is firing for effect or that state change is already
        // pending, so repeated SHOT reports add no duplicates.
        if (isFiringForEffect()) {
            return;
        }
        switch (stage) {
            case ADJUST:
                break;

            case FFE1:
                // Reports with the system clock rather than the time passed in.
                repository.reportFiringForEffect(fireMission, ownerId, SystemTimeProvider.getTime());
                return;

            default:
                return;
        }
        // Only the ADJUST case reaches this line.
        repository.reportAdjustFired(fireMission, ownerId, time);
    }

    private boolean isFiringForEffect() {
        // Both the gun's current state and a pending state command count, so a change requested
        // but not yet applied already suppresses further reports.
        return gunMission.getState() == FIRING_FOR_EFFECT
            || repository.hasPendingStateCommand(fireMission.getId(), FIRING_FOR_EFFECT);
    }

    void handleObserverMessage(FcsMessageToObserver message) {
        MessageToObserver messageToObserver = FireOrderConverter.toMessageToObserver(message);
        Double difference = distanceDifference(message);
        // longValue truncates toward zero, e.g. 12.7 becomes 12 and -3.9 becomes -3; a missing
        // distance is reported as null.
        repository.reportMessage(fireMission, messageToObserver, difference == null ? null : difference.longValue(), ownerId);
    }

    private static Double distanceDifference(FcsMessageToObserver message) {
        // Returns null unless both distances are present; e.g. carrier shell 1500 and aimpoint
        // 1450 give 50.
        Double aimpointDistance = message.getAimpointDistance();
        Double carrierShellDistance = message.getCarrierShellDistance();
        if (aimpointDistance == null || carrierShellDistance == null) {
            return null;
        }
        return carrierShellDistance - aimpointDistance;
    }

    private IllegalStateException illegalCommand(String command) {
        return new IllegalStateException(
                String.format("%s, not a legal command in current state. Fire Mission Status: %s Fire Mission Stage: %s",
                        command, fireMission.getState(), stage));
    }

    private void executeFlowAction(UpdatedFmFlowExecutorAction flowAction,
                                   FireMission newFireMission, FireMissionStage newStage) throws IOException, FcsValidationException {

        // Set before the switch so new orders carry newStage, and set even for NO_OP and for a
        // skipped duplicate command.
        stage = newStage;
        // Local lookup in the new mission, shadowing the field, which updateMission refreshes only
        // after this method returns.
        GunFireMission gunMission = GunMissionLookup.findGunMission(newFireMission, id, sequenceNumber);
        switch (flowAction) {

            case SEND_GUN_COMMAND:
                FcsGunCommand gunCommand = buildGunCommand(newFireMission.getState(), newFireMission,
                        gunMission.isIsAdjustingGun());
                FcsFireOrderCommand fireOrderCommand = FireOrderConverter.toFireOrderCommand(gunCommand);
                // Commands are compared with ==; if the order already holds this command nothing
                // is sent.
                if (isSameCommand(fireOrder, fireOrderCommand)) {
                    return;
                }
                fireOrder.setCommand(fireOrderCommand);
                // The mission id is derived from the new mission and the current order number
                // rather than read from the stored order.
                fcsProxy.sendGunCommand(FireOrderConverter.missionIdOf(newFireMission, orderNumber), gunCommand);
                break;

            case SEND_UPDATED_FM:
                fireOrder = FireOrderConverter.createFireOrder(newFireMission, stage, orderNumber, maxOrdinate, id,
                        currentKey.equals(originalKey), sequenceNumber);
                fcsProxy.sendFireOrder(fireOrder);
                break;

            case INCREMENT_SUB_FM_ID:
                // Pre-increment: the raised number is both stored and used for the new order.
                fireOrder = FireOrderConverter.createFireOrder(newFireMission, stage, ++orderNumber, maxOrdinate, id,
                        currentKey.equals(originalKey), sequenceNumber);
                fcsProxy.sendFireOrder(fireOrder);
                break;

            case NO_OP:
                break;
        }
    }

    private static boolean isSameCommand(FcsFireOrder fireOrder, FcsFireOrderCommand command) {
        return command == fireOrder.getCommand();
    }

    private static FcsGunCommand buildGunCommand(FireMissionState state, FireMission fireMission, Boolean isAdjusting) {
        // A mission counts as planned only when it also has a preparation requirement; planned
        // missions, or any without approved clearance of fire, get a command from the state alone,
        // the rest also use the adjusting flag.
        boolean isPlannedFireMission = fireMission.isIsPlanned() && fireMission.getPreparationRequirement() != null;
        CoFState cofState = fireMission.getClearanceOfFire();
        if (isPlannedFireMission || cofState != CoFState.APPROVED) {
            return FireMissionUpdateCalculator.gunCommandOnState(state);
        }
        return FireMissionUpdateCalculator.gunCommandFor(state, isAdjusting);
    }

    // INCREMENT_SUB_FM_ID takes precedence over SEND_UPDATED_FM, which takes precedence over SEND_GUN_COMMAND
    private UpdatedFmFlowExecutorAction selectFlowAction(List<UpdatedFmFlowExecutorAction> flowActions) {
        boolean gunCommandSet = false;
        boolean updatedFmSet = false;
        for (UpdatedFmFlowExecutorAction action : flowActions) {
            switch (action) {
                case SEND_GUN_COMMAND:
                    gunCommandSet = true;
                    break;
                case SEND_UPDATED_FM:
                    updatedFmSet = true;
                    break;
                case INCREMENT_SUB_FM_ID:
                    // Returns at once, ignoring any actions still in the list.
                    return INCREMENT_SUB_FM_ID;
            }
        }
        // E.g. [SEND_GUN_COMMAND, SEND_UPDATED_FM] yields SEND_UPDATED_FM, because the loop only
        // records flags for these two.
        if (updatedFmSet) {
            return SEND_UPDATED_FM;
        }
        if (gunCommandSet) {
            return SEND_GUN_COMMAND;
        }
        // Reached for an empty list or one holding only NO_OP.
        return NO_OP;
    }


}
