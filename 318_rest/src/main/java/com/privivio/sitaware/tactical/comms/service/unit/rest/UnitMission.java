/*
 * Identifies a mission by numeric id and name, with a map of custom attributes. Equality and
 * hashing depend on the id alone, so the object works as a set element or map key by id. toString
 * writes out the id and each attribute pair.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitMission {

    private int missionId;

    private String missionName;

    private Map<String, String> customAttributes; // Only string for now

    public UnitMission() {

    }

    /**
     * Stores the map as given, with no copy, so later changes to it show up here.
     */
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

    /**
     * Treats two missions as equal when their ids match and their runtime classes are identical.
     * Mission 5 named "A" equals mission 5 named "B", whatever their attributes are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UnitMission that = (UnitMission) o;

        if (missionId != that.missionId) {
            return false;
        }

        return true;
    }

    /**
     * Returns the id itself, in line with equals: mission 7 hashes to 7.
     */
    @Override
    public int hashCode() {
        return missionId;
    }

    /**
     * The name is not printed. Id 3 with {a=b} gives "UnitMission{missionId='3',
     * customAttributes=Key='a' Value='b'\n}", and entries follow the map's own iteration order.
     */
    @Override
    public String toString() {
        StringBuffer map = new StringBuffer();
        if (customAttributes != null) {
            for(Map.Entry e : customAttributes.entrySet()) {
                map.append("Key='" + e.getKey() + "'" + " Value='" + e.getValue() + "'" + "\n");
            }
        }
        return "UnitMission{" +
                "missionId='" + missionId + '\'' + ", customAttributes=" + map + '}';
    }
}
