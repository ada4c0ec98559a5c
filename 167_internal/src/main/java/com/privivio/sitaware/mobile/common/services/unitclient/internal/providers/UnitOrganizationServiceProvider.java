/*
 * Applies changes to this device's own unit in the organisation and keeps the unit model, the unit
 * service and the holding report in step. updateOwnUnit is the main path. It records the new own
 * FQN and fills in FFT ids for the own call sign and for call signs looked up through the FFT
 * client. It then strips the own call sign from a previous own unit's staff and detaches staff,
 * unit subordinates and call-sign subordinates that other units still list. Finally it rewrites
 * the own unit's staff and subordinates, stamps it and every detached unit with one timestamp, and
 * pushes each through the unit service.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.controller.UnitUpdateController;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitOrganizationalConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalCallSign;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OwnUnitChange;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnitOrganizationServiceProvider {
    /**
     * Unit objects read from this model are edited in place and then handed to the unit service,
     * so the model and the service see the same edits.
     */
    private final UnitModel unitModel;
    private final FftClientService fftClientService;
    private final UnitService unitService;
    private final HoldingReportServiceProvider holdingReportServiceProvider;
    private final UnitUpdateController unitUpdateController;
    private final TimeProvider timeProvider;

    @Inject public UnitOrganizationServiceProvider(FftClientService fftClientService, UnitModel unitModel,
            UnitService unitService, HoldingReportServiceProvider holdingReportServiceProvider,
            UnitUpdateController unitUpdateController, TimeProvider timeProvider) {
        this.unitModel = unitModel;
        this.unitService = unitService;
        this.fftClientService = fftClientService;
        this.holdingReportServiceProvider = holdingReportServiceProvider;
        this.unitUpdateController = unitUpdateController;
        this.timeProvider = timeProvider;
    }

    /**
     * The controller is called first, with the units the model holds at that moment and an empty
     * list; only after that are the units cleared in the unit service.
     */
    public void clearUnitOrganisation() {
        unitUpdateController.handleUnitUpdate(false, unitModel.getUnits(), Collections.emptyList());
        unitService.clearUnits();
    }

    public Long getOwnFftId() {
        return unitModel.getOwnFftId();
    }

    public OrganizationalUnit getOwnUnit() {
        Unit ownUnit = unitModel.getOwnUnit();
        // Conversion takes the model so references in the unit can be resolved; null means no own
        // unit is set.
        return ownUnit != null ? UnitOrganizationalConverter.toOrganizationalUnit(ownUnit, unitModel) : null;
    }

    public List<OrganizationalUnit> getRootUnits() {
        return unitModel.getRootUnits();
    }

    public boolean isUnitModelInitialized() {
        return unitModel.isUnitModelInitialized();
    }

    /**
     * Returns null when the change has no new unit; in that case the model's subordinate list is
     * emptied and the old unit loses the own call sign from its staff. The timestamp is read once,
     * so every unit written in one call carries the same value.
     */
    public OrganizationalUnit updateOwnUnit(OwnUnitChange ownUnitChange) {
        String ownCallSign = unitUpdateController.getOwnCallSign();
        long currentTimeStamp = timeProvider.getTime();
        OrganizationalUnit newOwnUnit = ownUnitChange.getNewUnit();
        String ownUnitFqn = newOwnUnit == null ? null : newOwnUnit.getFqn();
        // This runs before any other step and may reset the holding report, so the holding report
        // timestamp read further down is taken after that reset.
        setOwnFqn(ownUnitFqn);

        OrganizationalUnit oldOwnUnit = ownUnitChange.getOldUnit();

        if (newOwnUnit == null) {
            unitModel.updateUnitSubordinates(new ArrayList<>());

            if (oldOwnUnit != null) {
                saveOldUnit(currentTimeStamp, oldOwnUnit, ownCallSign);
            }

            return null;
        }

        // Must come before saveUnit, which copies the FFT ids set here on the organisational call
        // signs into the stored CallsignReferences.
        updateOwnFftId(ownCallSign, newOwnUnit);

        // Only a different old unit is edited here; when the FQN is unchanged the old subordinates
        // are handled by the isSameOwnUnitChanged branch below.
        if (oldOwnUnit != null && !oldOwnUnit.getFqn().equals(newOwnUnit.getFqn())) {
            saveOldUnit(currentTimeStamp, oldOwnUnit, ownCallSign);
        }

        List<String> subordinatesFqn = getSubordinatesFqn(newOwnUnit);

        // Skipped when the model already holds the new FQN; otherwise the FQN is stored with the
        // false flag and the holding report timestamp is copied into the model.
        if (unitModel.getOwnFqn() == null || !unitModel.getOwnFqn().equals(newOwnUnit.getFqn())) {
            unitModel.setOwnFqn(newOwnUnit.getFqn(), false);
            unitModel.setHoldingReportTimestamp(holdingReportServiceProvider.getHoldingReportTimestamp());
        }

        unitModel.updateUnitSubordinates(subordinatesFqn);

        // When the own unit keeps its FQN, its previous subordinates, resolved through the model,
        // are removed from the holding report and the draft save time is stamped.
        if (isSameOwnUnitChanged(ownUnitChange)) {
            List<Unit> oldSubordinateUnits = ownUnitChange.getOldUnit().getUnitSubordinates().stream()
                .map(unitSub -> unitModel.getUnitByFqn(unitSub.getFqn())).collect(Collectors.toList());

            holdingReportServiceProvider.removeSubordinateUnits(oldSubordinateUnits);
            holdingReportServiceProvider
                .updateTimestampField(unitModel.getOwnFqn(), "draft_save_time", currentTimeStamp);
        }

        // The set merges units found by more than one unlink step, so a unit that is equal by
        // equals is pushed once in the loop below.
        Set<Unit> otherUnitsToUpdate = new HashSet<>(unlinkStaffEntries(newOwnUnit));

        if (!subordinatesFqn.isEmpty()) {
            otherUnitsToUpdate.addAll(unlinkUnitsSubordinates(newOwnUnit.getFqn(), subordinatesFqn));
        }
        if (newOwnUnit.getCallSignSubordinates() != null && !newOwnUnit.getCallSignSubordinates().isEmpty()) {
            otherUnitsToUpdate.addAll(unlinkCallsignSubordinates(newOwnUnit));
        }

        // The own unit is written before the units it took staff or subordinates from.
        Unit savedUnit = saveUnit(newOwnUnit, currentTimeStamp, subordinatesFqn);

        for (Unit otherUnitToUpdate : otherUnitsToUpdate) {
            otherUnitToUpdate.setLastUnitUpdateTimeStamp(currentTimeStamp);
            unitService.updateUnit(otherUnitToUpdate);
        }

        return UnitOrganizationalConverter.toOrganizationalUnit(savedUnit, unitModel);
    }

    /**
     * The FFT id may already have been replaced by updateOwnOrgCallSign; the mission id is that of
     * the unit receiving the reference.
     */
    private CallsignReference createCallSignReference(OrganizationalCallSign orgCallSign, int missionId) {
        CallsignReference reference = new CallsignReference();
        reference.setCallsign(orgCallSign.getCallSign());
        reference.setFftId(orgCallSign.getFftId());
        reference.setMissionId(missionId);

        return reference;
    }

    /**
     * Returns null for an FQN unknown to the model; the reference takes the model unit's own FQN
     * spelling and mission id.
     */
    private UnitReference createUnitReference(String fqn) {
        Unit unit = unitModel.getUnitByFqn(fqn);
        if (unit == null) {
            return null;
        }
        UnitReference reference = new UnitReference();
        reference.setFQN(unit.getFQN());
        reference.setMissionId(unit.getMissionId());

        return reference;
    }

    /**
     * Null or empty input gives an empty list. Otherwise three call signs with missionId 7 give
     * three references, each with mission id 7.
     */
    private List<CallsignReference> getOrganizationalCallSignRefs(List<OrganizationalCallSign> subordinatesCallSigns,
            int missionId) {
        if (subordinatesCallSigns == null || subordinatesCallSigns.isEmpty()) {
            return Collections.emptyList();
        }

        return subordinatesCallSigns.stream().map(orgCallSign -> createCallSignReference(orgCallSign, missionId))
            .collect(Collectors.toList());
    }

    /**
     * FQNs the model does not know are dropped by the filter, so the result can be shorter than
     * the input.
     */
    private Collection<? extends OrganizationalReference> getOrganizationalUnitRefs(List<String> subordinatesFqn) {
        return subordinatesFqn.stream().map(this::createUnitReference).filter(ref -> ref != null)
            .collect(Collectors.toList());
    }

    private List<String> getSubordinatesFqn(OrganizationalUnit unit) {
        return unit.getUnitSubordinates().stream().map(OrganizationalUnit::getFqn).collect(Collectors.toList());
    }

    /**
     * True only when both units exist and their FQNs are equal case-sensitively, unlike the
     * case-insensitive FQN checks in the unlink helpers.
     */
    private boolean isSameOwnUnitChanged(OwnUnitChange ownUnitChange) {
        return ownUnitChange.getOldUnit() != null && ownUnitChange.getNewUnit() != null && ownUnitChange.getOldUnit()
            .getFqn().equals(ownUnitChange.getNewUnit().getFqn());
    }

    /**
     * Only a UnitReference with a non-null FQN can match, compared ignoring case; call-sign
     * references never match.
     */
    private boolean isSpecificSubordinate(String subordFqn, OrganizationalReference unit) {
        if (!(unit instanceof UnitReference)) {
            return false;
        }
        if (((UnitReference) unit).getFQN() == null) {
            return false;
        }
        return ((UnitReference) unit).getFQN().equalsIgnoreCase(subordFqn);
    }

    /**
     * A null own call sign removes no staff, because equalsIgnoreCase returns false for null; the
     * unit is still stamped and updated.
     */
    private void saveOldUnit(long currentTimeStamp, OrganizationalUnit oldOwnUnit, String ownCallSign) {
        if (oldOwnUnit == null) {
            return;
        }
        Unit currentUnit = unitModel.getUnitByFqn(oldOwnUnit.getFqn());
        if (currentUnit == null) {
            return;
        }

        currentUnit.getStaff().removeIf(staff -> staff.getCallsign() != null && staff.getCallsign().equalsIgnoreCase(ownCallSign));
        currentUnit.setLastUnitUpdateTimeStamp(currentTimeStamp);

        unitService.updateUnit(currentUnit);
    }

    /**
     * Subordinates become unit references for known FQNs followed by call-sign references. Staff
     * is replaced by the organisational staff list, both using the stored unit's mission id.
     * Returns what the unit service gives back.
     */
    private Unit saveUnit(OrganizationalUnit unit, long currentTimeStamp, List<String> subordinatesFqn) {
        Unit currentUnit = unitModel.getUnitByFqn(unit.getFqn());
        List<OrganizationalReference> subordinates = new ArrayList<>(getOrganizationalUnitRefs(subordinatesFqn));
        currentUnit.getStaff().clear();
        subordinates.addAll(getOrganizationalCallSignRefs(unit.getCallSignSubordinates(), currentUnit.getMissionId()));
        currentUnit.getStaff().addAll(getOrganizationalCallSignRefs(unit.getStaff(), currentUnit.getMissionId()));
        currentUnit.getSubordinates().clear();
        currentUnit.getSubordinates().addAll(subordinates);
        currentUnit.setLastUnitUpdateTimeStamp(currentTimeStamp);
        return unitService.updateUnit(currentUnit);
    }

    /**
     * Sets the FQN of the own unit in the unit model and resets the holding report when needed.
     *
     * @param fqn the new FQN
     */
    private void setOwnFqn(String fqn) {
        // An early return leaves both the model and the holding report untouched when the current
        // own unit already has this FQN.
        Unit previousUnit = unitModel.getOwnUnit();
        if (previousUnit != null && previousUnit.getFQN().equals(fqn)) {
            return;
        }

        unitModel.setOwnFqn(fqn, true);

        // Only reset holding report if the new FQN is null, or if there was a previous unit
        if(fqn == null || previousUnit != null) {
            holdingReportServiceProvider.reset();
        }
    }

    /**
     * For example, if unit B lists call sign "alpha" as a subordinate and the updated unit now
     * claims "ALPHA", the reference is removed from B and B is returned for updating.
     */
    private HashSet<Unit> unlinkCallsignSubordinates(OrganizationalUnit updatedUnit) {
        HashSet<Unit> superiorUnitsToUpdate = new HashSet<>();
        // Find any unit which keeps a CallsignReference of a subordinate of the updated unit
        for (Unit unit : unitModel.getUnits()) {
            if (unit.getFQN().equalsIgnoreCase(updatedUnit.getFqn())) {
                continue;
            }
            if (unit.getSubordinates().isEmpty()) {
                continue;
            }
            List<OrganizationalReference> callSignSubordinatesToRemove = unit.getSubordinates().stream().filter(subord -> {
                if (!(subord instanceof CallsignReference)) {
                    return false;
                }
                return updatedUnit.getCallSignSubordinates().stream()
                        .anyMatch(updatedCsSubord -> updatedCsSubord.getCallSign().equalsIgnoreCase(((CallsignReference) subord).getCallsign()));
            }).collect(Collectors.toList());

            if (!callSignSubordinatesToRemove.isEmpty()) {
                unit.getSubordinates().removeAll(callSignSubordinatesToRemove);
                superiorUnitsToUpdate.add(unit);
            }
        }

        return superiorUnitsToUpdate;
    }

    /**
     * Same scan as for call-sign subordinates, but over staff lists; a staff entry matches when
     * its call sign equals any of the updated unit's staff call signs, ignoring case.
     */
    private HashSet<Unit> unlinkStaffEntries(OrganizationalUnit updatedUnit) {
        HashSet<Unit> unitsToUpdate = new HashSet<>();
        // Find any other unit which lists a staff member of the updated unit
        for (Unit unit : unitModel.getUnits()) {
            if (unit.getFQN().equalsIgnoreCase(updatedUnit.getFqn())) {
                continue;
            }
            if (unit.getStaff().isEmpty()) {
                continue;
            }
            List<CallsignReference> staffToRemove = unit.getStaff().stream().filter(staff -> {
                return updatedUnit.getStaff().stream()
                        .anyMatch(updatedStaff -> updatedStaff.getCallSign().equalsIgnoreCase(staff.getCallsign()));
            }).collect(Collectors.toList());

            if (!staffToRemove.isEmpty()) {
                unit.getStaff().removeAll(staffToRemove);
                unitsToUpdate.add(unit);
            }
        }

        return unitsToUpdate;
    }

    /**
     * For each subordinate the model's getUniqueSuperior is asked, with the own FQN passed in. If
     * it returns a unit, only the first UnitReference to that subordinate is removed from it.
     */
    private HashSet<Unit> unlinkUnitsSubordinates(String ownFQN, List<String> updatedUnitFQNSubordinates) {
        // Remove each subordinate from the other superior unit that still lists it
        HashSet<Unit> superiorUnitsToUpdate = new HashSet<>();
        // FQNs unknown to the model and subordinates without a returned superior are skipped.
        for (String subordFqn : updatedUnitFQNSubordinates) {
            Unit subordUnit = unitModel.getUnitByFqn(subordFqn);
            if (subordUnit == null) {
                continue;
            }
            Unit superior = unitModel.getUniqueSuperior(subordUnit, ownFQN);
            if (superior == null) {
                continue;
            }
            OrganizationalReference oldSubordInstance = superior.getSubordinates().stream()
                    .filter(unit -> isSpecificSubordinate(subordFqn, unit)).findFirst().orElse(null);

            if (oldSubordInstance != null) {
                superior.getSubordinates().remove(oldSubordInstance);
                superiorUnitsToUpdate.add(superior);
            }
        }
        return superiorUnitsToUpdate;
    }

    /**
     * Nothing changes while the own FFT id is unknown; otherwise both the staff and call-sign
     * subordinate lists are filled.
     */
    private void updateOwnFftId(String ownCallSign, OrganizationalUnit newOwnUnit) {
        Long ownFftId = getOwnFftId();
        if (ownFftId != null) {
            updateOwnOrgCallSign(ownFftId, ownCallSign, newOwnUnit.getStaff());
            updateOwnOrgCallSign(ownFftId, ownCallSign, newOwnUnit.getCallSignSubordinates());
        }
    }

    /**
     * Edits the given call signs in place. The own call sign, matched ignoring case, gets the own
     * FFT id. Others get the id from a single batch lookup, and entries without a lookup result
     * keep their current id.
     */
    private void updateOwnOrgCallSign(long ownFftId, String ownCallSign,
            List<OrganizationalCallSign> newOrgCallSigns) {
        if (newOrgCallSigns == null || newOrgCallSigns.isEmpty()) {
            return;
        }

        if (ownCallSign == null) {
            return;
        }

        // The lookup is skipped when there is no own call sign.
        Map<String, Long> fftIds =
                fftClientService.getFftIds(newOrgCallSigns.stream().map(OrganizationalCallSign::getCallSign).toArray(String[]::new));

        for (OrganizationalCallSign newOrgCallSign : newOrgCallSigns) {
            String currentCallSign = newOrgCallSign.getCallSign();
            if (currentCallSign.equalsIgnoreCase(ownCallSign)) {
                newOrgCallSign.setFftId(ownFftId);
                continue;
            }

            // The map is keyed by the call sign exactly as written in the list, so no case folding
            // is applied here.
            Long fftId = fftIds.get(currentCallSign);
            if (fftId != null) {
                newOrgCallSign.setFftId(fftId);
            }
        }
    }
}
