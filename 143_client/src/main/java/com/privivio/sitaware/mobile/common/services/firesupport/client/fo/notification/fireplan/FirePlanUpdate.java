/*
 * Holds one batch of fire plan changes in three collections: changed items, ids of deleted items,
 * and new items. A batch is filled either whole, through the constructor or setters, or one
 * element at a time through the add methods. It is Serializable and compares by value.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.UUID;

public class FirePlanUpdate implements Serializable {

	private Collection<FirePlanItem> updatedFirePlans;
	private Collection<UUID> deletedFirePlans;
	private Collection<FirePlanItem> newFirePlans;

	/**
	 * Stores the given collections as they are, with no copy or null check; if one is immutable,
	 * such as Collections.emptyList(), the matching add method throws
	 * UnsupportedOperationException.
	 */
	public FirePlanUpdate(Collection<FirePlanItem> updatedFirePlans, Collection<UUID> deletedFirePlans, Collection<FirePlanItem> newFirePlans) {
		this.updatedFirePlans = updatedFirePlans;
		this.deletedFirePlans = deletedFirePlans;
		this.newFirePlans = newFirePlans;
	}

	/**
	 * Starts with three empty mutable ArrayLists, so every add method works on a batch built this
	 * way.
	 */
	public FirePlanUpdate() {
		updatedFirePlans = new ArrayList<>();
		deletedFirePlans = new ArrayList<>();
		newFirePlans = new ArrayList<>();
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

	public Collection<FirePlanItem> getNewFirePlans() {
		return newFirePlans;
	}

	public void setNewFirePlans(Collection<FirePlanItem> newFirePlans) {
		this.newFirePlans = newFirePlans;
	}

	public void addTargetToNewFirePlans(FirePlanItem newFirePlan) {
		newFirePlans.add(newFirePlan);
	}
	public void addFirePlanToUpdatedFirePlans(FirePlanItem updatedFirePlan) {
		updatedFirePlans.add(updatedFirePlan);
	}
	public void addFirePlanIdToDeletedFirePlans(UUID deletedFirePlan) {
		deletedFirePlans.add(deletedFirePlan);
	}

	/**
	 * True when at least one collection has an element; throws NullPointerException if any
	 * collection was set to null.
	 */
	public boolean hasContent() {
		return !newFirePlans.isEmpty() || !updatedFirePlans.isEmpty() || !deletedFirePlans.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		FirePlanUpdate that = (FirePlanUpdate) o;
		// Lists compare element by element, so FirePlanUpdateNotification.fromNew(x) carries a
		// batch equal to a no-arg batch after addTargetToNewFirePlans(x): both hold empty, empty
		// and [x].
		return Objects.equals(updatedFirePlans, that.updatedFirePlans) && Objects.equals(deletedFirePlans, that.deletedFirePlans) && Objects.equals(newFirePlans, that.newFirePlans);
	}

	@Override
	public int hashCode() {
		return Objects.hash(updatedFirePlans, deletedFirePlans, newFirePlans);
	}
}
