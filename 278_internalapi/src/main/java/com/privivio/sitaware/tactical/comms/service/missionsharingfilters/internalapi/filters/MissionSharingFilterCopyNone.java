/*
 * Filter type that marks a sending and receiving mission pair for no copying, and carries only the
 * base fields. getSettings ties it to its own array setting in MissionSharingFilterSettings.
 */
package com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;

/**
 * This filter is used to indicate that no DCS should be copied between two missions.
 *
 */
public final class MissionSharingFilterCopyNone extends MissionSharingFilterBase<MissionSharingFilterCopyNone> {
    public MissionSharingFilterCopyNone() {
    }

    public MissionSharingFilterCopyNone(MissionId sendingMissionId, MissionId receivingMissionId, long lastUpdated) {
        // The base constructor rejects a pair whose two ids are the same object.
        super(sendingMissionId, receivingMissionId, lastUpdated);
    }

    @Override
    public Setting<MissionSharingFilterCopyNone[]> getSettings() {
        // Returns the array setting keyed "stc.dcs.filter.sharing.none".
        return MissionSharingFilterSettings.DCS_FILTERS_NONE;
    }

    @Override
    public String toString() {
        return "MissionSharingFilterCopyNone{} " + super.toString();
    }
}
