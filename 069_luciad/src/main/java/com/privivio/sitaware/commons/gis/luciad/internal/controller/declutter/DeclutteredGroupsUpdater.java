/*
 * Listens to GIS model changes and refreshes each decluttered group in the shared repository that
 * holds a removed or updated object. For each changed object it looks up the object's group,
 * gathers the groups found into a set, and then calls update on each group.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Updates associated Decluttered Groups
 */
public class DeclutteredGroupsUpdater<T extends GisModelObject> implements GisModelChangeListener<T> {

    private final DeclutteredGroupsRepository repository;

    public DeclutteredGroupsUpdater(DeclutteredGroupsRepository repository) {
        this.repository = repository;
    }

    public void objectsAdded(Collection<T> addedObjects) {
        // nothing to do
    }

    public void objectsRemoved(Collection<T> removedObjects) {
        updateGroupsContainingObjects(removedObjects);
    }

    public void objectsUpdated(Collection<T> updatedObjects) {
        updateGroupsContainingObjects(updatedObjects);
    }

    private void updateGroupsContainingObjects(Collection<T> objects) {
        Collection<DeclutteredGroup> groupsToUpdate = collectAffectedGroups(objects);
        groupsToUpdate.forEach(DeclutteredGroup::update);
    }

    private Collection<DeclutteredGroup> collectAffectedGroups(Collection<T> objects) {
        // The set means that a group holding several changed objects is updated only once. Objects
        // that belong to no group are dropped, and each object yields only the first group the
        // repository finds for it.
        return objects.stream()
                .map(repository::findGroupByObject)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toSet());
    }
}
