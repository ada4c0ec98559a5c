package com.privivio.sitaware.tactical.comms.service.fft;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Map;

/**
 * Plain data holder for a mission. Every member is deprecated. No field is validated, and
 * customAttributes stays null until it is set.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class FftMission {
    /**
     * Read and written through getMissionId and setMissionId, so the accessor names differ from
     * the field name.
     */
    private int networkServiceId;
    private String missionName;
    private Map<String, String> customAttributes;

    @Deprecated
    public FftMission() {
    }

    @Deprecated
    public FftMission(int networkServiceId, String missionName) {
        this.networkServiceId = networkServiceId;
        this.missionName = missionName;
    }

    /**
     * Returns the networkServiceId for this mission.
     *
     * @return the networkServiceId.
     */
    @Deprecated
    public int getMissionId() {
        return networkServiceId;
    }

    /**
     * Sets the networkServiceId for this mission.
     *
     * @param networkServiceId the networkServiceId.
     */
    @Deprecated
    public void setMissionId(int networkServiceId) {
        this.networkServiceId = networkServiceId;
    }

    /**
     * Returns the name of this mission.
     *
     * @return the name of this mission.
     */
    @Deprecated
    public String getMissionName() {
        return missionName;
    }

    /**
     * Sets the name this mission.
     *
     * @param missionName the name of this mission.
     */
    @Deprecated
    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    /**
     * Returns the custom attributes for this mission.
     *
     * @return the custom attributes for this mission.
     */
    @Deprecated
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the custom attributes for this mission.
     *
     * @param customAttributes the custom attributes for this mission.
     */
    @Deprecated
    public void setCustomAttributes(Map<String, String> customAttributes) {
        // The caller's map is stored as given, so later changes to it show through
        // getCustomAttributes.
        this.customAttributes = customAttributes;
    }
}
