/*
 * Filter type that adds a proximity threshold in meters to the base mission pair and timestamp.
 * The threshold takes part in equals, hashCode and toString, so two filters that differ only in
 * distance are distinct values. getSettings binds the type to the geographical-proximity array
 * setting in MissionSharingFilterSettings.
 */
package com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;

/**
 * This filter is used to filter the list of DCS to other missions based on a proximity
 * threshold in meters.
 *
 */
public final class MissionSharingFilterCopyNearby extends MissionSharingFilterBase<MissionSharingFilterCopyNearby> {
    /**
     * Leaves the threshold at 0 and all base fields null.
     */
    public MissionSharingFilterCopyNearby() {
    }

    public MissionSharingFilterCopyNearby(MissionId sendingMissionId,
                                          MissionId receivingMissionId,
                                          int proximityThresholdInMeters,
                                          long lastUpdated
    ) {
        super(sendingMissionId, receivingMissionId, lastUpdated);
        // The value is stored as given, with no range check in this class, so 0 and negative
        // values are kept.
        this.proximityThresholdInMeters = proximityThresholdInMeters;
    }

    private int proximityThresholdInMeters;

    public int getProximityThresholdInMeters() {
        return proximityThresholdInMeters;
    }

    public void setProximityThresholdInMeters(int proximityThresholdInMeters) {
        this.proximityThresholdInMeters = proximityThresholdInMeters;
    }

    @Override
    public Setting<MissionSharingFilterCopyNearby[]> getSettings() {
        return MissionSharingFilterSettings.DCS_FILTERS_GEOGRAPHICAL_PROXIMITY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The base check covers both mission ids, the timestamp and the extra data, so only the
        // threshold remains to compare here.
        if (!super.equals(o)) {
            return false;
        }

        MissionSharingFilterCopyNearby that = (MissionSharingFilterCopyNearby) o;

        return proximityThresholdInMeters == that.proximityThresholdInMeters;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the threshold into the base hash with the same factor of 31 that the base class
        // uses, so equal filters still hash equally.
        result = 31 * result + proximityThresholdInMeters;
        return result;
    }

    @Override
    public String toString() {
        return "MissionSharingFilterCopyNearby{" +
                "proximityThresholdInMeters=" + proximityThresholdInMeters +
                "} " + super.toString();
    }
}
