/*
 * Keeps an in-memory map of units keyed by FQN, the local unit's FQN, and the set of FQNs of that
 * unit's direct unit subordinates. It answers hierarchy questions (own unit, subordinates,
 * superior, roots) by scanning the subordinate references that each unit carries. Incoming batches
 * go through updateUnits, which stores each unit, detaches a subordinate that a second superior
 * also lists, and refreshes the own-subordinate set when the own unit changes. The connection
 * flag, timestamps, own FFT id and initialized flag are plain values stored for callers.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnitModel {
    /**
     * Units keyed by FQN; a put with an existing FQN replaces the earlier unit.
     */
    private final Map<String, Unit> units;
    /**
     * FQNs of the own unit's subordinates that are unit references; call-sign references are never
     * added here. It is filled from the own unit's record or set directly by
     * updateUnitSubordinates.
     */
    private final Set<String> ownUnitSubordinates;
    /**
     * Monitor guarding units, ownUnitSubordinates and ownFqn; Java monitors are reentrant, so the
     * nested lookups made while it is held do not block.
     */
    private final Object unitLock = new Object();
    private boolean isStcConnected = false;
    private long lastUnitTimestamp = 0L;
    private String ownFqn;
    private Long ownFftId;
    private boolean unitModelInitialized = false;
    private long holdingReportTimestamp = 0L;

    @Inject
    public UnitModel() {
        this.units = new HashMap<>();
        this.ownUnitSubordinates = new HashSet<>();
    }

    /**
     * Does nothing when the FQN is unchanged, so repeated calls keep the current subordinate set.
     * With updateSubordinates true the set is rebuilt from the stored unit for the new FQN; if
     * that unit is not stored yet, the set is just cleared and is refilled once updateUnits
     * receives it.
     */
    public void setOwnFqn(String ownFqn, boolean updateSubordinates) {
        synchronized (unitLock) {
            if (!Objects.equals(this.ownFqn, ownFqn)) {
                this.ownFqn = ownFqn;
                if (updateSubordinates) {
                    updateSubordinates(getOwnUnit());
                }
            }
        }
    }

    public boolean isUnitModelInitialized() {
        return unitModelInitialized;
    }

    public void setUnitModelInitialized(boolean unitModelInitialized) {
        this.unitModelInitialized = unitModelInitialized;
    }

    /**
     * Returns true when at least one unit in the batch is the own unit or is listed in the
     * own-subordinate set, so callers can tell whether the batch concerns this unit.
     */
    public boolean updateUnits(Collection<Unit> updatedUnits) {
        boolean isOwn = false;
        synchronized (unitLock) {
            for (Unit updated : updatedUnits) {
                // Storing first matters: unlinkDuplicatesSubordinates looks the updated unit up by
                // FQN and compares its timestamp, so it must see this new record.
                units.put(updated.getFQN(), updated);
                List<String> updatedSubordinates = new ArrayList<>();
                for (OrganizationalReference subReference : updated.getSubordinates()) {
                    if (subReference instanceof UnitReference) {
                        updatedSubordinates.add(((UnitReference) subReference).getFQN());
                    }
                }
                unlinkDuplicatesSubordinates(updated.getFQN(), updatedSubordinates);
                // The non-short-circuit | makes updateOwnUnit run for every unit even after isOwn
                // is already true, so an own-unit update later in the batch still refreshes the
                // subordinate set; units after it in the batch are then checked against the
                // refreshed set.
                isOwn = isOwn | updateOwnUnit(updated);
                isOwn = isOwn | isSubordinate(updated);
            }
        }
        return isOwn;
    }

    /**
     * Stores the unit without the duplicate unlinking or own-subordinate refresh that updateUnits
     * performs.
     */
    public void replaceUnit(final Unit updatedUnit) {
        synchronized (unitLock) {
            units.put(updatedUnit.getFQN(), updatedUnit);
        }
    }

    /**
     * Removes by FQN only; the own-subordinate set and other units' subordinate references still
     * name the removed units.
     */
    public void removeUnit(Collection<Unit> deletedUnits) {
        if (deletedUnits == null || deletedUnits.isEmpty()) {
            return;
        }
        synchronized (unitLock) {
            for (Unit deleted : deletedUnits) {
                units.remove(deleted.getFQN());
            }
        }
    }

    public Unit getOwnUnit() {
        synchronized (unitLock) {
            return ownFqn != null ? units.get(ownFqn) : null;
        }
    }

    public List<Unit> getSubordinateUnits() {
        synchronized (unitLock) {
            List<Unit> subordinates = new ArrayList<>();
            for (String subFqn : ownUnitSubordinates) {
                subordinates.add(units.get(subFqn));
            }
            return subordinates;
        }
    }

    /**
     * Resolves the given unit's unit references against the map, skipping call signs and FQNs not
     * currently stored, so the result can be shorter than the reference list.
     */
    public List<Unit> getSubordinateUnits(Unit unit) {
        List<Unit> subordinates = new ArrayList<>();
        synchronized (unitLock) {
            for (OrganizationalReference subReference : unit.getSubordinates()) {
                if (subReference instanceof UnitReference) {
                    Unit subUnit = units.get(((UnitReference) subReference).getFQN());
                    if (subUnit != null) {
                        subordinates.add(subUnit);
                    }
                }
            }
            return subordinates;
        }
    }

    public List<Unit> getUnits() {
        synchronized (unitLock) {
            return new ArrayList<>(units.values());
        }
    }

    public Unit getUnitByFqn(String fqn) {
        synchronized (unitLock) {
            return fqn != null ? units.get(fqn) : null;
        }
    }

    /**
     * Rebuilds the own-subordinate set when the given unit is the own unit; callers already hold
     * unitLock.
     */
    private boolean updateOwnUnit(Unit updated) {
        if (updated.getFQN().equals(ownFqn)) {
            updateSubordinates(updated);
            return true;
        }
        return false;
    }

    /**
     * Clearing first means a null own unit leaves an empty set rather than stale entries.
     */
    private void updateSubordinates(Unit ownUnit) {
        ownUnitSubordinates.clear();
        if (ownUnit == null) {
            return;
        }
        for (OrganizationalReference subReference : ownUnit.getSubordinates()) {
            if (subReference instanceof UnitReference) {
                ownUnitSubordinates.add(((UnitReference) subReference).getFQN());
            }
        }
    }

    public boolean isSubordinate(Unit updated) {
        return ownUnitSubordinates.contains(updated.getFQN());
    }

    public boolean isStcConnected() {
        return isStcConnected;
    }

    public void setStcConnected(boolean stcConnected) {
        isStcConnected = stcConnected;
    }

    public long getLastUnitTimestamp() {
        return lastUnitTimestamp;
    }

    public void setLastUnitTimestamp(long lastUnitTimestamp) {
        this.lastUnitTimestamp = lastUnitTimestamp;
    }

    /**
     * Check if provided unit is subordinate unit to some other unit or units.
     *
     * @param allSubordinates All subordinates of parent units.
     * @param fqn             FQN of the unit to be checked.
     * @return true if unit is subordinate to some other unit or units, otherwise return false.
     */
    public boolean isFQNSubordinateUnit(List<OrganizationalReference> allSubordinates, String fqn) {
        // Matches FQNs ignoring case, so "A.B" and "a.b" count as the same unit; non-unit
        // references and null FQNs never match.
        return allSubordinates.stream()
                .anyMatch(unit -> {
                    if (!(unit instanceof UnitReference)) {
                        return false;
                    }
                    UnitReference unitRef = (UnitReference) unit;
                    if (unitRef.getFQN() == null) {
                        return false;
                    }
                    return unitRef.getFQN().equalsIgnoreCase(fqn);
                });
    }

    public String getOwnFqn() {
        synchronized (unitLock) {
            return ownFqn;
        }
    }

    /**
     * Replaces the whole set with the given FQNs, regardless of ownFqn or the stored own unit.
     */
    public void updateUnitSubordinates(List<String> subordinatesFqn) {
        synchronized (unitLock) {
            ownUnitSubordinates.clear();
            ownUnitSubordinates.addAll(subordinatesFqn);
        }
    }

    public Unit getSuperior(Unit unit) {
        return getUniqueSuperior(unit, null);
    }

    /**
     * Scans a snapshot of all units for one whose unit references list the given unit's FQN (exact
     * match), skipping the unit named by differentSuperiorFQN (compared ignoring case); null means
     * no exclusion. Returns the first hit in map iteration order, which is unspecified, so with
     * several superiors only one is returned. Returns null when the unit's FQN is null or no
     * superior is found.
     */
    public Unit getUniqueSuperior(Unit unit, String differentSuperiorFQN) {
        synchronized (unitLock) {
            if (unit.getFQN() == null) {
                return null;
            }
            for (Unit superior : getUnits()) {
                if (isSuperiorUnit(superior, unit)
                        && (differentSuperiorFQN == null || !superior.getFQN().equalsIgnoreCase(differentSuperiorFQN))) {
                    return superior;
                }
            }
        }
        return null;
    }

    public String getSuperiorFqn(Unit unit) {
        Unit superior = getSuperior(unit);
        if (superior == null) {
            return null;
        }
        return superior.getFQN();
    }

    /**
     * Method that checks if provided unitToCheck is superior unit of provided subordinate unit.
     *
     * @param unitToCheck Supposed superior unit.
     * @param subordinate Possible subordinate unit.
     * @return true if provided unitToCheck is superior unit of provided subordinate. False otherwise.
     */
    private boolean isSuperiorUnit(Unit unitToCheck, Unit subordinate) {
        // A unit with null or empty subordinates is never a superior.
        boolean retValue = false;

        if (unitToCheck.getSubordinates() != null && !unitToCheck.getSubordinates().isEmpty()) {
            retValue = unitToCheck.getSubordinates()
                    .stream()
                    .filter(r -> (r instanceof UnitReference))
                    .anyMatch(sub -> {
                        String currentFqn = ((UnitReference) sub).getFQN();
                        return currentFqn != null && currentFqn.equals(subordinate.getFQN());
                    });
        }
        return retValue;
    }

    /**
     * A root is any unit whose FQN appears, ignoring case, in no unit's subordinate references;
     * each root is converted into a full OrganizationalUnit tree. Example: with A listing B and B
     * listing C, only A is returned.
     */
    public List<OrganizationalUnit> getRootUnits() {
        if (getUnits() == null || getUnits().isEmpty()) {
            return Collections.emptyList();
        }
        List<OrganizationalReference> allSubordinates = getUnits().stream()
                .flatMap((unit) -> unit.getSubordinates().stream())
                .collect(Collectors.toList());
        return getUnits().stream()
                .filter((unit) -> !isFQNSubordinateUnit(allSubordinates, unit.getFQN()))
                .map((organizationalUnit) -> UnitOrganizationalConverter.toOrganizationalUnit(organizationalUnit, this))
                .collect(Collectors.toList());
    }

    /**
     * Checks if any subordinate of the updated unit is also subordinate to another unit. If that is
     * the case, the subordinate reference is removed from the superior with the older update timestamp.
     *
     * @param ownFQN                    FQN of the updated unit
     * @param updatedUnitFQNSubordinate FQNs of the subordinates of the updated unit
     */
    private void unlinkDuplicatesSubordinates(String ownFQN, List<String> updatedUnitFQNSubordinate) {
        // Example: B is updated listing S while A also lists S; if A's last update timestamp is
        // 100 and B's is 200, S is dropped from A; on equal timestamps it is dropped from B, the
        // unit just stored. Only the first other superior found per subordinate is considered.
        for (String subordFqn : updatedUnitFQNSubordinate) {
            Unit subordUnit = getUnitByFqn(subordFqn);
            if (subordUnit != null) {
                Unit superior = getUniqueSuperior(subordUnit, ownFQN);
                if (superior == null) {
                    continue;
                }

                // Non-null because updateUnits stores the updated unit before calling this method.
                Unit otherSuperior = getUnitByFqn(ownFQN);

                // Remove the subordinate from the superior with the older update timestamp
                if (superior.getLastUnitUpdateTimeStamp() < otherSuperior.getLastUnitUpdateTimeStamp()) {
                    removeDuplicateUnit(subordFqn, superior);
                } else {
                    removeDuplicateUnit(subordFqn, otherSuperior);
                }
            }
        }
    }

    /**
     * Removes unit from the subordinates of the given superior, when same unit is subordinate of
     * multiple units.
     *
     * @param subordFqn removed subordinate unit
     * @param superior  super unit getting updated
     */
    private void removeDuplicateUnit(String subordFqn, Unit superior) {
        List<UnitReference> superiorSubordinatesFQN = new ArrayList<>();
        for (OrganizationalReference subReference : superior.getSubordinates()) {
            if (subReference instanceof UnitReference) {
                superiorSubordinatesFQN.add((UnitReference) subReference);
            }
        }

        // Matches the FQN exactly, unlike the case-insensitive checks elsewhere; only the first
        // matching reference is removed.
        OrganizationalReference unitToBeRemoved = superiorSubordinatesFQN.stream()
                .filter(ref -> ref.getFQN().equals(subordFqn))
                .findFirst()
                .orElse(null);

        if (unitToBeRemoved != null) {
            // Edits the superior's subordinate list in place and stores the unit again;
            // updateOwnUnit then rebuilds the own-subordinate set if the superior is the own unit,
            // so the set does not keep the removed FQN.
            superior.getSubordinates().remove(unitToBeRemoved);
            units.put(superior.getFQN(), superior);
            updateOwnUnit(superior);
        }
    }

    public Long getOwnFftId() {
        return ownFftId;
    }

    public void setOwnFftId(Long ownFftId) {
        this.ownFftId = ownFftId;
    }

    public long getHoldingReportTimestamp() {
        return holdingReportTimestamp;
    }

    public void setHoldingReportTimestamp(long holdingReportTimestamp) {
        this.holdingReportTimestamp = holdingReportTimestamp;
    }

    public Set<String> getOwnUnitSubordinates() {
        return ownUnitSubordinates;
    }
}
