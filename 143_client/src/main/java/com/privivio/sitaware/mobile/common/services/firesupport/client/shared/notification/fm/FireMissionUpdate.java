/*
 * Serializable change set for fire missions, grouping items into new, updated and deleted
 * collections, plus an optional ModelUpdateSource. Callers either pass three collections at once
 * or start from the no-argument constructor and append items with the add methods, then can call
 * hasContent before sending. Equality and hashing compare only the three collections and ignore
 * the update source.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.DeletedFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class FireMissionUpdate implements Serializable {
    private Collection<FireMissionItem> updatedFireMissions;
    private Collection<DeletedFireMissionItem> deletedFireMissions;
    private Collection<FireMissionItem> newFireMissions;
    /**
     * Both constructors leave this null, and only setModelUpdateSource assigns it.
     */
    private ModelUpdateSource modelUpdateSource;

    /**
     * Keeps the given collection references as they are, without copying, so the add methods below
     * work only if these collections are modifiable; Collections.emptyList and singletonList, as
     * the providers pass, reject add with UnsupportedOperationException.
     */
    public FireMissionUpdate (Collection<FireMissionItem> updatedFireMissions, Collection<DeletedFireMissionItem> deletedFireMissions,
                              Collection<FireMissionItem> newFireMissions) {
        this.updatedFireMissions = updatedFireMissions;
        this.deletedFireMissions = deletedFireMissions;
        this.newFireMissions = newFireMissions;
    }

    /**
     * Creates an update with empty collections.
     */
    public FireMissionUpdate() {
        // New ArrayLists give the add methods a modifiable starting point, and hasContent returns
        // false until one of those methods is called.
        this.updatedFireMissions = new ArrayList<>();
        this.deletedFireMissions = new ArrayList<>();
        this.newFireMissions = new ArrayList<>();
    }

    /**
     * Add a new fire mission to the collection of new fire missions.
     */
    public void addFireMissionToNewFireMissions(FireMissionItem newFireMission) {
        this.newFireMissions.add(newFireMission);
    }

    /**
     * Add a fire mission with updated fire mission items to the collection of updated fire missions.
     */
    public void addFireMissionToUpdatedFireMissions(FireMissionItem updatedFireMission) {
        this.updatedFireMissions.add(updatedFireMission);
    }

    /**
     * Add a fire mission with deleted fire mission items to the collection of deleted fire missions.
     */
    public void addDeletedFireMissionToDeletedFireMissions(DeletedFireMissionItem deletedFireMission) {
        this.deletedFireMissions.add(deletedFireMission);
    }

    /**
     * @return true if there are any new, updated or deleted fire missions.
     */
    public boolean hasContent() {
        // For example, one deleted item with both other collections empty gives true; a null
        // collection, which the setters or the three-argument constructor allow, makes this call
        // throw NullPointerException.
        return !newFireMissions.isEmpty() || !updatedFireMissions.isEmpty() || !deletedFireMissions.isEmpty();
    }

    /**
     * Returns the stored collection itself, so changes made through it alter this update.
     */
    public Collection<FireMissionItem> getUpdatedFireMissions() {
        return updatedFireMissions;
    }

    public void setUpdatedFireMissions(Collection<FireMissionItem> updatedFireMissions) {
        this.updatedFireMissions = updatedFireMissions;
    }

    public Collection<DeletedFireMissionItem> getDeletedFireMissions() {
        return deletedFireMissions;
    }

    /**
     * Replaces the whole deleted collection reference, so later calls to
     * addDeletedFireMissionToDeletedFireMissions go into the new collection.
     */
    public void setDeletedFireMission(Collection<DeletedFireMissionItem> deletedFireMission) {
        this.deletedFireMissions = deletedFireMission;
    }

    public Collection<FireMissionItem> getNewFireMissions() {
        return newFireMissions;
    }

    public void setNewFireMissions(Collection<FireMissionItem> newFireMissions) {
        this.newFireMissions = newFireMissions;
    }

    public ModelUpdateSource getModelUpdateSource() {
        return modelUpdateSource;
    }

    public void setModelUpdateSource(ModelUpdateSource modelUpdateSource) {
        this.modelUpdateSource = modelUpdateSource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FireMissionUpdate that = (FireMissionUpdate) o;
        // modelUpdateSource is not compared, so two updates with equal collections but different
        // sources count as equal, and Objects.equals treats two null collections as equal.
        return Objects.equals(updatedFireMissions, that.updatedFireMissions) &&
                Objects.equals(deletedFireMissions, that.deletedFireMissions) &&
                Objects.equals(newFireMissions, that.newFireMissions);
    }

    @Override
    public int hashCode() {
        // Hashes the same three collections that equals compares, so equal updates get equal
        // hashes; because collection hashes follow their contents, adding items changes the hash
        // of an update already used as a map key.
        return Objects.hash(updatedFireMissions, deletedFireMissions, newFireMissions);
    }
}
