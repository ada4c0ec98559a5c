package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Repository of declutteredGroups
 */
public class DeclutteredGroupsRepository {
    /**
     * A HashSet, so adding the same group twice keeps one entry and removal depends on the group's
     * equals and hashCode.
     */
    private final Collection<DeclutteredGroup> declutteredGroups = new HashSet<>();

    /**
     * Add decluttered group to repository
     *
     * @param group decluttered group
     */
    public void add(DeclutteredGroup group) {
        declutteredGroups.add(group);
    }

    /**
     * Remove decluttered group from repository
     *
     * @param group decluttered group
     */
    public void remove(DeclutteredGroup group) {
        declutteredGroups.remove(group);
    }

    /**
     * Check whether object exist in any decluttered groups
     *
     * @param modelObject object to check
     * @return {@code true} if any of decluttered groups contains modelObject
     * {@code false} otherwise
     */
    public boolean contains(GisModelObject modelObject) {
        // A linear scan that asks every group whether it contains the object.
        return declutteredGroups.stream().anyMatch(groupContains(modelObject));
    }

    /**
     * Find decluttered group containing specified modelObject and return it
     *
     * @param modelObject {@link GisModelObject} to search for
     * @return {@link DeclutteredGroup} which contains given modelObject, empty if not found
     */
    public Optional<DeclutteredGroup> findGroupByObject(GisModelObject modelObject) {
        // The set has no order, so if several groups contain the object, which one is returned is
        // not fixed.
        return declutteredGroups.stream().filter(groupContains(modelObject)).findFirst();
    }

    /**
     * Return all existing groups
     *
     * @return defensive copy of all existing groups
     */
    public Collection<DeclutteredGroup> getAllGroups() {
        // Callers may add or remove groups while iterating the returned copy.
        return new HashSet<>(declutteredGroups);
    }

    private Predicate<DeclutteredGroup> groupContains(GisModelObject modelObject) {
        return declutteredGroup -> declutteredGroup.contains(modelObject);
    }

}
