package com.privivio.sitaware.tactical.comms.service.mission.rest;

/**
 * Mission name object that is used by various REST Api endpoints
 */
public class MissionName {
    private String missionName;
    private String displayName;

    /**
     * Both fields stay null with this constructor, and there are no setters to fill them.
     */
    public MissionName() {
    }

    public MissionName(String missionName, String displayName) {
        this.missionName = missionName;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMissionName() {
        return missionName;
    }
}
