package com.privivio.sitaware.bm.sit;

import java.util.Objects;

/**
 * A mission the client shows the situation of: its name and id. Two missions are equal when both
 * are.
 */
public class SitMission {

    private final String missionName;
    private final Integer missionId;

    public SitMission(String missionName, Integer missionId) {
        this.missionName = missionName;
        this.missionId = missionId;
    }

    public String getName() {
        return missionName;
    }

    public Integer getId() {
        return missionId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SitMission)) {
            return false;
        }
        SitMission that = (SitMission) o;
        return Objects.equals(missionId, that.missionId) && Objects.equals(missionName, that.missionName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(missionName, missionId);
    }
}
