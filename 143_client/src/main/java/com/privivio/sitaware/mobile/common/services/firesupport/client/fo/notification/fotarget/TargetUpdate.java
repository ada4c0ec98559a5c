/*
 * Holds one batch of target changes: changed targets, ids of deleted targets and new targets.
 * Equality and hash code are by value over the three collections, and the class is Serializable.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.UUID;

public class TargetUpdate implements Serializable {

	private Collection<TargetItem> updatedTargets;
	private Collection<UUID> deletedTargets;
	private Collection<TargetItem> newTargets;

	/**
	 * Keeps the caller's collections with no copy or null check; an immutable argument such as
	 * Collections.emptyList() makes the matching add method throw UnsupportedOperationException.
	 */
	public TargetUpdate(Collection<TargetItem> updatedTargets, Collection<UUID> deletedTargets, Collection<TargetItem> newTargets) {
		this.updatedTargets = updatedTargets;
		this.deletedTargets = deletedTargets;
		this.newTargets = newTargets;
	}

	/**
	 * Three empty mutable ArrayLists, so a batch built here can be filled through the add methods.
	 */
	public TargetUpdate() {
		newTargets = new ArrayList<>();
		updatedTargets = new ArrayList<>();
		deletedTargets = new ArrayList<>();
	}

	public Collection<TargetItem> getUpdatedTargets() {
		return updatedTargets;
	}

	public void setUpdatedTargets(Collection<TargetItem> updatedTargetItems) {
		this.updatedTargets = updatedTargetItems;
	}

	public Collection<UUID> getDeletedTargets() {
		return deletedTargets;
	}

	public void setDeletedTargets(Collection<UUID> deletedTargets) {
		this.deletedTargets = deletedTargets;
	}

	public Collection<TargetItem> getNewTargets() {
		return newTargets;
	}

	public void setNewTargets(Collection<TargetItem> newTargetItems) {
		this.newTargets = newTargetItems;
	}

	public void addTargetToNewTargets(TargetItem newTarget) {
		newTargets.add(newTarget);
	}
	public void addTargetToUpdatedTargets(TargetItem updatedTarget) {
		updatedTargets.add(updatedTarget);
	}
	public void addTargetIdToDeletedTargets(UUID deletedTarget) {
		deletedTargets.add(deletedTarget);
	}

	/**
	 * For example, empty, empty and empty gives false, while a single deleted id gives true; a
	 * null collection throws NullPointerException.
	 */
	public boolean hasContent() {
		return
				!newTargets.isEmpty() ||
						!updatedTargets.isEmpty() ||
						!deletedTargets.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TargetUpdate that = (TargetUpdate) o;
		// Each collection compares with its own equals, so lists match element by element in
		// order: [a, b] does not equal [b, a].
		return Objects.equals(updatedTargets, that.updatedTargets) && Objects.equals(deletedTargets, that.deletedTargets) && Objects.equals(newTargets, that.newTargets);
	}

	@Override
	public int hashCode() {
		return Objects.hash(updatedTargets, deletedTargets, newTargets);
	}
}
