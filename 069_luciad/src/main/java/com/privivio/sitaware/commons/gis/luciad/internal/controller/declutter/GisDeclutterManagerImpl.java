/*
 * Declutters sets of map objects by grouping them, and clutters them back. Input pairs are first
 * narrowed by IsObjectDeclutterable. declutter puts the remaining objects that are not yet in a
 * group into one new group from the configured factory, stores it and runs a declutter action on
 * it. clutter finds the groups holding the given objects, runs a clutter action on each and
 * removes it from the repository. The repository is the shared state, and an object counts as
 * decluttered exactly when some stored group contains it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.GisDeclutterManager;
import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow.DeclutterAction;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow.DeclutterActionFactory;

import java.util.Collection;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Implementation of {@link GisDeclutterManager}.
 */
public class GisDeclutterManagerImpl implements GisDeclutterManager {
    private final DeclutterActionFactory actionFactory;
    private final DeclutteredGroupsRepository repository;
    private final DeclutteredGroupFactory declutteredGroupFactory;
    /**
     * This filter is applied to every incoming collection. The collection-based methods therefore
     * ignore objects that are missing from their layer model, hidden, or of an unsupported kind.
     */
    private final Predicate<GisModelObjectLayerPair> isObjectDeclutterable;

    /**
     * Constructor
     * @param configuration configuration for this class
     * @param repository repository to store {@link DeclutteredGroup} of decluttered model objects
     */
    public GisDeclutterManagerImpl(DeclutteringConfiguration configuration, DeclutteredGroupsRepository repository) {
        this.repository = repository;
        actionFactory = new DeclutterActionFactory();
        isObjectDeclutterable = new IsObjectDeclutterable();
        declutteredGroupFactory = configuration.getDeclutteredGroupFactory();
    }

    /** {@inheritDoc} */
    public void declutter(Collection<GisModelObjectLayerPair> objectsToDeclutter) {
        Collection<GisModelObjectLayerPair> declutterableObjects = filterDeclutterableObjects(objectsToDeclutter);
        Collection<GisModelObjectLayerPair> notDeclutteredObjects = filterNotDeclutteredObjects(declutterableObjects);
        // This return avoids creating an empty group when nothing is declutterable or everything
        // is already grouped. For example, three pairs of which two are already grouped yield a
        // new group holding only the third.
        if (notDeclutteredObjects.isEmpty()) {
            return;
        }
        DeclutteredGroup declutteredGroup = declutteredGroupFactory.createDeclutteredGroup(notDeclutteredObjects);
        DeclutterAction declutterAction = actionFactory.createDeclutterAction();

        // The group is stored before the action runs, so isDecluttered already reports its objects
        // while the action performs.
        repository.add(declutteredGroup);
        declutterAction.perform(declutteredGroup);
    }

    /** {@inheritDoc} */
    public void clutter(Collection<GisModelObjectLayerPair> objectsToClutter) {
        Collection<GisModelObjectLayerPair> clutterableObjects = filterDeclutterableObjects(objectsToClutter);
        // Collected as a set, so a group holding several of the given objects is cluttered only
        // once.
        Collection<DeclutteredGroup> declutteredGroups = findDeclutteredGroups(clutterableObjects);

        declutteredGroups.forEach(this::clutterGroup);
    }

    /** {@inheritDoc} */
    public void clutter(GisModelObject objectToClutter) {
        // This path skips the declutterable filter, so a grouped object is restored even if it is
        // now hidden or gone from its layer.
        Optional<DeclutteredGroup> declutteredGroup = repository.findGroupByObject(objectToClutter);
        declutteredGroup.ifPresent(this::clutterGroup);
    }


    /** {@inheritDoc} */
    public boolean isDecluttered(Collection<GisModelObjectLayerPair> objects) {
        Collection<GisModelObjectLayerPair> declutterableObjects = filterDeclutterableObjects(objects);
        // An empty filtered collection answers false rather than the vacuous true that allMatch
        // would give.
        return !declutterableObjects.isEmpty() && declutterableObjects.stream()
                .map(GisModelObjectLayerPair::getModelObject)
                .allMatch(this::isDecluttered);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDecluttered(GisModelObject object) {
        return repository.contains(object);
    }


    /** {@inheritDoc} */
    public boolean isDeclutterable(Collection<GisModelObjectLayerPair> objects) {
        return !filterDeclutterableObjects(objects).isEmpty();
    }

    private Collection<GisModelObjectLayerPair> filterDeclutterableObjects(Collection<GisModelObjectLayerPair> objects) {
        return objects.stream().filter(isObjectDeclutterable).collect(Collectors.toSet());
    }

    private Collection<GisModelObjectLayerPair> filterNotDeclutteredObjects(Collection<GisModelObjectLayerPair> objects) {
        return objects.stream().filter(this::isNotDecluttered).collect(Collectors.toSet());
    }

    private Collection<DeclutteredGroup> findDeclutteredGroups(Collection<GisModelObjectLayerPair> objects) {
        return objects.stream()
                .map(GisModelObjectLayerPair::getModelObject)
                .map(repository::findGroupByObject)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toSet());
    }

    private void clutterGroup(DeclutteredGroup declutteredGroup) {
        DeclutterAction clutterAction = actionFactory.createClutterAction();
        // The group leaves the repository only after the clutter action has run on it.
        clutterAction.perform(declutteredGroup);
        repository.remove(declutteredGroup);
    }

    private boolean isNotDecluttered(GisModelObjectLayerPair object) {
        return !isDecluttered(object.getModelObject());
    }
}
