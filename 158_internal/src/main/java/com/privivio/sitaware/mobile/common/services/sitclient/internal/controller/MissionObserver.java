package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.MissionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.PrimaryMissionNotification;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Observer for mission notifications from the Network Configuration Service.
 * This observer is responsible for maintaining the currently active mission IDs and the primary
 * mission ID.
 */
@Singleton
public class MissionObserver {
    private final SitConfiguration sitConfiguration;
    private final Set<MissionId> allowedMissionIds;

    @Inject
    public MissionObserver(SitConfiguration sitConfiguration) {
        this.sitConfiguration = sitConfiguration;
        // This set is written only in this constructor. Missions configured later are not added,
        // and concurrent reads need no locking.
        allowedMissionIds = new CopyOnWriteArraySet<>();
        for (String mission : sitConfiguration.getConfiguredMissions()) {
            // MissionId is an enum, so a configured name that matches no constant throws
            // IllegalArgumentException and construction fails.
            allowedMissionIds.add(MissionId.valueOf(mission));
        }
    }

    void update(MissionUpdateNotification update) {
        // The notification is handed to every subscriber in turn, so a copy is narrowed and its list
        // is left whole. Missions that are not configured are never passed on as active.
        List<MissionId> activeMissions = new ArrayList<>(update.getData().getActiveMissions());

        // Remove all missions which are not configured.
        activeMissions.retainAll(allowedMissionIds);

        sitConfiguration.setActiveMissions(activeMissions);
    }

    void update(PrimaryMissionNotification update) {
        // The primary mission is passed through without being checked against the configured
        // missions.
        sitConfiguration.setPrimaryMission(update.getData().getPrimaryMissionId());
    }
}
