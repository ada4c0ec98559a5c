/*
 * Carries a mission's name, alias, primary flag and a map of Network objects under String keys,
 * for transfer to or from a REST endpoint. The full constructor sets all four fields. The
 * name-only constructor sets just the name. The alias and flag can be changed later through
 * setters, but the map cannot.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest;

import java.util.Map;

/**
 * Mission object that is transferred to/from a REST API endpoint
 */
public class Mission {

    private String missionName;
    private String missionAlias;
    private boolean primary;
    private Map<String, Network> networkIds;

    public Mission(String missionName, String missionAlias, boolean primary, Map<String, Network> networkIds) {
        this.missionName = missionName;
        this.missionAlias = missionAlias;
        this.primary = primary;
        this.networkIds = networkIds;
    }

    /**
     * Leaves missionAlias null, primary false and networkIds null, so callers of getNetworkIds
     * must handle a null map.
     */
    public Mission(String missionName) {
        this.missionName = missionName;
    }

    public String getMissionName() {
        return missionName;
    }

    public String getMissionAlias() {
        return missionAlias;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * Returns the very map given to the constructor, so changes made through it or by the original
     * holder show up here.
     */
    public Map<String, Network> getNetworkIds() {
        return networkIds;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public void setMissionAlias(String missionAlias) {
        this.missionAlias = missionAlias;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
