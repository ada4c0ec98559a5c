package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.MissionUpdateNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MissionObserver {

    private final FftConfiguration fftConfiguration;
    private final Set<MissionId> allowedMissionIds;

    /**
     * The allowed set is built once from configuration at construction; later configuration
     * changes are not picked up here.
     */
    @Inject
    public MissionObserver(FftConfiguration fftConfiguration) {
        this.fftConfiguration = fftConfiguration;
        allowedMissionIds = new CopyOnWriteArraySet<>();
        for (String mission : fftConfiguration.getFftMissions()) {
            allowedMissionIds.add(MissionId.valueOf(mission));
        }
    }

    void update(MissionUpdateNotification notification) {
        // A copy: the notification goes to the other subscribers of its topic too.
        List<MissionId> activeMissions = new ArrayList<>(notification.getData().getActiveMissions());
        // Keeps only active missions that are allowed. If no missions are allowed, the active
        // list becomes empty.
        activeMissions.retainAll(allowedMissionIds);
        fftConfiguration.setActiveMissions(activeMissions);
    }
}
