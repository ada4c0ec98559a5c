/*
 * Maps unit records of the admin unit model to the client's organisation, holdings and status
 * types and back. toOrganizationalUnit builds a tree: each unit-reference subordinate is resolved
 * through UnitModel and converted by the same method, so one call on a root converts its whole
 * subtree, while call-sign references become OrganizationalCallSign entries. The superior is found
 * by UnitModel's scan of all units, so each converted node costs one pass over the stored units.
 * The holding methods copy fields one to one between the two HoldingType and HoldingEntry
 * families.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.Holdings;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTypeEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalCallSign;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;
import com.privivio.sitaware.mobile.common.services.unitclient.status.Status;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class UnitOrganizationalConverter {

    private UnitOrganizationalConverter() {
    }

    public static OrganizationalUnit toOrganizationalUnit(Unit unit, UnitModel unitModel) {
        String superiorName = null;
        String superiorFqn = null;
        // Only call-sign references among the staff are kept; other reference kinds map to null
        // and are filtered out, and the rest are sorted by the call sign type's natural ordering.
        List<OrganizationalCallSign> staffUnit = unit.getStaff()
                .stream()
                .map(UnitOrganizationalConverter::fromOrgReferenceToCallSign)
                .filter(Objects::nonNull)
                .sorted()
                .collect(Collectors.toList());

        // Recursion through fromOrgReferenceToOrgUnit converts each stored subordinate together
        // with its own subtree; references whose FQN is null or not stored are dropped.
        List<OrganizationalUnit> organizationalUnits = unit.getSubordinates().stream()
                .map(subordinate -> fromOrgReferenceToOrgUnit(subordinate, unitModel))
                .filter(Objects::nonNull)
                .sorted()
                .collect(Collectors.toList());

        // Walks the same subordinate list again, now keeping only call-sign references, so units
        // and call signs end up in separate lists.
        List<OrganizationalCallSign> callSignSubordinates = unit.getSubordinates().stream()
                .map(UnitOrganizationalConverter::fromOrgReferenceToCallSign)
                .filter(Objects::nonNull)
                .sorted()
                .collect(Collectors.toList());

        // Superior name and FQN stay null for a unit that no stored unit lists as a subordinate.
        Unit superiorUnit = unitModel.getSuperior(unit);
        if (superiorUnit != null) {
            superiorName = superiorUnit.getDisplayName();
            superiorFqn = superiorUnit.getFQN();
        }

        Status operationalStatus = null;
        // The operational status is the first status entry with index 0; with none it is passed as
        // null.
        Optional<com.privivio.sitaware.bm.admin.unit.Status> operationalStatusOpt = unit.getStatus()
                .stream()
                .filter(item -> item.getIndex() == 0)
                .findFirst();

        if (operationalStatusOpt.isPresent()) {
            com.privivio.sitaware.bm.admin.unit.Status status = operationalStatusOpt.get();
            operationalStatus = new Status(status.getIndex(), status.getValue());
        }

        return new OrganizationalUnit(
                superiorFqn,
                superiorName,
                unit.getFQN(),
                unit.getDisplayName(),
                unit.getSymbolCode(),
                unit.getSubSymbolCode(),
                unit.getLastUnitUpdateTimeStamp(),
                operationalStatus,
                staffUnit,
                organizationalUnits,
                callSignSubordinates
        );
    }

    /**
     * Builds a reference holding only FQN and mission id, enough to name the unit in another
     * unit's subordinate or staff list.
     */
    public static OrganizationalReference toOrganizationalReference(Unit unit) {
        UnitReference reference = new UnitReference();
        reference.setFQN(unit.getFQN());
        reference.setMissionId(unit.getMissionId());
        return reference;
    }

    /**
     * Field-by-field copy; holdingClass maps to clazz and holdingSubclass to subClass on the admin
     * type.
     */
    public static HoldingType toStcHoldingType(com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType holdingType) {
        HoldingType stcHoldingType = new HoldingType();
        stcHoldingType.setName(holdingType.getName());
        stcHoldingType.setCategory(holdingType.getCategory());
        stcHoldingType.setClazz(holdingType.getHoldingClass());
        stcHoldingType.setSubClass(holdingType.getHoldingSubclass());
        stcHoldingType.setSubSubClass(holdingType.getHoldingSubSubClass());
        stcHoldingType.setUnitOfMeasure(holdingType.getUnitOfMeasure());
        return stcHoldingType;
    }

    /**
     * Same mapping as the overload above, taking its values from a stored entity.
     */
    public static HoldingType toStcHoldingType(HoldingsTypeEntity typeEntity) {
        HoldingType stcHoldingType = new HoldingType();
        stcHoldingType.setName(typeEntity.getName());
        stcHoldingType.setCategory(typeEntity.getCategory());
        stcHoldingType.setClazz(typeEntity.getHoldingClass());
        stcHoldingType.setSubClass(typeEntity.getSubClass());
        stcHoldingType.setSubSubClass(typeEntity.getSubSubClass());
        stcHoldingType.setUnitOfMeasure(typeEntity.getUnitOfMeasure());
        return stcHoldingType;
    }

    public static HoldingEntry toStcHoldingEntry(com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry holdingEntry) {
        HoldingEntry stcHoldingEntry = new HoldingEntry();
        stcHoldingEntry.setHoldingType(toStcHoldingType(holdingEntry.getHoldingType()));
        stcHoldingEntry.setValue(holdingEntry.getHoldingValue());
        return stcHoldingEntry;
    }

    /**
     * Identity and symbol codes come from the unit, the network update time from its last unit
     * update timestamp; the entry list is stored as given.
     */
    public static Holdings toHoldings(List<com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry> holdingEntries, Unit unit) {
        Holdings holding = new Holdings();
        holding.setFqn(unit.getFQN());
        holding.setUnitName(unit.getDisplayName());
        holding.setSymbolCode(unit.getSymbolCode());
        holding.setSubSymbolCode(unit.getSubSymbolCode());
        holding.setNetworkUpdateTime(unit.getLastUnitUpdateTimeStamp());
        holding.setEntries(holdingEntries);
        return holding;
    }

    public static com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry fromStcHoldingEntry(HoldingEntry holdingEntry) {
        return new com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry(fromStcHoldingType(holdingEntry.getHoldingType()), holdingEntry.getValue());
    }

    /**
     * Converts each entry in order.
     */
    public static List<com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry> fromStcHoldingEntries(List<HoldingEntry> holdingEntries) {
        return holdingEntries.stream().map(UnitOrganizationalConverter::fromStcHoldingEntry).collect(Collectors.toList());
    }

    public static com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType fromStcHoldingType(HoldingType holdingType) {
        return new com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType(holdingType.getName(), holdingType.getCategory(), holdingType.getClazz(), holdingType.getSubClass(), holdingType.getSubSubClass(), holdingType.getUnitOfMeasure());
    }

    /**
     * Returns null for call-sign references, null FQNs and FQNs not stored in the model;
     * toOrganizationalUnit filters these out.
     */
    public static OrganizationalUnit fromOrgReferenceToOrgUnit(OrganizationalReference organizationalReference, UnitModel unitModel) {
        if (organizationalReference instanceof UnitReference) {
            String fqn = ((UnitReference) organizationalReference).getFQN();
            if (fqn == null) {
                return null;
            }

            Unit unit = unitModel.getUnitByFqn(fqn);
            if (unit == null) {
                return null;
            }

            return UnitOrganizationalConverter.toOrganizationalUnit(unit, unitModel);
        }
        return null;
    }

    /**
     * Returns null for any reference that is not a call-sign reference, so a stream filter can
     * drop it.
     */
    public static OrganizationalCallSign fromOrgReferenceToCallSign(OrganizationalReference organizationalReference) {
        if ((Object) organizationalReference instanceof CallsignReference) {
            CallsignReference callsignReference = (CallsignReference) (Object) organizationalReference;
            return new OrganizationalCallSign(callsignReference.getCallsign(), callsignReference.getFftId());
        }
        return null;
    }
}
