/*
 * Identifies a mission by id and carries its display name. Only the id takes part in equals and
 * hashCode.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.sit;

public class SitMissionId {
    private String missionId;
    private String missionName;

    public SitMissionId() {
    }

    public SitMissionId(String missionId, String missionName) {
        this.missionId = missionId;
        this.missionName = missionName;
    }

    public String getMissionId() {
        return missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SitMissionId that = (SitMissionId) o;

        // missionName is ignored, so ("m1", "Alpha") equals ("m1", "Beta"); two null ids are
        // equal.
        return missionId != null ? missionId.equals(that.missionId) : that.missionId == null;

    }

    @Override
    public int hashCode() {
        return missionId != null ? missionId.hashCode() : 0;
    }
}
