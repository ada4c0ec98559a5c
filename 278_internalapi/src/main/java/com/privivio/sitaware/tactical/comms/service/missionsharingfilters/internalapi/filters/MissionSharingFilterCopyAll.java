/*
 * Filter type that marks a sending and receiving mission pair for copying everything, and carries
 * no fields beyond the base ones. getSettings ties it to its own array setting in
 * MissionSharingFilterSettings.
 */
package com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;

/**
 * This filter is used to copy all DCS between missions.
 *
 */
public final class MissionSharingFilterCopyAll extends MissionSharingFilterBase<MissionSharingFilterCopyAll> {
    public MissionSharingFilterCopyAll() {

    }

    public MissionSharingFilterCopyAll(MissionId sendingMissionId, MissionId receivingMissionId, long lastUpdated) {
        // The base constructor throws when both ids are the same object.
        super(sendingMissionId, receivingMissionId, lastUpdated);
    }

    @Override
    public Setting<MissionSharingFilterCopyAll[]> getSettings() {
        // Returns the array setting keyed "stc.dcs.filter.sharing.all".
        return MissionSharingFilterSettings.DCS_FILTERS_ALL;
    }

    @Override
    public String toString() {
        return "MissionSharingFilterCopyAll{} " + super.toString();
    }
}
