package com.privivio.sitaware.mobile.common.services.networkconfiguration.notification;

import com.privivio.sitaware.framework.mission.MissionId;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * The POJO for the JSON object representing active missions.
 */
public class MissionUpdate implements Serializable {

    // The list of active missions
    private Collection<MissionId> activeMissions;

    /**
     * No-arg constructor for the MissionUpdate POJO.
     */
    public MissionUpdate() {

    }

    /**
     * Constructor for MissionUpdate object which sets the active network missions
     * @param activeMissions the active missions
     */
    public MissionUpdate(List<MissionId> activeMissions) {
        // The field is typed as Collection, but the constructor and setter accept only a List, so
        // the value is always a List or null.
        this.activeMissions = activeMissions;
    }

    /**
     * Get the active missions.
     *
     * @return the active mission IDs
     */
    public Collection<MissionId> getActiveMissions() {
        // Returns null after the no-arg constructor, because there is no empty fallback here.
        return activeMissions;
    }

    /**
     * Sets the active missions POJO field
     * @param activeMissions collection of active missions
     */
    public void setActiveMissions(List<MissionId> activeMissions) {
        this.activeMissions = activeMissions;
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
        MissionUpdate that = (MissionUpdate) o;
        // Compares the lists with List equality, so two updates match only with the same missions
        // in the same order.
        return Objects.equals(activeMissions, that.activeMissions);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return Objects.hash(activeMissions);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "NetworkUpdate{" +
                "activeMissions=" + activeMissions +
                '}';
    }
}
