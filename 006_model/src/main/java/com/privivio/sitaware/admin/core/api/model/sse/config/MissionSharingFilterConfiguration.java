/*
 * Holds one sharing filter: a filter type key, the other mission's id as a string, a distance in
 * kilometres and a last-updated value kept as a Long. Every field is a nullable reference type,
 * and the no-argument constructor leaves them all null for setter-based filling.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public class MissionSharingFilterConfiguration{
    private String filterTypeKey;
    private String otherMissionId;
    private Integer distanceKm;
    private Long lastUpdated;

    public MissionSharingFilterConfiguration() {

    }

    /**
     * Stores the arguments as given with no checks, so a null distance or timestamp stays null.
     */
    public MissionSharingFilterConfiguration(String filterTypeKey, String otherMissionId, Integer distanceKm, Long lastUpdated) {
        this.filterTypeKey = filterTypeKey;
        this.otherMissionId= otherMissionId;
        this.distanceKm = distanceKm;
        this.lastUpdated = lastUpdated;
    }
    public String getFilterTypeKey() {
        return filterTypeKey;
    }

    public String getOtherMissionId() {
        return otherMissionId;
    }

    public void setFilterTypeKey(String filterTypeKey) {
        this.filterTypeKey = filterTypeKey;
    }

    public void setOtherMissionId(String otherMissionId) {
        this.otherMissionId = otherMissionId;
    }

    public Integer getDistanceKm() {
        return distanceKm;
    }

    public void setDistanceKm(Integer distanceKm) {
        this.distanceKm = distanceKm;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
