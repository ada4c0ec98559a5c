/*
 * Carries a batch of field values to write onto an existing fire mission, along with the mission's
 * id, state and fire count at the time the command was built. verifyAssumedFields compares the
 * stored state and the values' own assumptions against a mission. applyCommand changes that
 * mission: it writes the values, refreshes the clearance approver and the modification stamps, and
 * can move a when-ready mission into firing. The static UPDATE_FIELDS list names the 33 mission
 * fields this command covers, and equals and hashCode cover every instance field, including
 * extraData.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireMissionField;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateFmValues;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class UpdateFmCommand implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    /**
     * Mission state captured at creation; verifyAssumedFields checks it against the target
     * mission's current state through CommandUtil.verifyFmState.
     */
    protected FireMissionState state;
    /**
     * Stored and used by equals and hashCode, but neither verifyAssumedFields nor applyCommand
     * reads it.
     */
    protected Long fireCount;
    protected UpdateFmValues values;
    protected ArrayOfCustomAttributes customAttributes;
    /**
     * The initial capacity of 33 equals the number of entries the static block adds, so the
     * backing array never has to grow.
     */
    private static final List<FireMissionField> UPDATE_FIELDS = new ArrayList<FireMissionField>(33);
    static {
        UPDATE_FIELDS.add(FireMissionField.adjustBeforeFireForEffect);
        UPDATE_FIELDS.add(FireMissionField.clearanceOfFire);
        UPDATE_FIELDS.add(FireMissionField.comment);
        UPDATE_FIELDS.add(FireMissionField.dangerClose);
        UPDATE_FIELDS.add(FireMissionField.detonationHeight);
        UPDATE_FIELDS.add(FireMissionField.distribution);
        UPDATE_FIELDS.add(FireMissionField.forwardObserver);
        UPDATE_FIELDS.add(FireMissionField.forwardObserverDirection);
        UPDATE_FIELDS.add(FireMissionField.forwardObserverDistance);
        UPDATE_FIELDS.add(FireMissionField.jointFireCell);
        UPDATE_FIELDS.add(FireMissionField.methodOfControl);
        UPDATE_FIELDS.add(FireMissionField.numberOfGuns);
        UPDATE_FIELDS.add(FireMissionField.preparationRequirement);
        UPDATE_FIELDS.add(FireMissionField.priority);
        UPDATE_FIELDS.add(FireMissionField.sequenceNumber);
        UPDATE_FIELDS.add(FireMissionField.sequenceNumberPrefix);
        UPDATE_FIELDS.add(FireMissionField.targetAccuracy);
        UPDATE_FIELDS.add(FireMissionField.targetDegreeOfProtection);
        UPDATE_FIELDS.add(FireMissionField.targetDescription);
        UPDATE_FIELDS.add(FireMissionField.targetType);
        UPDATE_FIELDS.add(FireMissionField.targetSubType);
        UPDATE_FIELDS.add(FireMissionField.trajectory);
        UPDATE_FIELDS.add(FireMissionField.mixedFire);
        UPDATE_FIELDS.add(FireMissionField.firstAmmoToGun);
        UPDATE_FIELDS.add(FireMissionField.secondAmmoToGun);
        UPDATE_FIELDS.add(FireMissionField.firstFoAmmoFields);
        UPDATE_FIELDS.add(FireMissionField.secondFoAmmoFields);
        UPDATE_FIELDS.add(FireMissionField.weaponType);
        UPDATE_FIELDS.add(FireMissionField.ascaStatus);
        UPDATE_FIELDS.add(FireMissionField.safeSplinterDistance);
        UPDATE_FIELDS.add(FireMissionField.rejectReason);
        UPDATE_FIELDS.add(FireMissionField.customAttributes);
        UPDATE_FIELDS.add(FireMissionField.targetAltitude);
    }

    /**
     * Creator for serialization
     */
    public UpdateFmCommand() {
    }

    /**
     * Takes the id, state and fire count from the mission, stamps the command with the current
     * SystemTimeProvider time and leaves the custom attributes null.
     */
    public UpdateFmCommand(FireMission fireMission, UpdateFmValues values, String originator) {
        this(fireMission.getId(), SystemTimeProvider.getTime(),
                originator, fireMission.getState(),
                fireMission.getFireCount(), values, null);
    }

    public UpdateFmCommand(Id id, long lastModified, String originator,
                           FireMissionState state, Long fireCount, UpdateFmValues values,
                           ArrayOfCustomAttributes customAttributes) {
        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.state = state;
        this.fireCount = fireCount;
        this.values = values;
        this.customAttributes = customAttributes;
    }

    /**
     * Returns the static list object itself, not a copy, so every caller shares the same 33
     * entries in the order they were added.
     */
    public static List<FireMissionField> getUpdateFields() {
        return UPDATE_FIELDS;
    }

    /**
     * Neither constructor sets this; it is filled through setExtraData or by deserialization, and
     * it takes part in equals and hashCode.
     */
    protected byte[] extraData;

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        // Both checks must pass. Because of &&, the value assumptions are not consulted when the
        // state check already fails.
        return CommandUtil.verifyFmState(fm, state)
                && values.verifyAssumptions(fm);
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // No parameter check is made; the conditions in verifyAssumedFields are the only ones this
        // class imposes.
        return true;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        // Read before values.apply, because setFfeOnWhenReady needs the method of control the
        // mission had before this update. Example: a mission under AtMyCommand in CLEAR_TO_FIRE,
        // updated to WhenReady with clearance APPROVED, ends in FIRE_FOR_EFFECT.
        boolean wasAtMyCommand = fm.getMethodOfControl() instanceof AtMyCommand;
        values.apply(fm, originator);
        // Runs after the values are written, so it sees the updated clearance of fire along with
        // values.getFields().
        CommandUtil.updateApproverIfCofChanged(values.getFields(), fm, originator);
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        // Called last, so the state change works on the fully updated mission.
        setFfeOnWhenReady(fm, wasAtMyCommand);
        return fm;
    }

    /**
     * If the FM is a when ready FM and CoF Approves the FM then set the FM to fire for effect, aka open fire
     */
    public void setFfeOnWhenReady(FireMission fm, boolean wasAtMyCommand) {
        // Three conditions must all hold: clearance is APPROVED now, the method was AtMyCommand
        // before the update, and it is WhenReady after it. A mission that was already WhenReady
        // before the update is not moved.
        if (fm.getClearanceOfFire() == CoFState.APPROVED && wasAtMyCommand) {
            if (fm.getMethodOfControl() instanceof WhenReady) {
                if (fm.getState().equals(FireMissionState.CLEAR_TO_FIRE)) {
                    fm.setState(FireMissionState.FIRE_FOR_EFFECT);
                    // Passes FIRING_FOR_EFFECT and ACCEPTED with the originator to
                    // CommandUtil.removeGunsState for this mission's guns.
                    CommandUtil.removeGunsState(fm,
                            GunFireMissionState.FIRING_FOR_EFFECT,
                            GunFireMissionState.ACCEPTED, originator);
                }
                // Checked after the first branch, which sets FIRE_FOR_EFFECT, so one call takes at
                // most one of the two transitions.
                if (fm.getState().equals(FireMissionState.CLEAR_TO_ADJUST)) {
                    fm.setState(FireMissionState.FIRE_FOR_ADJUST);
                    CommandUtil.removeGunsState(fm,
                            GunFireMissionState.ADJUST_FIRED,
                            GunFireMissionState.ACCEPTED, originator);
                }
            }
        }
    }

    @Override
    public Id getObjectId() {
        return id;
    }

    @Override
    public void setObjectId(Id id) {
        this.id = id;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
    }

    public Long getFireCount() {
        return fireCount;
    }

    public void setFireCount(Long fireCount) {
        this.fireCount = fireCount;
    }

    public UpdateFmValues getValues() {
        return values;
    }

    public void setValues(UpdateFmValues values) {
        this.values = values;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UpdateFmCommand that = (UpdateFmCommand) o;

        // The primitive time comparison comes first; the reference fields then go through
        // Objects.equals, which treats two nulls as equal.
        if (lastModified != that.lastModified) {
            return false;
        }
        if (!Objects.equals(id, that.id)) {
            return false;
        }
        if (!Objects.equals(originator, that.originator)) {
            return false;
        }
        if (state != that.state) {
            return false;
        }
        if (!Objects.equals(fireCount, that.fireCount)) {
            return false;
        }
        if (!Objects.equals(values, that.values)) {
            return false;
        }
        if (!Objects.equals(customAttributes, that.customAttributes)) {
            return false;
        }
        // Arrays.equals compares the contents and returns true when both arrays are null.
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, which gives the
        // same value as Long.hashCode.
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (fireCount != null ? fireCount.hashCode() : 0);
        result = 31 * result + (values != null ? values.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        // Arrays.hashCode yields 0 for a null array, which keeps this consistent with the null
        // handling in equals.
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
