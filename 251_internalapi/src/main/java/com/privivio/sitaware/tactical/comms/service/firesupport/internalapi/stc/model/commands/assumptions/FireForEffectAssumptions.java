/*
 * Holds a snapshot of a fire mission's fire-for-effect values so they can later be checked against
 * the current mission. A snapshot is built either field by field or straight from a FireMission.
 * verifyFfeAssumptions then compares the live mission with the held values one field at a time.
 * Custom attributes and the extra byte array are carried in the object and take part in equals and
 * hashCode, but not in the verification. All state sits in mutable protected fields exposed
 * through getters and setters.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TrajectoryType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Implements Serializable, so each non-null field value must itself be serializable for an
 * instance to be written out.
 */
public class FireForEffectAssumptions implements Serializable{
    protected String forwardObserver;
    /**
     * A primitive, so it can never be absent: a freshly made instance holds 0, and verification
     * always compares a concrete number.
     */
    protected long fireCount;
    protected Point targetLocation;
    protected TargetShape targetShape;
    /**
     * The boxed target dimensions may be null, unlike fireCount, and equals compares them with
     * Objects.equals, so two nulls count as equal.
     */
    protected Long targetLength;
    protected Long targetWidth;
    protected Double targetAzimuth;
    protected FireMissionState state;
    protected TrajectoryType trajectory;
    protected FoAmmoFields firstAmmoFromFO;
    protected FoAmmoFields secondAmmoFromFO;
    protected Long weaponType;
    protected MethodOfControl methodOfControl;
    protected CoFState clearanceOfFire;
    /**
     * A primitive flag that defaults to false and is always compared in verification.
     */
    protected boolean dangerClose;
    protected Long detonationHeight;
    protected ArrayOfCustomAttributes customAttributes;
    /**
     * Set only through setExtraData, since no constructor fills it, so it stays null until set;
     * verifyFfeAssumptions does not look at it.
     */
    protected byte[] extraData;

    /**
     * Leaves every reference field null, fireCount at 0 and dangerClose false.
     */
    public FireForEffectAssumptions(){}

    /**
     * Stores each argument as given, with no null checks or validation; extraData is not a
     * parameter and stays null.
     */
    public FireForEffectAssumptions(
            String forwardObserver,
            long fireCount,
            Point targetLocation,
            TargetShape targetShape,
            Long targetLength,
            Long targetWidth,
            Double targetAzimuth,
            FireMissionState state,
            TrajectoryType trajectory,
            FoAmmoFields firstAmmoFromFO,
            FoAmmoFields secondAmmoFromFO,
            Long weaponType,
            MethodOfControl methodOfControl,
            CoFState clearanceOfFire,
            boolean dangerClose,
            Long detonationHeight,
            ArrayOfCustomAttributes customAttributes)
    {
        this.forwardObserver = forwardObserver;
        this.fireCount = fireCount;
        this.targetLocation = targetLocation;
        this.targetShape = targetShape;
        this.targetLength = targetLength;
        this.targetWidth = targetWidth;
        this.targetAzimuth = targetAzimuth;
        this.state = state;
        this.trajectory = trajectory;
        this.firstAmmoFromFO = firstAmmoFromFO;
        this.secondAmmoFromFO = secondAmmoFromFO;
        this.weaponType = weaponType;
        this.methodOfControl = methodOfControl;
        this.clearanceOfFire = clearanceOfFire;
        this.dangerClose = dangerClose;
        this.detonationHeight = detonationHeight;
        this.customAttributes = customAttributes;
    }

    /**
     * The five target values are read through existingFm.getTarget(), so a mission whose target is
     * null makes this throw NullPointerException, as does a null existingFm.
     */
    public FireForEffectAssumptions(FireMission existingFm) {
        this(
                existingFm.getForwardObserver(),
                existingFm.getFireCount(),
                existingFm.getTarget().getTargetLocation(),
                existingFm.getTarget().getTargetShape(),
                existingFm.getTarget().getTargetLength(),
                existingFm.getTarget().getTargetWidth(),
                existingFm.getTarget().getAzimuth(),
                existingFm.getState(),
                existingFm.getTrajectory(),
                existingFm.getFirstAmmoFromFO(),
                existingFm.getSecondAmmoFromFO(),
                existingFm.getWeaponType(),
                existingFm.getMethodOfControl(),
                existingFm.getClearanceOfFire(),
                existingFm.isDangerClose(),
                existingFm.getDetonationHeight(),
                existingFm.getCustomAttributes());
    }

    /**
     * Returns true only if all sixteen compared fields pass CommandUtil.nullsOrEquals against the
     * given mission. The && chain stops at the first mismatch, so later getters are not called.
     * Custom attributes and extraData are not compared. Five of the checks call fm.getTarget(),
     * which throws NullPointerException if that returns null.
     */
    public boolean verifyFfeAssumptions(FireMission fm) {
        return CommandUtil.nullsOrEquals(fm.getForwardObserver(), forwardObserver) &&
                CommandUtil.nullsOrEquals(fm.getFireCount(), fireCount) &&
                CommandUtil.nullsOrEquals(fm.getTarget().getTargetLocation(), targetLocation) &&
                CommandUtil.nullsOrEquals(fm.getTarget().getTargetShape(), targetShape) &&
                CommandUtil.nullsOrEquals(fm.getTarget().getTargetLength(), targetLength) &&
                CommandUtil.nullsOrEquals(fm.getTarget().getTargetWidth(), targetWidth) &&
                CommandUtil.nullsOrEquals(fm.getTarget().getAzimuth(), targetAzimuth) &&
                CommandUtil.nullsOrEquals(fm.getState(), state) &&
                CommandUtil.nullsOrEquals(fm.getTrajectory(), trajectory) &&
                CommandUtil.nullsOrEquals(fm.getFirstAmmoFromFO(), firstAmmoFromFO) &&
                CommandUtil.nullsOrEquals(fm.getSecondAmmoFromFO(), secondAmmoFromFO) &&
                CommandUtil.nullsOrEquals(fm.getWeaponType(), weaponType) &&
                CommandUtil.nullsOrEquals(fm.getMethodOfControl(), methodOfControl) &&
                CommandUtil.nullsOrEquals(fm.getClearanceOfFire(), clearanceOfFire) &&
                CommandUtil.nullsOrEquals(fm.isDangerClose(), dangerClose) &&
                CommandUtil.nullsOrEquals(fm.getDetonationHeight(), detonationHeight);
    }

    /**
     * Returns the stored array itself, so changing its contents changes the results of this
     * object's equals and hashCode.
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Stores the caller's array reference as is, so later changes the caller makes to that array
     * show up here.
     */
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public String getForwardObserver() {
        return forwardObserver;
    }

    public void setForwardObserver(String forwardObserver) {
        this.forwardObserver = forwardObserver;
    }

    public long getFireCount() {
        return fireCount;
    }

    public void setFireCount(long fireCount) {
        this.fireCount = fireCount;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
    }

    public TrajectoryType getTrajectory() {
        return trajectory;
    }

    public void setTrajectory(TrajectoryType trajectory) {
        this.trajectory = trajectory;
    }

    public MethodOfControl getMethodOfControl() {
        return methodOfControl;
    }

    public void setMethodOfControl(MethodOfControl methodOfControl) {
        this.methodOfControl = methodOfControl;
    }

    public CoFState getClearanceOfFire() {
        return clearanceOfFire;
    }

    public void setClearanceOfFire(CoFState clearanceOfFire) {
        this.clearanceOfFire = clearanceOfFire;
    }

    public boolean isDangerClose() {
        return dangerClose;
    }

    public void setDangerClose(boolean dangerClose) {
        this.dangerClose = dangerClose;
    }

    public Long getDetonationHeight() {
        return detonationHeight;
    }

    public void setDetonationHeight(Long detonationHeight) {
        this.detonationHeight = detonationHeight;
    }

    public TargetShape getTargetShape() {
        return targetShape;
    }

    public void setTargetShape(TargetShape targetShape) {
        this.targetShape = targetShape;
    }

    public Long getTargetLength() {
        return targetLength;
    }

    public void setTargetLength(Long targetLength) {
        this.targetLength = targetLength;
    }

    public Long getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(Long targetWidth) {
        this.targetWidth = targetWidth;
    }

    public Double getTargetAzimuth() {
        return targetAzimuth;
    }

    public void setTargetAzimuth(Double targetAzimuth) {
        this.targetAzimuth = targetAzimuth;
    }

    public FoAmmoFields getFirstAmmoFromFO() {
        return firstAmmoFromFO;
    }

    public void setFirstAmmoFromFO(FoAmmoFields firstAmmoFromFO) {
        this.firstAmmoFromFO = firstAmmoFromFO;
    }

    public FoAmmoFields getSecondAmmoFromFO() {
        return secondAmmoFromFO;
    }

    public void setSecondAmmoFromFO(FoAmmoFields secondAmmoFromFO) {
        this.secondAmmoFromFO = secondAmmoFromFO;
    }

    public Long getWeaponType() {
        return weaponType;
    }

    public void setWeaponType(Long weaponType) {
        this.weaponType = weaponType;
    }
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Equal only when the runtime classes are identical and all eighteen fields match, so a
     * subclass instance never equals a base-class instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FireForEffectAssumptions that = (FireForEffectAssumptions) o;
        // The two primitives are compared first, which is a cheap exit before the object
        // comparisons.
        if (fireCount != that.fireCount) return false;
        if (dangerClose != that.dangerClose) return false;
        if (!Objects.equals(forwardObserver, that.forwardObserver)) return false;
        if (!Objects.equals(targetLocation, that.targetLocation)) return false;
        // targetShape, state, trajectory and clearanceOfFire are compared by reference identity
        // with !=. They match only when both sides hold the very same instance or both are null.
        if (targetShape != that.targetShape) return false;
        if (!Objects.equals(targetLength, that.targetLength)) return false;
        if (!Objects.equals(targetWidth, that.targetWidth)) return false;
        if (!Objects.equals(targetAzimuth, that.targetAzimuth)) return false;
        if (state != that.state) return false;
        if (trajectory != that.trajectory) return false;
        if (!Objects.equals(firstAmmoFromFO, that.firstAmmoFromFO)) return false;
        if (!Objects.equals(secondAmmoFromFO, that.secondAmmoFromFO)) return false;
        if (!Objects.equals(weaponType, that.weaponType)) return false;
        if (!Objects.equals(methodOfControl, that.methodOfControl)) return false;
        if (clearanceOfFire != that.clearanceOfFire) return false;
        if (!Objects.equals(detonationHeight, that.detonationHeight)) return false;
        if (!Objects.equals(customAttributes, that.customAttributes)) return false;
        // Arrays.equals compares contents element by element and treats two null arrays as equal,
        // so a separately built array with the same bytes still matches.
        return Arrays.equals(extraData, that.extraData);
    }

    /**
     * Combines all eighteen fields, in the same order as equals, with the multiply-by-31 scheme,
     * so equal objects give equal hashes; each null field contributes 0.
     */
    @Override
    public int hashCode() {
        int result = forwardObserver != null ? forwardObserver.hashCode() : 0;
        // Folds the 64-bit count into 32 bits by XORing its high half into its low half. For
        // fireCount = 2^32 + 5, the high half is 1 and the low half is 5, giving 5 ^ 1 = 4.
        result = 31 * result + (int) (fireCount ^ (fireCount >>> 32));
        result = 31 * result + (targetLocation != null ? targetLocation.hashCode() : 0);
        result = 31 * result + (targetShape != null ? targetShape.hashCode() : 0);
        result = 31 * result + (targetLength != null ? targetLength.hashCode() : 0);
        result = 31 * result + (targetWidth != null ? targetWidth.hashCode() : 0);
        result = 31 * result + (targetAzimuth != null ? targetAzimuth.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (trajectory != null ? trajectory.hashCode() : 0);
        result = 31 * result + (firstAmmoFromFO != null ? firstAmmoFromFO.hashCode() : 0);
        result = 31 * result + (secondAmmoFromFO != null ? secondAmmoFromFO.hashCode() : 0);
        result = 31 * result + (weaponType != null ? weaponType.hashCode() : 0);
        result = 31 * result + (methodOfControl != null ? methodOfControl.hashCode() : 0);
        result = 31 * result + (clearanceOfFire != null ? clearanceOfFire.hashCode() : 0);
        // true adds 1 and false adds 0 to the running result after it is multiplied by 31.
        result = 31 * result + (dangerClose ? 1 : 0);
        result = 31 * result + (detonationHeight != null ? detonationHeight.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        // Hashes the array contents, not its identity, to match the content comparison in equals;
        // a null array hashes to 0.
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
