/*
 * Holds one batch of fire plan changes in three collections: created items, updated items, and the
 * UUIDs of deleted plans. An instance is either built from given collections, or starts empty
 * through the no-argument constructor and is then filled with the add methods. hasContent reports
 * whether any of the three holds anything. equals and hashCode compare all three collections.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.UUID;

/**
 * POJO containing Gun fire plans that have been updated or has been added or deleted.
 */
public class GunFirePlanUpdate implements Serializable {
    private Collection<FirePlanItem> updatedFirePlans;
    private Collection<UUID> deletedFirePlans;
    private Collection<FirePlanItem> createdFirePlans;

    /**
     * The collections are stored as given, not copied, so later changes to them by the caller show
     * up here.
     */
    public GunFirePlanUpdate(Collection<FirePlanItem> updatedFirePlans,
                             Collection<UUID> deletedFirePlans,
                             Collection<FirePlanItem> createdFirePlans) {
        this.updatedFirePlans = updatedFirePlans;
        this.deletedFirePlans = deletedFirePlans;
        this.createdFirePlans = createdFirePlans;
    }

    // Starts with all three collections empty.
    public GunFirePlanUpdate() {
        updatedFirePlans = new ArrayList<>();
        deletedFirePlans = new ArrayList<>();
        createdFirePlans = new ArrayList<>();
    }

    /**
     * The add methods throw UnsupportedOperationException when the target collection is immutable,
     * such as the Collections.emptyList or singletonList values used by
     * GunFirePlanUpdateNotification's factory methods.
     */
    public void addToCreatedGunFirePlans(FirePlanItem firePlanItem) {
        createdFirePlans.add(firePlanItem);
    }

    public void addToUpdateGunFirePlans(FirePlanItem firePlanItem) {
        updatedFirePlans.add(firePlanItem);
    }

    public void addToDeletedFirePlans(UUID deletedFirePlanItem) {
        deletedFirePlans.add(deletedFirePlanItem);
    }

    public Collection<FirePlanItem> getUpdatedFirePlans() {
        return updatedFirePlans;
    }

    public void setUpdatedFirePlans(Collection<FirePlanItem> updatedFirePlans) {
        this.updatedFirePlans = updatedFirePlans;
    }

    public Collection<UUID> getDeletedFirePlans() {
        return deletedFirePlans;
    }

    public void setDeletedFirePlans(Collection<UUID> deletedFirePlans) {
        this.deletedFirePlans = deletedFirePlans;
    }

    public Collection<FirePlanItem> getCreatedFirePlans() {
        return createdFirePlans;
    }

    public void setCreatedFirePlans(Collection<FirePlanItem> createdFirePlans) {
        this.createdFirePlans = createdFirePlans;
    }

    /**
     * @return true if deleted, updated or created fire plans is not empty
     */
    public boolean hasContent() {
        // For example, no created items, no updated items and one deleted UUID gives true. A
        // collection set to null through a setter makes this throw NullPointerException.
        return !createdFirePlans.isEmpty() || !updatedFirePlans.isEmpty() || !deletedFirePlans.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GunFirePlanUpdate that = (GunFirePlanUpdate) o;
        // When both sides are Lists, as the constructors here create, Objects.equals compares them
        // element by element in order. Null fields are handled without throwing.
        return Objects.equals(updatedFirePlans, that.updatedFirePlans) &&
               Objects.equals(deletedFirePlans, that.deletedFirePlans) &&
               Objects.equals(createdFirePlans, that.createdFirePlans);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updatedFirePlans, deletedFirePlans, createdFirePlans);
    }
}
