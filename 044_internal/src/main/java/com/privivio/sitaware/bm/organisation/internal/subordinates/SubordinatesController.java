package com.privivio.sitaware.bm.organisation.internal.subordinates;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.organisation.internal.UnitUtils;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Controller used for performing operations on a Unit's subordinates.
 */
public class SubordinatesController {

    private final UnitsModel unitsModel;

    /**
     * Create the SubordinatesController.
     *
     * @param unitsModel the unit model
     */
    public SubordinatesController(UnitsModel unitsModel) {
        this.unitsModel = unitsModel;
    }

    /**
     * Check if the unit contains the possible subordinate in its subordinates list. If either the possible
     * subordinate or the unit are null this method will result in false.
     *
     * @param unit the unit to check against the possible subordinate
     * @param possibleSubordinate the possible subordinate of the unit
     * @return true if the unit is the superior of the possible subordinate, false otherwise
     */
    public boolean isSubordinateOfUnit(Unit unit, Unit possibleSubordinate) {
        // Subordinates are matched by FQN. Non-unit references in the unit's subordinates are
        // ignored.
        return unit != null
                && possibleSubordinate != null
                && filterUnitReferences(unit.getSubordinates()).stream()
                        .anyMatch(subordinate -> subordinate.getFQN().equals(possibleSubordinate.getFQN()));

    }

    /**
     * Return a list of the superiors of the given items.
     *
     * @param orgReferences the organisations which superiors are returned
     * @return a set of the superiors of the given items
     */
    public Set<Unit> getSuperiorsForUnits(Collection<OrganizationalReference> orgReferences) {
        // Runs on the units thread. Each unit reference is looked up in unitsModel. References
        // without a superior are dropped, and the set merges superiors shared by several
        // references.
        return UnitUtils.doOnUnitsThread(() -> {
            Collection<UnitReference> connectedUnits = filterUnitReferences(orgReferences);

            return connectedUnits.stream()
                    .map(unitsModel::getSuperior)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
        });
    }

    /**
     * Remove the given subordinates from the unit. Only unit references in the unit's subordinates that match a
     * unit reference in the given collection are removed.
     *
     * @param unit the unit to remove the subordinates from
     * @param subordinates the subordinates to remove
     */
    public void removeSubordinatesFromUnit(Unit unit, Collection<OrganizationalReference> subordinates) {
        // Only unit references in the argument are used for matching. Other kinds of
        // organisational reference given here have no effect.
        Collection<UnitReference> unitSubordinates = filterUnitReferences(subordinates);

        // Changes the unit's own subordinates collection in place. Non-unit subordinates are
        // always kept, and unit references are removed when their FQN matches one in the argument.
        unit.getSubordinates().removeIf(
                subordinate -> isUnitReference(subordinate) && isItemContainedInCollection(
                        castToUnitReference(subordinate),
                        unitSubordinates)
        );
    }

    /**
     * Check if the given item is contained in the given items list.
     *
     * @param unitReference the reference to search for
     * @param unitsList     the list of references
     * @return true if the given reference is contained in the list
     */
    private boolean isItemContainedInCollection(UnitReference unitReference, Collection<UnitReference> unitsList) {
        // Matching is by FQN equality, not by reference identity. An empty list always gives
        // false.
        return unitsList.stream().anyMatch(unit -> unit.getFQN().equals(unitReference.getFQN()));
    }

    /**
     * Filter the given references, returning only unit references.
     *
     * @param orgReferences the references to filter
     * @return a collection of unit references
     */
    private Collection<UnitReference> filterUnitReferences(Collection<OrganizationalReference> orgReferences) {
        // Returns a new list in the original order that holds only the UnitReference instances.
        return orgReferences.stream()
                .filter(this::isUnitReference)
                .map(this::castToUnitReference)
                .collect(Collectors.toList());
    }

    /**
     * Check if the reference is a unit reference.
     *
     * @param orgReference the reference to evaluate
     * @return true if item is unit reference
     */
    private boolean isUnitReference(OrganizationalReference orgReference) {
        return orgReference instanceof UnitReference;
    }

    /**
     * Cast organizational reference to unit reference.
     *
     * @param orgReference the reference to be cast
     * @return orgReference as a UnitReference
     */
    private UnitReference castToUnitReference(OrganizationalReference orgReference) {
        return (UnitReference) orgReference;
    }
}
