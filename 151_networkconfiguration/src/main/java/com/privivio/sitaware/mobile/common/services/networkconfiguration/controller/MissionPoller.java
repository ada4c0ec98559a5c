/*
 * Tracks two pieces of mission-manager state between polls, the primary mission id and the ordered
 * list of active mission ids, and publishes a notification only when one of them differs from what
 * the previous poll saw. Each run of doPoll checks the primary mission first and the active list
 * second, so when both change in one poll the primary-mission notification is published first.
 * Both caches start empty and belong only to this instance.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.admin.core.settings.network.NetworkSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.MissionUpdate;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.MissionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.PrimaryMissionNotification;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.PrimaryMissionUpdate;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Polls the mission manager for changes either to the active missions or the primary mission id and publishes changes
 * to relevant listeners.
 */
@Singleton
public class MissionPoller extends StcServicePoller<MissionManager> {

    private final NotificationService notificationService;
    /**
     * Active ids seen on the last poll. It starts empty, so an empty list on the first poll counts
     * as no change and nothing is published.
     */
    private final List<MissionId> missionIds = new ArrayList<>();
    /**
     * Stays null until the first poll, so the first id the manager reports counts as a change and
     * is published with a null previous id.
     */
    private MissionId primaryMission = null;

    @Inject
    public MissionPoller(MissionManager service,
                         NotificationService notificationService,
                         ConfigurationService configurationService) {
        // The interval comes from the network settings. The name and class identify this poller to
        // the base poller.
        super(configurationService.readSetting(NetworkSettings.MISSION_POLL_INTERVAL),
                "missionPoller",
                service,
                notificationService,
                MissionManager.class);
        this.notificationService = notificationService;
    }

    @Override
    protected void doPoll(MissionManager service) {
        pollPrimaryMission(service);
        pollActiveMissions(service);
    }

    private void pollPrimaryMission(MissionManager service) {
        MissionState missionState = service.getPrimaryMissionState();
        // Example: the cached id is A and the manager now reports B, so B is stored and the update
        // carries new id B and previous id A. If the manager reports A again, nothing is sent.
        if (!missionState.getMissionId().equals(primaryMission)) {
            MissionId previous = primaryMission;
            primaryMission = missionState.getMissionId();
            notifyPrimaryMission(missionState, previous);
        }
    }

    private void pollActiveMissions(MissionManager service) {
        List<MissionId> missionStates = service.getActiveMissionIdList();
        // List equality depends on order, so the same ids in a different order count as a change
        // and are published again.
        if (missionStates.equals(missionIds)) {
            return;
        }
        // The cache is replaced before publishing so that the next poll compares against this
        // result.
        missionIds.clear();
        missionIds.addAll(missionStates);
        notifyNetworkChanges(missionStates);
    }

    private void notifyNetworkChanges(List<MissionId> missionStates) {
        MissionUpdate update = new MissionUpdate(missionStates);
        notificationService.publish(new MissionUpdateNotification(update));
    }

    private void notifyPrimaryMission(MissionState newMissionState, MissionId oldMissionId) {
        // The published mission holds only the display name and the primary flag. The new and old
        // ids travel separately in the update.
        Mission newPrimaryMission = new Mission(newMissionState.getMissionDisplayName(), newMissionState.isPrimary());

        PrimaryMissionUpdate update = new PrimaryMissionUpdate(newPrimaryMission,
                newMissionState.getMissionId(),
                oldMissionId);
        notificationService.publish(new PrimaryMissionNotification(update));
    }
}
