package com.privivio.sitaware.mobile.common.services.sitclient.internal.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.admin.core.settings.sit.SitClientSettings;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Configuration class for the Common Situation Service. Holds the configuration for the system being set at startup.
 */
@Singleton
public class SitConfiguration {

    /**
     * Configured missions and poller interval are read once at construction. Later setting changes
     * are not seen by this instance.
     */
    private final String[] configuredMissions;
    private final int pollerInterval;
    /**
     * One lock guards both activeMissions and primaryMission, so readers on other threads see the
     * latest write.
     */
    private final Object missionLock = new Object();
    private List<MissionId> activeMissions;
    private MissionId primaryMission;

    @Inject
    public SitConfiguration(ConfigurationService configurationService) {
        this.configuredMissions = configurationService.readSetting(SitClientSettings.SIT_USER_MISSIONS);
        this.pollerInterval = configurationService.readSetting(SitClientSettings.SIT_REFRESH_RATE);
    }

    /**
     * Get the missions for the current user when the service started.
     */
    public String[] getConfiguredMissions() {
        return configuredMissions;
    }


    /**
     * Gets the current active missions for the client that can be retrieved from the Common Situation Service.
     * Returns an empty list if no active missions have been set.
     *
     * @return Currently active missions for the client or an empty list.
     */
    public List<MissionId> getActiveMissions() {
        synchronized (missionLock) {
            // The list is null until setActiveMissions is first called, or after it is called with
            // null.
            if (activeMissions == null) {
                return Collections.emptyList();
            }

            // This is a read-only view over the list the setter received, not a copy. Changes made
            // through that list stay visible here.
            return Collections.unmodifiableList(activeMissions);
        }
    }

    /**
     * Changes the active mission ids currently being used by the Common Situation Service.
     *
     * @param activeMissions The ids of the new selected active missions to be used
     */
    public void setActiveMissions(List<MissionId> activeMissions) {
        synchronized (missionLock) {
            // Stores the given list itself. getActiveMissions wraps it rather than copying it.
            this.activeMissions = activeMissions;
        }
    }

    /**
     * Gets the mission that a symbol is added to when we create it.
     *
     * @return Primary mission currently used by the client.
     */
    public MissionId getPrimaryMission() {
        synchronized (missionLock) {
            return primaryMission;
        }
    }

    /**
     * Changes the primary mission id used for creating symbols by the Common Situation Service.
     *
     * @param primaryMission The current primary mission.
     */
    public void setPrimaryMission(MissionId primaryMission) {
        synchronized (missionLock) {
            this.primaryMission = primaryMission;
        }
    }

    /**
     * Get refresh interval used for the Common Situation Poller.
     *
     * @return The Common Situation Poller interval.
     */
    public int getPollerInterval() {
        return pollerInterval;
    }
}
