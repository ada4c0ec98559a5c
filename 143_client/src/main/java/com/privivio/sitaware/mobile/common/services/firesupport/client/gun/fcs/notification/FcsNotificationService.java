/*
 * Turns each FmExecutionState snapshot into change notifications. sendFmUpdate runs one
 * compare-and-store step per state item against the last values held in this singleton's fields,
 * and records each changed item with its type in a fresh FcsUpdate. It publishes an
 * FcsUpdateNotification only when at least one type was recorded. Because the fields are the
 * baseline, each call's result depends on what earlier calls and the plain setter stored.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.ActiveFireMissionStateItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.LastFireOrderRejectItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.LastTimedOutPendingCommandItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.PendingCommandItem;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.ActiveFireMissionState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastFireOrderReject;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastInvalidMessageContentError;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastTimedOutPendingCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.collections4.CollectionUtils;

@Singleton
public class FcsNotificationService {
    private final NotificationService notificationService;

    /**
     * Last seen values. They all start null, so a first snapshot whose item is also null counts as
     * unchanged.
     */
    private ActiveFireMissionState activeFireMissionState;
    private LastTimedOutPendingCommand lastTimedOutPendingCommand;
    private LastFireOrderReject lastFireOrderReject;
    private LastInvalidMessageContentError lastInvalidMessageContentError;
    /**
     * Starts empty rather than null so that setPendingCommands has something to compare against on
     * the first call.
     */
    private List<PendingCommand> pendingCommands;

    @Inject
    public FcsNotificationService(NotificationService notificationService) {
        this.notificationService = notificationService;
        this.pendingCommands = new ArrayList<>();
    }

    /**
     * Extracts the appropriate state items from {@link FmExecutionState}, and publishes a notification
     * if the state of one of the extracted items changes.
     */
    public void sendFmUpdate(FmExecutionState fmExecutionState) {
        // A fresh FcsUpdate is built on each call, so recorded types never carry over between
        // snapshots.
        FcsUpdate fcsUpdate = new FcsUpdate();

        setActiveFireMissionState(fmExecutionState.getActiveFireMissionState(), fcsUpdate);
        setLastTimedOutPendingCommand(fmExecutionState.getLastTimedOutPendingCommand(), fcsUpdate);
        setLastFireOrderReject(fmExecutionState.getLastFireOrderReject(), fcsUpdate);
        setPendingCommands(fmExecutionState.getPendingCommands(), fcsUpdate);
        setLastInvalidMessageContentError(fmExecutionState.getLastInvalidMessageContentError(), fcsUpdate);

        // Example: if every item equals its stored baseline and the pending commands list is
        // non-null and equal to the stored one, no type is added and nothing is published.
        if (fcsUpdate.getNotificationTypes().isEmpty()) {
            // Return early if there are no updates
            return;
        }

        notificationService.publish(new FcsUpdateNotification(fcsUpdate));
    }

    /**
     * Replaces the baseline without building an update or publishing, so the next sendFmUpdate
     * compares against this value.
     */
    public void setActiveFireMissionState(ActiveFireMissionState activeFireMissionState) {
        this.activeFireMissionState = activeFireMissionState;
    }

    public ActiveFireMissionState getActiveFireMissionState() {
        return activeFireMissionState;
    }

    public void setActiveFireMissionState(ActiveFireMissionState activeFireMission, FcsUpdate update) {
        // Objects.equals handles null on either side. A change to null is also reported, and
        // mapActiveFireMission then puts a null item in the update.
        if (!Objects.equals(this.activeFireMissionState, activeFireMission)) {
            this.activeFireMissionState = activeFireMission;
            update.setActiveFireMissionState(mapActiveFireMission(activeFireMission));
            update.addNotificationType(FcsNotificationType.ACTIVE_FIRE_MISSION);
        }
    }

    public void setLastTimedOutPendingCommand(LastTimedOutPendingCommand lastTimedOutPendingCommand, FcsUpdate fcsUpdate) {
        if (!Objects.equals(this.lastTimedOutPendingCommand, lastTimedOutPendingCommand)) {
            this.lastTimedOutPendingCommand = lastTimedOutPendingCommand;
            // The item is constructed from the new value even when that value is null.
            fcsUpdate.setLastTimedOutPendingCommand(new LastTimedOutPendingCommandItem(lastTimedOutPendingCommand));
            fcsUpdate.addNotificationType(FcsNotificationType.LAST_TIMED_OUT_PENDING_COMMAND);
        }
    }

    public void setLastFireOrderReject(LastFireOrderReject lastFireOrderReject, FcsUpdate fcsUpdate) {
        if (!Objects.equals(this.lastFireOrderReject, lastFireOrderReject)) {
            this.lastFireOrderReject = lastFireOrderReject;
            fcsUpdate.setLastFireOrderReject(new LastFireOrderRejectItem(lastFireOrderReject));
            fcsUpdate.addNotificationType(FcsNotificationType.LAST_FIRE_ORDER_REJECT);
        }
    }

    public void setLastInvalidMessageContentError(LastInvalidMessageContentError lastInvalidMessageContentError, FcsUpdate fcsUpdate) {
        if (!Objects.equals(this.lastInvalidMessageContentError, lastInvalidMessageContentError)) {
            this.lastInvalidMessageContentError = lastInvalidMessageContentError;
            // Unlike the other items, the raw model object goes into the update without being
            // wrapped.
            fcsUpdate.setLastInvalidMessageContentError(lastInvalidMessageContentError);
            fcsUpdate.addNotificationType(FcsNotificationType.LAST_INVALID_MESSAGE_CONTENT_ERROR);
        }
    }

    /**
     * isEqualCollection counts elements and ignores order: [A, B] against a stored [B, A] is equal
     * and adds nothing, while [A, A] against [A] differs and is reported.
     */
    public void setPendingCommands(List<PendingCommand> pendingCommands, FcsUpdate fcsUpdate) {
        // A null list always counts as a change. The baseline resets to an empty list and an empty
        // list is published, so two null snapshots in a row produce two notifications.
        if (pendingCommands == null) {
            this.pendingCommands = new ArrayList<>();
            fcsUpdate.setPendingCommands(Collections.emptyList());
            fcsUpdate.addNotificationType(FcsNotificationType.PENDING_COMMANDS);
        } else if (!CollectionUtils.isEqualCollection(this.pendingCommands, pendingCommands)) {
            // Keeps the caller's list itself. Later comparisons act on that same list object.
            this.pendingCommands = pendingCommands;
            fcsUpdate.setPendingCommands(mapPendingCommands(pendingCommands));
            fcsUpdate.addNotificationType(FcsNotificationType.PENDING_COMMANDS);
        }
    }

    /**
     * Returns the stored list itself, which may be the caller's list from the last change.
     */
    public List<PendingCommand> getPendingCommands() {
        return pendingCommands;
    }

    public ActiveFireMissionStateItem mapActiveFireMission(ActiveFireMissionState activeFireMission) {
        return activeFireMission == null ? null : new ActiveFireMissionStateItem(activeFireMission);
    }

    public List<PendingCommandItem> mapPendingCommands(List<PendingCommand> pendingCommands) {
        // Each PendingCommandItem takes the command's fire mission id plus the command, and the
        // items keep the input order.
        return pendingCommands
                .stream()
                .map(pendingCommand -> new PendingCommandItem(pendingCommand.getFireMissionId(),
                        pendingCommand))
                .collect(Collectors.toList());
    }

}
