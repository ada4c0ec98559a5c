/*
 * Holds at most one active fire mission for this gun, together with the FireMissionFlow that sends
 * its fire orders to the FCS through FcsProxy. Activation builds a new flow and sends its first
 * order. Later events are handed to the flow only when they concern the active mission: mission
 * updates and deletes, new global fields, fire order rejects, observer messages and gun reports.
 * All of this happens under one lock, so the mission and its flow change together. Messages from
 * the FCS are matched by a mission id built from the active mission and the flow's current order
 * number, and a message that does not match goes back to the FCS through its error callback. The
 * last reject, the last invalid-message error and the FCS system name are kept in volatile fields
 * that are read without the lock.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.order.FireOrderConverter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.order.GunMissionLookup;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.FireMissionReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.ActiveFireMissionState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastFireOrderReject;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastInvalidMessageContentError;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.ErrorMessageListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FcsConnectionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireOrderRejectListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunReportListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.MessageToObserverListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsConnectionStatus;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsMessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.FirePlansObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.FireMissionsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GlobalFieldsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.IOException;
import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the one active fire mission of this gun against the FCS: sends its fire orders, follows its
 * updates and hands the FCS reports, rejects and messages for it to the fire mission flow.
 */
public class FireMissionController implements FireMissionsObserver, FirePlansObserver, GlobalFieldsObserver,
        FireOrderRejectListener, ErrorMessageListener, FcsConnectionStatusListener, MessageToObserverListener,
        GunReportListener {

    private static final Logger log = LoggerFactory.getLogger(FireMissionController.class);

    /**
     * Guards activeFireMission and activeFlow. Every method that writes them keeps
     * activeFireMission non-null whenever activeFlow is non-null, which isActive and
     * isActiveMission rely on.
     */
    private final Object lock = new Object();
    private final LocalFireSupportService fireSupportService;
    private final FcsProxy fcsProxy;
    private final FireMissionReporter reporter;
    private final Id ownTrackId;
    private final String mrsiSystemName;

    private FireMission activeFireMission;
    private FireMissionFlow activeFlow;
    /**
     * Set only when a connected status arrives, so it keeps the last connected FCS's name after a
     * disconnect. It is null until the first connection.
     */
    private volatile String fcsSystemName;
    private volatile LastFireOrderReject lastFireOrderReject;
    private volatile LastInvalidMessageContentError lastInvalidMessageContentError;

    public FireMissionController(LocalFireSupportService fireSupportService, FcsProxy fcsProxy,
                                 FireMissionReporter reporter, Id ownTrackId, String mrsiSystemName) {
        this.fireSupportService = fireSupportService;
        this.fcsProxy = fcsProxy;
        this.reporter = reporter;
        this.ownTrackId = ownTrackId;
        this.mrsiSystemName = mrsiSystemName;
    }

    /**
     * Makes the mission the active one and sends its first fire order. A mission without a gun
     * mission for this gun is refused with an IllegalArgumentException. A failed send keeps the
     * mission active, so it can be resent.
     */
    public void activateFireMission(FireMission fireMission) {
        // Read before taking the lock. A failure of the fire support service becomes an
        // IllegalArgumentException, and nothing has changed yet.
        long fftId = fftId();
        if (GunMissionLookup.findGunMission(fireMission, ownTrackId, fftId) == null) {
            throw new IllegalArgumentException("Unable to activate Fire Mission. Fire Mission is not assigned to this gun");
        }
        synchronized (lock) {
            // The previous mission and flow are kept so that a validation failure can put them
            // back.
            FireMission previousFireMission = activeFireMission;
            FireMissionFlow previousFlow = activeFlow;
            activeFireMission = fireMission;
            // The new flow replaces any previous one without sending it an end of mission. It
            // fixes the global fields, the report owner and the FCS system name known at this
            // moment.
            activeFlow = new FireMissionFlow(fireMission, fcsProxy, reporter, ownTrackId,
                    fireSupportService.getGlobalFields(), 1, ownerOf(fireMission), fcsSystemName, mrsiSystemName, fftId);
            try {
                activeFlow.sendInitialFireOrder();
            } catch (FcsValidationException e) {
                // Rolling back means that an order the FCS proxy rejects as invalid leaves the
                // earlier mission running, as if activation had never been tried.
                activeFireMission = previousFireMission;
                activeFlow = previousFlow;
                throw new IllegalArgumentException(e.getMessage(), e);
            } catch (IOException e) {
                log.warn("Unable to send fire order to the FCS", e);
            }
        }
    }

    /**
     * Does nothing when no mission is active. Unlike activation, send and validation errors go
     * straight to the caller.
     */
    public void resendActiveFireMission() throws IOException, FcsValidationException {
        synchronized (lock) {
            if (activeFlow != null) {
                activeFlow.resendFireOrder();
            }
        }
    }

    /**
     * Returns null when no mission is active. Otherwise it takes a snapshot under the lock, so the
     * id, order number and progress all come from the same flow.
     */
    public ActiveFireMissionState getActiveFireMissionState() {
        synchronized (lock) {
            if (activeFlow == null) {
                return null;
            }
            return new ActiveFireMissionState(activeFireMission.getId(), activeFlow.getOrderNumber(),
                    activeFlow.getProgressState(), fcsSystemName);
        }
    }

    public LastFireOrderReject getLastFireOrderReject() {
        return lastFireOrderReject;
    }

    public LastInvalidMessageContentError getLastInvalidMessageContentError() {
        return lastInvalidMessageContentError;
    }

    @Override
    public void fmAdded(FireMission fireMission) {
        // A new mission only runs once it is activated.
    }

    @Override
    public void fmUpdated(FireMission fireMission) {
        synchronized (lock) {
            if (!isActive(fireMission.getId())) {
                return;
            }
            try {
                // The stored mission is replaced only after the flow has accepted the update. If
                // sending fails, the controller keeps the older mission.
                activeFlow.updateMission(fireMission);
                activeFireMission = fireMission;
            } catch (IOException | FcsValidationException e) {
                log.error("Unable to send the updated fire mission to the FCS", e);
            }
        }
    }

    @Override
    public void fmDeleted(Id fireMissionId) {
        synchronized (lock) {
            if (!isActive(fireMissionId)) {
                return;
            }
            // The mission is cleared even when the end of mission could not be sent, so later FCS
            // messages for it count as unknown.
            try {
                activeFlow.sendEndOfMission();
            } catch (IOException | FcsValidationException e) {
                log.error("Unable to send end of mission to the FCS", e);
            }
            activeFlow = null;
            activeFireMission = null;
        }
    }

    @Override
    public void firePlanCreatedOrUpdated(FirePlan firePlan) {
        // Fire plans are not sent to the FCS; only their fire missions are.
    }

    @Override
    public void firePlanDeleted(Id firePlanId) {
        // Fire plans are not sent to the FCS; only their fire missions are.
    }

    @Override
    public void globalFieldsUpdated(GlobalFields globalFields) {
        synchronized (lock) {
            // With no active mission the new fields are not stored here. activateFireMission reads
            // them again from the service when the next mission starts.
            if (activeFlow == null) {
                return;
            }
            try {
                activeFlow.updateMaxOrdinate(globalFields);
            } catch (IOException | FcsValidationException e) {
                log.error("Unable to send the new max ordinate to the FCS", e);
            }
        }
    }

    @Override
    public void fireOrderRejected(String missionId, FireOrderRejectRejectReason rejectReason, String paramError,
                                  MessageErrorCallback errorCallback) {
        synchronized (lock) {
            if (!isActiveMission(missionId, errorCallback)) {
                return;
            }
            // Only rejects for the active mission are recorded. The record holds that mission's
            // id, the reason and the current time, and is written before the flow handles the
            // reject.
            lastFireOrderReject = new LastFireOrderReject(activeFireMission.getId(), rejectReason, SystemTimeProvider.getTime());
            activeFlow.rejectFireOrder(rejectReason);
        }
    }

    @Override
    public void invalidMessageContent(String description) {
        // Recorded without the lock and whatever mission is active; only the most recent error is
        // kept.
        lastInvalidMessageContentError = new LastInvalidMessageContentError(description, SystemTimeProvider.getTime());
    }

    @Override
    public void connectionStatusChanged(FcsConnectionStatus connectionStatus) {
        // A disconnected status leaves the last known name in place.
        if (connectionStatus.isConnected()) {
            fcsSystemName = connectionStatus.getSystemName();
        }
    }

    @Override
    public void message(FcsMessageToObserver fcsMessageToObserver, MessageErrorCallback errorCallback) {
        synchronized (lock) {
            if (isActiveMission(fcsMessageToObserver.getMissionId(), errorCallback)) {
                activeFlow.handleObserverMessage(fcsMessageToObserver);
            }
        }
    }

    @Override
    public void report(String misnId, FcsGunReportCommand reportCommand, MessageErrorCallback errorCallback,
                       ZonedDateTime sourceTimeStamp) {
        synchronized (lock) {
            if (!isActiveMission(misnId, errorCallback)) {
                return;
            }
            // Uses the FCS source time stamp in epoch milliseconds when one is given, and the
            // current system time otherwise.
            long time = sourceTimeStamp == null ? SystemTimeProvider.getTime() : sourceTimeStamp.toInstant().toEpochMilli();
            try {
                activeFlow.handleGunReport(reportCommand, time);
            } catch (IOException | FcsValidationException | IllegalStateException e) {
                log.error("Unable to handle gun report " + reportCommand, e);
            }
        }
    }

    private boolean isActive(Id fireMissionId) {
        // Compares by mission Id and is called only with the lock held.
        return activeFlow != null && activeFireMission.getId().equals(fireMissionId);
    }

    /**
     * A mission id that is not the one of the current fire order is reported back to the FCS as
     * unexpected.
     */
    private boolean isActiveMission(String missionId, MessageErrorCallback errorCallback) {
        // The expected id is rebuilt from the active mission and the flow's current order number
        // each time. When the error callback is null, a mismatch is dropped without any report.
        if (activeFlow != null
                && FireOrderConverter.missionIdOf(activeFireMission, activeFlow.getOrderNumber()).equals(missionId)) {
            return true;
        }
        if (errorCallback != null) {
            errorCallback.reportUnexpectedMessage("Unknown fire mission: " + missionId);
        }
        return false;
    }

    private long fftId() {
        try {
            return fireSupportService.getFftId();
        } catch (FireSupportServiceException e) {
            // Wraps the service failure in IllegalArgumentException, the same exception
            // activateFireMission uses to refuse a mission.
            throw new IllegalArgumentException("Unable to activate Fire Mission. " + e.getMessage(), e);
        }
    }

    /**
     * Reports of this gun go to the joint fire cell that owns the mission, else to its observer.
     */
    private static String ownerOf(FireMission fireMission) {
        return fireMission.getJointFireCell() != null ? fireMission.getJointFireCell() : fireMission.getForwardObserver();
    }
}
