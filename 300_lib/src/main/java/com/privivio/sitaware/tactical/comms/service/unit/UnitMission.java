/*
 * Holds one mission the unit service supports: its numeric id, its name and a map of custom
 * attributes from name to value. The no-argument constructor and setters let a binding fill it
 * field by field. The full constructor stores its arguments as given, so the attribute map is
 * shared with the caller, not copied.
 */
package com.privivio.sitaware.tactical.comms.service.unit;

import java.util.Map;

/**
 * A mission supported by the unit service.
 */
public class UnitMission {

    private int missionId;
    private String missionName;
    private Map<String, String> customAttributes;

    public UnitMission() {
    }

    public UnitMission(int missionId, String missionName, Map<String, String> customAttributes) {
        this.missionId = missionId;
        this.missionName = missionName;
        this.customAttributes = customAttributes;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }
}
