package com.privivio.sitaware.mobile.common.services.fftclient.internal.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.admin.core.settings.user.UserInformationSettings;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FftConfiguration {
    private final ConfigurationService configurationService;
    private final int fftTimeOutSeconds;
    private final User ownUser;
    private final Object missionLock = new Object();

    private List<MissionId> activeMissions;

    @Inject
    public FftConfiguration(ConfigurationService configurationService) {
        // Read once here, so later changes to this setting never reach getFftTimeOutSeconds.
        fftTimeOutSeconds = configurationService.readSetting(FftClientSettings.FFT_TIMEOUT);
        this.configurationService = configurationService;
        String callSign = configurationService.readSetting(UserInformationSettings.OWN_CALLSIGN);
        // The own user is fixed at construction and stamped with the time this object was built.
        ownUser = new CallSignUser(callSign, SystemTimeProvider.getTime());
    }

    /**
     * Represents the mission ids from the configuration as strings.
     *
     * @return A String array of mission ids.
     */
    public String[] getFftMissions() {
        // Unlike the timeout, mission ids are read from configuration on every call.
        return configurationService.readSetting(FftClientSettings.MISSION_IDS);
    }

    /**
     * Represents the own user, created from the configured call sign.
     *
     * @return The own user.
     */
    public User getOwnUser() {
        return ownUser;
    }

    /**
     * Gets the active missions that own user is part of.
     *
     * @return A list of missions, may be empty but never null.
     */
    public List<MissionId> getActiveMissions() {
        synchronized (missionLock) {
            if(activeMissions == null) {
                return Collections.emptyList();
            }

            // A read-only view, not a copy: later changes the setter's caller makes to that list
            // still show through.
            return Collections.unmodifiableList(activeMissions);
        }
    }

    /**
     * Set the active missions that own user is part of.
     *
     * @param activeMissions A list of active missions.
     */
    public void setActiveMissions(List<MissionId> activeMissions) {
        synchronized (missionLock) {
            // Keeps the caller's list by reference; null is accepted and reads back as an empty
            // list.
            this.activeMissions = activeMissions;
        }
    }

    /**
     * Returns the configured FFT timeout in seconds.
     *
     * @return Number of seconds.
     */
    public int getFftTimeOutSeconds() {
        return fftTimeOutSeconds;
    }
}
