package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Applies local changes to a mission on the caller's thread, then hands it to
 * FireMissionExecutionController. That controller queues the store update and the Stc request.
 */
@Singleton
public class FireMissionStateChangeProcessor {

    private final String ownCallSign;
    private final FireMissionExecutionController fireMissionExecutionController;

    @Inject
    public FireMissionStateChangeProcessor(final FireMissionExecutionController fireMissionExecutionController,
            SystemSettings systemSettings) {
        this.fireMissionExecutionController = fireMissionExecutionController;
        // The callsign is read once here, so later changes to the setting are not seen by this
        // instance. FireMissionExecutionController reads it on each call instead.
        this.ownCallSign = systemSettings.getCallsign();
    }

    /**
     * Requests Move and FFE for the fire mission and sets the guns to Accepted.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     */
    public void moveAndFFE(FireMissionItem fireMission) {
        // This clock time is advanced again inside the queued command by
        // FireSupportUtil.updateLastModified, so the stored value is derived from it.
        fireMission.setLastModified(SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        // Gun states are changed on the caller's thread before queueing. A mission with no guns
        // simply skips the loop.
        for (GunFireMission gun : fireMission.getGunFireMissions()) {
            gun.setState(GunFireMissionState.ACCEPTED);
        }
        fireMissionExecutionController.requestMoveAndFFE(fireMission, ModelUpdateSource.USER);
    }

    /**
     * Requests Move and CTF for the fire mission.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     */
    public void moveAndClearToFire(FireMissionItem fireMission) {
        // Unlike move and moveAndFFE, this leaves gun states unchanged.
        fireMission.setLastModified(SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        fireMissionExecutionController.requestMoveAndCTF(fireMission, ModelUpdateSource.USER);
    }

    /**
     * Requests Move for the fire mission and sets the guns to Accepted.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     */
    public void move(FireMissionItem fireMission) {
        fireMission.setLastModified(SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        for (GunFireMission gun : fireMission.getGunFireMissions()) {
            gun.setState(GunFireMissionState.ACCEPTED);
        }
        fireMissionExecutionController.requestMoveFm(fireMission, ModelUpdateSource.USER);
    }

    /**
     * Requests the fire for adjust state for the fire mission and sets the guns to Accepted.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     */
    public void requestAdjustShot(FireMissionItem fireMission) {
        fireMission.setLastModified(SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        for (GunFireMission gun : fireMission.getGunFireMissions()) {
            gun.setState(GunFireMissionState.ACCEPTED);
        }
        fireMissionExecutionController.requestFmStateChange(fireMission, FireMissionState.FIRE_FOR_ADJUST, ModelUpdateSource.USER);
    }

    /**
     * Requests the CTA state for the fire mission and sets the guns to Accepted.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     */
    public void requestClearToAdjust(FireMissionItem fireMission) {
        fireMission.setLastModified(SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        for (GunFireMission gun : fireMission.getGunFireMissions()) {
            gun.setState(GunFireMissionState.ACCEPTED);
        }
        fireMissionExecutionController.requestFmStateChange(fireMission, FireMissionState.CLEAR_TO_ADJUST, ModelUpdateSource.USER);
    }

    /**
     * Executes a planned fire mission.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     */
    public void executeFm(FireMissionItem fireMission) {
        fireMission.setLastModified(SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        fireMission.setIsPlanned(false); // A planned mission becomes an active mission when executed
        fireMissionExecutionController.activateFm(fireMission, ModelUpdateSource.USER);
    }

    /**
     * Repeat the fire adjusting message.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     */
    public void repeat(FireMissionItem fireMission) {
        fireMission.setLastModified(SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        fireMissionExecutionController.requestRepeat(fireMission, ModelUpdateSource.USER);
    }

    /**
     * Process a general state change.
     *
     * @param fireMission      the fire mission that has changed state and is to be sent.
     * @param newState         the new fire mission state
     */
    public void processStateChange(FireMissionItem fireMission, FireMissionState newState){
        // The state is written locally before the request is queued, so the stored copy carries
        // newState while Stc has not yet answered.
        fireMission.setState(newState);
        FireSupportUtil.setFMLastModifiedToMostRecent(fireMission, SystemTimeProvider.getTime());
        fireMission.setLastModifiedBy(ownCallSign);
        // Only CLEAR_TO_ADJUST and FIRE_FOR_ADJUST reset the guns, and they are set to ACCEPTED
        // despite the method name.
        if (shouldSetGunStateToReady(newState)) {
            for (GunFireMission gun : fireMission.getGunFireMissions()) {
                gun.setState(GunFireMissionState.ACCEPTED);
            }
        }
        fireMissionExecutionController.requestFmStateChange(fireMission, newState, ModelUpdateSource.USER);
    }

    /**
     * Returns true if the gun state should be changed to Accepted when the fire mission state is newState.
     *
     * @param newState         the new fire mission state
     */
    private boolean shouldSetGunStateToReady(FireMissionState newState) {
        // Calling equals on the constant makes a null newState return false instead of throwing.
        return FireMissionState.CLEAR_TO_ADJUST.equals(newState) ||
                FireMissionState.FIRE_FOR_ADJUST.equals(newState);
    }
}
