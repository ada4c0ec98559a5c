/*
 * Holds one serializable batch of gun changes, split into created, updated and deleted
 * collections. A batch is either filled step by step, after the no-argument constructor, through
 * the add, update and delete methods, or built from ready-made collections. hasContent reports
 * whether any of the three collections holds an entry. equals and hashCode compare all three
 * collections.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.DeletedGunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * This represents updates to fire weapons.
 * <p>
 * These updates are pushed to interested clients through the notification service.
 */
@SuppressWarnings("WeakerAccess") // Full API
public class GunUpdate implements Serializable {

    private Collection<GunItem> updatedGunItems;
    private Collection<DeletedGunItem> deletedGunItems;
    private Collection<GunItem> createdGunItems;

    /**
     * The collections are stored as given, without copying. If they come from
     * Collections.emptyList or singletonList, as in the notification helpers, calling addGunItem,
     * updateGunItem or deleteGunItem later throws UnsupportedOperationException.
     */
    public GunUpdate(Collection<GunItem> updatedGunItems, Collection<DeletedGunItem> deletedGunItems, Collection<GunItem> createdGunItems) {
        this.updatedGunItems = updatedGunItems;
        this.deletedGunItems = deletedGunItems;
        this.createdGunItems = createdGunItems;
    }

    /**
     * Starts with mutable ArrayLists so that the three add-style methods below can append.
     */
    public GunUpdate() {
        this.updatedGunItems = new ArrayList<>();
        this.deletedGunItems = new ArrayList<>();
        this.createdGunItems = new ArrayList<>();

    }

    public void addGunItem(GunItem newGunItem) {
        this.createdGunItems.add(newGunItem);
    }

    public void updateGunItem(GunItem gunItem) {
        this.updatedGunItems.add(gunItem);
    }

    public void deleteGunItem(DeletedGunItem gunItem) {
        this.deletedGunItems.add(gunItem);
    }

    /**
     * @return <code>true</code> if this update has any content (is of any kind).
     */
    public boolean hasContent() {
        // For example, a batch with one deleted item and no created or updated items returns true.
        // Only a batch whose three collections are all empty returns false.
        return !createdGunItems.isEmpty() || !updatedGunItems.isEmpty() || !deletedGunItems.isEmpty();
    }

    public Collection<GunItem> getUpdatedGunItems() {
        return updatedGunItems;
    }

    public void setUpdatedGunItems(Collection<GunItem> updatedGunItems) {
        this.updatedGunItems = updatedGunItems;
    }

    public Collection<DeletedGunItem> getDeletedGunItems() {
        return deletedGunItems;
    }

    /**
     * Replaces the whole deleted-gun collection, despite its name.
     */
    public void setDeletedFireMission(Collection<DeletedGunItem> gunItems) {
        this.deletedGunItems = gunItems;
    }

    public Collection<GunItem> getCreatedGunItems() {
        return createdGunItems;
    }

    /**
     * Replaces the whole created-gun collection.
     */
    public void setNewFireMissions(Collection<GunItem> newGunItems) {
        this.createdGunItems = newGunItems;
    }

    @Override
    @SuppressWarnings("squid:S1142")      // Several return statements is intended
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GunUpdate that = (GunUpdate) o;
        // Equality is delegated to each collection's own equals. An ArrayList and a singletonList
        // holding the same items are equal because both follow the List contract. Objects.equals
        // also treats two null fields as equal.
        return Objects.equals(updatedGunItems, that.updatedGunItems)
                && Objects.equals(deletedGunItems, that.deletedGunItems)
                && Objects.equals(createdGunItems, that.createdGunItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updatedGunItems, deletedGunItems, createdGunItems);
    }
}
