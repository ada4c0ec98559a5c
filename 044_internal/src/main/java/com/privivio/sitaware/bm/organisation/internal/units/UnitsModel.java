package com.privivio.sitaware.bm.organisation.internal.units;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Model for unit item management.
 */
public class UnitsModel {

    private final UnitClientHandler unitsHandler;
    private final Map<String, Unit> fqnToUnitMap;
    private Unit ownUnit;

    /**
     * Constructor.
     *
     * @param unitsHandler units service
     */
    public UnitsModel(UnitClientHandler unitsHandler) {
        this.unitsHandler = unitsHandler;
        fqnToUnitMap = new LinkedHashMap<>();
        ownUnit = unitsHandler.getMyUnit();

        // The listener is added before the first fill, so a unit change after registration
        // triggers a rebuild and is not lost.
        this.unitsHandler.addListener(new OwnUnitUpdater());

        updateFqnToUnitMap();
    }
    
    /**
     * Updates the map containing the fully qualified names mapped to units.
     */
    private synchronized void updateFqnToUnitMap() {
        // Clear and refill happen under the same lock as the readers, so no reader ever sees a
        // half-built map.
        fqnToUnitMap.clear();
        unitsHandler.getAllUnits().forEach(unit -> {
            // If two units share an FQN, the later one replaces the earlier but keeps the earlier
            // position in iteration order.
            fqnToUnitMap.put(unit.getFQN(), unit);
        });
    }

    public synchronized Collection<UnitItem> getTopLevelUnits() {
        return fqnToUnitMap.values().stream()
                .filter(this::hasNoParent)
                .map(this::createUnitItem)
                .collect(Collectors.toList());
    }

    public synchronized UnitItem getUnitItemForOrgReference(OrganizationalReference orgReference) {
        // An unresolved reference yields null.
        Unit unit = findUnitForOrgReference(orgReference);
        return unit == null ? null : new UnitItem(unit);
    }

    /**
     * Get the organizational reference for a unit item.
     *
     * @param unit the unitItem to retrieve the org ref for.
     * @return the unit reference for the unit item.
     */
    public UnitReference getUnitReferenceForUnitItem(UnitItem unit) {
        UnitReference unitReference = new UnitReference();
        unitReference.setFQN(unit.getUnit().getFQN());
        unitReference.setMissionId(unit.getUnit().getMissionId());
        return unitReference;
    }

    /**
     * Get the superior of the unit for an org ref.
     *
     * @param unitReference an organizational ref.
     * @return returns the superior of the unit for the org ref. If the org ref is null it returns null.
     */
    public synchronized Unit getSuperior(UnitReference unitReference) {
        return unitReference == null ? null : unitsHandler.getSuperior(findUnitForOrgReference(unitReference));
    }

    /**
     * Check if a given organizational reference is an ancestor of own unit.
     *
     * @param potentialDescendantRef Organizational reference that might be an ancestor.
     * @return true if the referenced unit is an ancestor of own unit or own unit itself.
     */
    public synchronized boolean isAncestorOfOwnUnit(OrganizationalReference potentialDescendantRef) {
        // Own unit itself also counts, since hasDescendant matches equal FQNs.
        return ownUnit != null &&
                potentialDescendantRef instanceof UnitReference &&
                hasDescendant(findUnitForOrgReference(potentialDescendantRef), ownUnit);
    }

    /**
     * Performs recursive search to determine whether potentialDescendant is a descendant of potentialAncestor.
     *
     * @param potentialAncestor Unit that may be an ancestor
     * @param potentialDescendant Unit that may be a descendant
     * @return true if potentialDescendant is a descendant or the same unit as potentialAncestor
     */
    private boolean hasDescendant(Unit potentialAncestor, Unit potentialDescendant) {
        // Units are matched by FQN. The search ends only if the subordinate links form no cycle.
        return potentialAncestor != null && potentialDescendant != null &&
                (potentialAncestor.getFQN().equals(potentialDescendant.getFQN()) ||
                        getSubordinatesForUnit(potentialAncestor).stream().
                                anyMatch(subo -> hasDescendant(subo, potentialDescendant)));
    }

    /**
     * A unit is top-level when no other known unit lists it as a subordinate. A superior missing
     * from the map therefore makes its subordinates top-level.
     */
    private boolean hasNoParent(Unit unit) {
        return fqnToUnitMap.values().stream()
                .filter(u -> !Objects.equals(u, unit))
                .noneMatch(u -> getSubordinatesForUnit(u).contains(unit));
    }

    private UnitItem createUnitItem(Unit unit) {
        UnitItem unitItem = new UnitItem(unit);

        getSubordinatesForUnit(unit).forEach(subordinate -> {
            unitItem.addChild(createUnitItem(subordinate));
        });

        return unitItem;
    }

    private Collection<Unit> getSubordinatesForUnit(Unit unit) {
        // References that are not UnitReferences, or whose FQN is not in the map, are dropped.
        return unit.getSubordinates().stream()
                .map(this::findUnitForOrgReference)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private Unit findUnitForOrgReference(OrganizationalReference orgReference) {
        return (orgReference instanceof UnitReference) ? fqnToUnitMap.get(((UnitReference) orgReference).getFQN()) : null;
    }

    private class OwnUnitUpdater implements UnitClientHandler.UnitChangeListener {

        @Override
        public void unitChanged(Unit unit) {
            synchronized (UnitsModel.this) {
                ownUnit = unit;
            }
        }

        @Override
        public void unitsChanged(Collection<Unit> units) {
            updateFqnToUnitMap();
        }

        @Override
        public void unitsDeleted(Collection<Unit> units) {
            updateFqnToUnitMap();
        }
    }
}
