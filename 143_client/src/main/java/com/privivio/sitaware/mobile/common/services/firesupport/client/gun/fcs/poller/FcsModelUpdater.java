/*
 * Applies a fire mission execution state fetched from the STC to the local model. Before the state
 * is passed to the notification service, its pending commands are compared with those the
 * notification service currently reports. A forced gun fire mission poll is triggered when the two
 * differ.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcPoller;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Encapsulates the application of changes in a @{@link FmExecutionState} onto the local FM model.
 */
@Singleton
public class FcsModelUpdater {

    private FcsNotificationService fcsNotificationService;
    private GunCommanderFireMissionStcPoller gunFireMissionStcPoller;

    @Inject
    public FcsModelUpdater(FcsNotificationService fcsNotificationService, GunCommanderFireMissionStcPoller gunFireMissionStcPoller) {
        this.fcsNotificationService = fcsNotificationService;
        this.gunFireMissionStcPoller = gunFireMissionStcPoller;
    }

    public void updateModelFromStc(FmExecutionState fmExecutionState) {
        // This runs before sendFmUpdate, so the comparison is made against the pending commands
        // held before this update is delivered.
        pollGunFireMissionsWhenPendingCommandsUpdated(fmExecutionState);
        fcsNotificationService.sendFmUpdate(fmExecutionState);
    }

    private void pollGunFireMissionsWhenPendingCommandsUpdated(FmExecutionState fmExecutionState) {
        // Objects.equals treats two nulls as equal, so no poll is forced in that case. A null on
        // only one side counts as a difference and forces a poll.
        if (!Objects.equals(fmExecutionState.getPendingCommands(), fcsNotificationService.getPendingCommands())) {
            gunFireMissionStcPoller.forcePollGunFireMissions();
        }
    }

}
