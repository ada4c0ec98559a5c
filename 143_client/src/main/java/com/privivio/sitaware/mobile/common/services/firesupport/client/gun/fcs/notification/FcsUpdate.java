/*
 * Carries one change notification's payload: the list of changed item types plus the mapped value
 * for each changed item. FcsNotificationService fills it through the setters and
 * addNotificationType, and a field whose type is absent from the list stays null. Java
 * serialization writes only the type list.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.ActiveFireMissionStateItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.LastFireOrderRejectItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.LastTimedOutPendingCommandItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.PendingCommandItem;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastInvalidMessageContentError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FcsUpdate implements Serializable {
    /**
     * Insertion order follows the order in which FcsNotificationService compares the items, so
     * pending commands come fourth. The list allows duplicates, though the service adds each type
     * at most once per update.
     */
    private final List<FcsNotificationType> notificationTypes = new ArrayList<>();
    /**
     * transient: Java serialization drops these five fields, so after deserialization they are
     * null and only notificationTypes remains.
     */
    private transient ActiveFireMissionStateItem activeFireMissionState;
    private transient LastTimedOutPendingCommandItem lastTimedOutPendingCommand;
    private transient LastFireOrderRejectItem lastFireOrderReject;
    private transient LastInvalidMessageContentError lastInvalidMessageContentError;
    private transient List<PendingCommandItem> pendingCommands;

    /**
     * Lists which fields of this update were changed. A {@link FcsNotificationType} is added
     * for each updated field.
     */
    public List<FcsNotificationType> getNotificationTypes() {
        // Returns the live list, not a copy. sendFmUpdate relies on this when it checks isEmpty
        // against the types added so far.
        return notificationTypes;
    }

    public void addNotificationType(FcsNotificationType notificationType) {
        notificationTypes.add(notificationType);
    }

    public ActiveFireMissionStateItem getActiveFireMissionState() {
        return activeFireMissionState;
    }

    public void setActiveFireMissionState(ActiveFireMissionStateItem activeFireMissionState) {
        this.activeFireMissionState = activeFireMissionState;
    }

    public LastTimedOutPendingCommandItem getLastTimedOutPendingCommand() {
        return lastTimedOutPendingCommand;
    }

    public void setLastTimedOutPendingCommand(LastTimedOutPendingCommandItem lastTimedOutPendingCommand) {
        this.lastTimedOutPendingCommand = lastTimedOutPendingCommand;
    }

    public LastFireOrderRejectItem getLastFireOrderReject() {
        return lastFireOrderReject;
    }

    public void setLastFireOrderReject(LastFireOrderRejectItem lastFireOrderReject) {
        this.lastFireOrderReject = lastFireOrderReject;
    }

    public LastInvalidMessageContentError getLastInvalidMessageContentError() {
        return lastInvalidMessageContentError;
    }

    public void setLastInvalidMessageContentError(LastInvalidMessageContentError lastInvalidMessageContentError) {
        this.lastInvalidMessageContentError = lastInvalidMessageContentError;
    }

    public List<PendingCommandItem> getPendingCommands() {
        return pendingCommands;
    }

    /**
     * Stores the given list reference. The service passes either a freshly mapped list or
     * Collections.emptyList, which cannot be modified.
     */
    public void setPendingCommands(List<PendingCommandItem> pendingCommands) {
        this.pendingCommands = pendingCommands;
    }
}
