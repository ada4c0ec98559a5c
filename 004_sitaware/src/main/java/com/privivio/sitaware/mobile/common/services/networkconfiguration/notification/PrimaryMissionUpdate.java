package com.privivio.sitaware.mobile.common.services.networkconfiguration.notification;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;

import java.io.Serializable;
import java.util.Objects;

/**
 * The POJO for the JSON object representing the notification for a change to the primary mission.
 */
public class PrimaryMissionUpdate implements Serializable {

    /**
     * Holds the new primary mission, its id, and the id of the mission it replaced. Any field may
     * be null after the no-arg constructor.
     */
    private MissionId previousMissionId;
    private Mission primaryMission;
    private MissionId primaryMissionId;

    /**
     * No-arg default constructor.
     */
    public PrimaryMissionUpdate() {
    }

    /**
     * Constructor for setting all fields.
     *
     * @param primaryMission   the primary mission
     * @param primaryMissionId the primary mission id
     * @param previousMissionId the previous mission id
     */
    public PrimaryMissionUpdate(Mission primaryMission, MissionId primaryMissionId, MissionId previousMissionId) {
        // The parameter order (primary mission, primary id, previous id) differs from the field
        // order. Both ids are MissionId, so swapped arguments still compile. Check the order at
        // call sites.
        this.previousMissionId = previousMissionId;
        this.primaryMission = primaryMission;
        this.primaryMissionId = primaryMissionId;
    }

    /**
     * Get the id of the previous mission
     *
     * @return the mission id
     */
    public MissionId getPreviousMissionId() {
        return previousMissionId;
    }

    /**
     * Set the id of the previous mission
     *
     * @param previousMissionId the previous mission id
     */
    public void setPreviousMissionId(MissionId previousMissionId) {
        this.previousMissionId = previousMissionId;
    }

    /**
     * Get the primary mission
     *
     * @return the mission
     */
    public Mission getPrimaryMission() {
        // The Mission object and primaryMissionId are set independently, and nothing in this class
        // keeps them consistent with each other.
        return primaryMission;
    }

    /**
     * Set the primary mission
     *
     * @param primaryMission the primary mission
     */
    public void setPrimaryMission(Mission primaryMission) {
        this.primaryMission = primaryMission;
    }

    /**
     * Get the primary mission id
     *
     * @return the mission id
     */
    public MissionId getPrimaryMissionId() {
        return primaryMissionId;
    }

    /**
     * Set the primary mission id
     *
     * @param primaryMissionId the primary mission id
     */
    public void setPrimaryMissionId(MissionId primaryMissionId) {
        this.primaryMissionId = primaryMissionId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrimaryMissionUpdate that = (PrimaryMissionUpdate) o;
        return previousMissionId == that.previousMissionId &&
                Objects.equals(primaryMission, that.primaryMission) &&
                primaryMissionId == that.primaryMissionId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(previousMissionId, primaryMission, primaryMissionId);
    }

}
