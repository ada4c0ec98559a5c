/*
 * Holds a mission's id, name and string-to-string custom attributes as a JSON-bound bean that
 * ignores unknown properties. Equality and hashing look only at missionId. Two missions with the
 * same id but different names or attributes therefore count as equal, and they collapse to one
 * entry in a set or as a map key. The hash is the id itself, which keeps it consistent with
 * equals.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

/**
 * This class represents a mission for unit
 */
@ApiModel(description = "This class represents a Unit Mission.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitMission {

    /**
     * Construct new mission
     */
    public UnitMission() {
    }

    /**
     * Construct new mission with given values
     * @param missionId the mission id
     * @param missionName the mission name
     * @param customAttributes custom attributes
     */
    public UnitMission(int missionId, String missionName, Map<String, String> customAttributes) {
        this.missionId = missionId;
        this.missionName = missionName;
        // The map is kept by reference, so later changes made by the caller show in this mission.
        this.customAttributes = customAttributes;
    }

    private int missionId;
    private String missionName;
    private Map<String, String> customAttributes;

    @ApiModelProperty(value = "The id associated with the mission.")
    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    @ApiModelProperty(value = "The name of the mission.")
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



    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // UnitMission.
        if (o == null || getClass() != o.getClass()) return false;

        UnitMission that = (UnitMission) o;

        // The name and attributes are deliberately not compared; the id alone decides equality.
        if (missionId != that.missionId) return false;

        return true;
    }

    @Override public int hashCode() {
        // Returning the id gives equal missions equal hashes; for example, mission 7 hashes to 7.
        return missionId;
    }

    @Override public String toString() {
        // The mission name is not printed.
        StringBuffer map = new StringBuffer();
        // Null attributes print as nothing after "customAttributes=". Each entry becomes Key='k'
        // Value='v' plus a newline, so {a=1} prints Key='a' Value='1'.
        if (customAttributes != null) {
            for(Map.Entry e : customAttributes.entrySet()) {
                map.append("Key='" + e.getKey() + "'"+
                           " Value='" + e.getValue() + "'\n");
            }
        }
        // The int id is printed inside quotes, for example missionId='7'.
        return "UnitMission{" +
                "missionId='" + missionId + '\'' +
                ", customAttributes=" + map +
                '}';
    }
}
