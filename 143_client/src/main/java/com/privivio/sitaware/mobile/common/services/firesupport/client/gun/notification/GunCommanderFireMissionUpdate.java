package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.DeletedGunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * A notification class for updates for fire missions made by change listener to the relevant services.
 */
public class GunCommanderFireMissionUpdate implements Serializable {

    /**
     * One update may carry all three kinds of change at once. Each collection holds only its own
     * kind. The update source is not part of equals or hashCode.
     */
    private Collection<GunCommanderFireMissionItem> updatedGunCommanderFireMissions;
    private Collection<DeletedGunCommanderFireMissionItem> deletedGunCommanderFireMissions;
    private Collection<GunCommanderFireMissionItem> createdGunCommanderFireMissions;
    private ModelUpdateSource modelUpdateSource;

    /**
     * Default constructor for this object
     */
    public GunCommanderFireMissionUpdate() {
        // Growable lists, so the add methods below work immediately on an update built this way.
        updatedGunCommanderFireMissions = new ArrayList<>();
        deletedGunCommanderFireMissions = new ArrayList<>();
        createdGunCommanderFireMissions = new ArrayList<>();
    }

    /**
     * Constructor for this object, used for notifying the client what fire missions has changed
     *
     * @param updatedGunCommanderFireMissions the updated or current list of fire missions for the gun commander
     * @param deletedGunCommanderFireMissions list of fire missions that has been deleted
     * @param createdGunCommanderFireMissions list of created fire missions
     */
    public GunCommanderFireMissionUpdate(Collection<GunCommanderFireMissionItem> updatedGunCommanderFireMissions,
                                         Collection<DeletedGunCommanderFireMissionItem> deletedGunCommanderFireMissions,
                                         Collection<GunCommanderFireMissionItem> createdGunCommanderFireMissions) {
        // The collections are stored as passed, not copied, so later changes by the caller show up
        // here. Null arguments make hasContent and the add methods throw NullPointerException.
        // Fixed-size lists such as Collections.emptyList make the add methods throw
        // UnsupportedOperationException.
        this.updatedGunCommanderFireMissions = updatedGunCommanderFireMissions;
        this.deletedGunCommanderFireMissions = deletedGunCommanderFireMissions;
        this.createdGunCommanderFireMissions = createdGunCommanderFireMissions;
    }

    /**
     * Adds a fire mission to the internal collection of created objects
     *
     * @param addedGunCommanderFireMission fire mission to add
     */
    public void addGunCommanderFireMissions(GunCommanderFireMissionItem addedGunCommanderFireMission) {
        // No duplicate check is made here; whether a repeated item is kept depends on the
        // collection type passed in.
        createdGunCommanderFireMissions.add(addedGunCommanderFireMission);
    }

    /**
     * Adds a fire mission to the internal collection of updated objects
     *
     * @param updatedGunCommanderFireMission fire mission to add
     */
    public void updateGunCommanderFireMissions(GunCommanderFireMissionItem updatedGunCommanderFireMission) {
        updatedGunCommanderFireMissions.add(updatedGunCommanderFireMission);
    }

    /**
     * Adds a fire mission to the internal collection of deleted objects
     *
     * @param deletedGunCommanderFireMission fire mission to add
     */
    public void deleteGunCommanderFireMissions(DeletedGunCommanderFireMissionItem deletedGunCommanderFireMission) {
        deletedGunCommanderFireMissions.add(deletedGunCommanderFireMission);
    }

    /**
     * @return returns true if the notification has any differences compared to the cached info
     */

    public boolean hasContent() {
        // True if any one list is non-empty. For example, 0 created, 0 updated and 1 deleted gives
        // true.
        return  !createdGunCommanderFireMissions.isEmpty() ||
                !updatedGunCommanderFireMissions.isEmpty() ||
                !deletedGunCommanderFireMissions.isEmpty();
    }


    /**
     * Returns list of updated gun commander fire missions
     *
     * @return updatedGunCommanderFireMissions item
     */
    public Collection<GunCommanderFireMissionItem> getUpdatedGunCommanderFireMissions() {
        // Returns the live collection, so changes to it alter this update.
        return updatedGunCommanderFireMissions;
    }


    /**
     * Sets the list of updated gun commander fire missions
     *
     * @param updatedGunCommanderFireMissions the updated fire missions
     */
    public void setUpdatedGunCommanderFireMissions(Collection<GunCommanderFireMissionItem> updatedGunCommanderFireMissions) {
        this.updatedGunCommanderFireMissions = updatedGunCommanderFireMissions;
    }

    /**
     * Returns list of newly deleted gun commander fire missions
     *
     * @return deletedGunCommanderFireMissions item
     */
    public Collection<DeletedGunCommanderFireMissionItem> getDeletedGunCommanderFireMissions() {
        return deletedGunCommanderFireMissions;
    }

    /**
     * Sets the list of deleted gun commander fire missions
     *
     * @param deletedGunCommanderFireMissions the deleted fire missions
     */
    public void setDeletedGunCommanderFireMissions(Collection<DeletedGunCommanderFireMissionItem> deletedGunCommanderFireMissions) {
        this.deletedGunCommanderFireMissions = deletedGunCommanderFireMissions;
    }

    /**
     * Returns list of newly created gun commander fire missions
     *
     * @return createdGunCommanderFireMissions item
     */
    public Collection<GunCommanderFireMissionItem> getCreatedGunCommanderFireMissions() {
        return createdGunCommanderFireMissions;
    }

    /**
     * Sets the list of newly created gun commander fire missions
     *
     * @param newGunCommanderFireMissions the newly created fire missions
     */
    public void setCreatedGunCommanderFireMissions(Collection<GunCommanderFireMissionItem> newGunCommanderFireMissions) {
        this.createdGunCommanderFireMissions = newGunCommanderFireMissions;
    }

    /**
     * Null unless set explicitly; neither constructor assigns it.
     */
    public ModelUpdateSource getModelUpdateSource() {
        return modelUpdateSource;
    }

    public void setModelUpdateSource(ModelUpdateSource modelUpdateSource) {
        this.modelUpdateSource = modelUpdateSource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunCommanderFireMissionUpdate that = (GunCommanderFireMissionUpdate) o;
        // Only the three collections are compared, not the source. List equality applies, so an
        // empty ArrayList equals Collections.emptyList().
        return Objects.equals(updatedGunCommanderFireMissions, that.updatedGunCommanderFireMissions)
                && Objects.equals(deletedGunCommanderFireMissions, that.deletedGunCommanderFireMissions)
                && Objects.equals(createdGunCommanderFireMissions, that.createdGunCommanderFireMissions);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals and leaves out the source, so the two stay
        // consistent.
        return Objects.hash(updatedGunCommanderFireMissions, deletedGunCommanderFireMissions, createdGunCommanderFireMissions);
    }
}
