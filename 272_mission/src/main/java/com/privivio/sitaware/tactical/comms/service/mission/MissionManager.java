package com.privivio.sitaware.tactical.comms.service.mission;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;
import java.util.List;

/**
 * Provides services for managing and observing mission activation state
 */
@JapiAnnotations.SDKProvidedService
public interface MissionManager {
    /**
     * Unlike getActiveMissions, this list is not limited to active missions.
     */
    List<MissionState> getAllMissions();

    /**
     * Get mission
     *
     * @param missionName the mission to retrieve
     * @return the mission state or null if mission not found
     * @see #getMission(MissionId) 
     */
    @Deprecated
    MissionState getMission(String missionName);

    /**
     * Get mission
     *
     * @param missionId the mission to retrieve
     * @return the mission state or null if mission not found
     */
    MissionState getMission(MissionId missionId);

    /**
     * Update the networkToMissionsReference with the new missions
     *
     * @param network the network to update with
     * @param missions the new missions
     */
    @Deprecated
    void updateNetworkToMissionsReference(String network, Collection<String> missions);

    /**
     * Update the networkToMissionsReference with the new missions
     *
     * @param network the network to update with
     * @param missions the new missions
     */
    void updateNetworkToMissionsReference2(String network, Collection<MissionId> missions);

    /**
     * Add sa network to a given mission
     *
     * @param networkId the network to add
     * @param missionName the mission receiving the network
     * @return boolean indicating if the underlying data model have changed
     * @see #addNetworkToMission(String, MissionId)
     */
    @Deprecated
    boolean addNetworkToMission(String missionName, String networkId);

    /**
     * Add sa network to a given mission
     *
     * @param networkId the network to add
     * @param missionId the mission receiving the network
     * @return boolean indicating if the underlying data model have changed
     */
    boolean addNetworkToMission(String networkId, MissionId missionId);

    /**
     * Remove a network/mission mapping from the data model
     *
     * @param missionName the mission containing the network
     * @param networkId the network to remove
     *
     * @return boolean indicating if the underlying data model have changed
     * @see #removeNetworkFromMission(String, MissionId)
     */
    @Deprecated
    boolean removeNetworkFromMission(String missionName, String networkId);

    /**
     * Remove a network/mission mapping from the data model
     *
     * @param networkId the network to remove from the mission
     * @param missionId the mission containing the network
     * @return boolean indicating if the underlying data model have changed
     */
    boolean removeNetworkFromMission(String networkId, MissionId missionId);

    /**
     * Set the primary mission
     *
     * @param missionName the primary mission
     * @return boolean indicating if the underlying data model have changed (if user selected the same missionId)
     * @see #setPrimaryMission(MissionId)
     */
    @Deprecated
    boolean setPrimaryMission(String missionName);

    /**
     *
     * @param missionId the primary mission to set
     * @return boolean indicating if the underlying data model have changed (if user selected the same missionId)
     */
    boolean setPrimaryMission(MissionId missionId);

    /**
     * Get missionId state for the primary mission
     *
     * @return the primary mission
     */
    MissionState getPrimaryMissionState();

    /**
     * To handle all mission-related events
     *
     * @param listener the listener to notify
     */
    void addMissionChangeListener(MissionChangeListener listener);

    /**
     * Removes a listener that was registered with addMissionChangeListener.
     */
    void removeMissionChangeListener(MissionChangeListener listener);

    /**
     * @return a list of the active missions using deprecated ints as ids
     * @see #getActiveMissionIdList() 
     * @see MissionId
     */
    @Deprecated
    Integer[] getActiveMissionIds();

    /**
     * Replaces the deprecated getActiveMissionIds and returns MissionId values instead of integer
     * ids.
     */
    List<MissionId> getActiveMissionIdList();

    /**
     * A MissionState counts as active when it is primary or has at least one active network.
     */
    List<MissionState> getActiveMissions();

    /**
     * Checks one mission by MissionId, without building the whole list of active missions.
     */
    boolean isActiveMission(MissionId missionId);

    /**
     * Get the missions that reference a sa network. The network might still be
     * inactive
     *
     * @param networkId the network to retrieve for
     * @return the missions that are handled by the network
     */
    List<MissionState> getMissionsReferencingNetwork(String networkId);

    /**
     * Deprecated form that returns a String. Use getMissionIdFromDisplayName to get a MissionId.
     */
    @Deprecated
    String getMissionNameFromDisplayName(String displayName);

    /**
     * Looks up a MissionId from its display name.
     */
    MissionId getMissionIdFromDisplayName(String displayName);
}
