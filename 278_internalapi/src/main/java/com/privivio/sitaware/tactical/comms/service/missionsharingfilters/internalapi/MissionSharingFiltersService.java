package com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi;

import com.privivio.sitaware.framework.mission.MissionId;

import java.util.Collection;

/**
 * Service API providing access to settings for the MissionSharingFilters.
 *
 */
public interface MissionSharingFiltersService {

    /**
     * Get a list of MissionSharingFilters that relevant for the currently active missions.
     *
     * @return A list of the MissionSharingFilters relevant for the current mission config.
     */
    Collection<MissionSharingFilterBase> getMissionSharingFiltersForCurrentMissions();

    /**
     * Get the specific filter for the sending and receiving missions.
     *
     * @param sendingMissionId   The sending mission id.
     * @param receivingMissionId The receiving mission id.
     * @return The MissionSharingFilter for the specified missions.
     */
    MissionSharingFilterBase getMissionSharingFilterForMissions(MissionId sendingMissionId, MissionId receivingMissionId);

    /**
     * Add a MissionSharingFilter to the list of filters.
     *
     * @param missionSharingFilter The filter to add.
     */
    void addMissionSharingFilter(MissionSharingFilterBase missionSharingFilter);

    /**
     * Add a list of MissionSharingFilters to the list filters.
     *
     * @param missionSharingFilters The filters to add.
     */
    void addMissionSharingFilters(Collection<MissionSharingFilterBase> missionSharingFilters);

    /**
     * Add a {@link MissionSharingFiltersListener}.
     * 
     * @param listener The {@link MissionSharingFiltersListener} to add.
     */
    void addMissionSharingFilterListener(MissionSharingFiltersListener listener);
    
    /**
     * Remove a {@link MissionSharingFiltersListener}.
     * 
     * @param listener The {@link MissionSharingFiltersListener} to remove.
     */
    void removeMissionSharingFilterListener(MissionSharingFiltersListener listener);
}
