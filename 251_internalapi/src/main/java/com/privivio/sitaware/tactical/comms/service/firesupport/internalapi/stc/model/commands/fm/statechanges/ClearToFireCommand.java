/*
 * Models a command that moves a fire mission into the CLEAR_TO_FIRE state. When the command is
 * built it takes a snapshot of the mission's state, fire count, observer, target geometry,
 * ammunition and weapon type. verifyAssumedFields compares that snapshot with the mission it is
 * about to change, and verifyParams checks clearance and originator. applyCommand does no checks
 * of its own, so the preconditions hold only if both verify methods passed first. Identity,
 * timestamp and originator are the FmCommand bookkeeping shared with the other commands.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ClearToFireCommand implements FmCommand, Serializable {

    /**
     * Id, lastModified and originator are the FmCommand bookkeeping, read back through
     * getObjectId, getLastModified and getOriginator.
     */
    protected Id id;
    protected long lastModified;
    protected String originator;

    /**
     * The fields from state through weaponType are the values the mission was assumed to hold when
     * the command was built; verifyAssumedFields checks each of them against the live mission.
     */
    protected FireMissionState state;
    protected long fireCount;
    protected String forwardObserver;
    protected Point targetLocation;
    protected TargetShape targetShape;
    protected Long targetLength;
    protected Long targetWidth;
    protected Double targetAzimuth;
    protected FoAmmoFields firstAmmoFromFo;
    protected FoAmmoFields secondAmmoFromFo;
    protected Long weaponType;
    protected ArrayOfCustomAttributes customAttributes;

    /**
     * No constructor sets this; only setExtraData fills it, and equals and hashCode use the
     * array's contents rather than its reference.
     */
    protected byte[] extraData;

    /**
     * Leaves every field at its default: objects are null and fireCount is 0 until setters fill
     * them. A command left this way fails verifyParams because its originator is null.
     */
    public ClearToFireCommand() {
    }

    /**
     * Builds the command from the mission as it is now and stamps lastModified with the current
     * system time. existingFm and its target must be non-null, or the getters throw a
     * NullPointerException. Because the snapshot records what the sender saw, a later
     * verifyAssumedFields call fails if any checked field has changed since.
     */
    public ClearToFireCommand(FireMission existingFm, String originator) {
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                originator,
                existingFm.getState(),
                existingFm.getFireCount(),
                existingFm.getForwardObserver(),
                existingFm.getTarget().getTargetLocation(),
                existingFm.getTarget().getTargetShape(),
                existingFm.getTarget().getTargetLength(),
                existingFm.getTarget().getTargetWidth(),
                existingFm.getTarget().getAzimuth(),
                existingFm.getFirstAmmoFromFO(),
                existingFm.getSecondAmmoFromFO(),
                existingFm.getWeaponType(),
                existingFm.getCustomAttributes());
    }

    /**
     * Plain field-by-field constructor; references such as targetLocation and customAttributes are
     * stored as given, not copied.
     */
    public ClearToFireCommand(Id id,
                              long lastModified,
                              String originator,
                              FireMissionState state,
                              long fireCount,
                              String forwardObserver,
                              Point targetLocation,
                              TargetShape targetShape,
                              Long targetLength,
                              Long targetWidth,
                              Double targetAzimuth,
                              FoAmmoFields firstAmmoFromFo,
                              FoAmmoFields secondAmmoFromFo,
                              Long weaponType,
                              ArrayOfCustomAttributes customAttributes) {
        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.state = state;
        this.fireCount = fireCount;
        this.forwardObserver = forwardObserver;
        this.targetLocation = targetLocation;
        this.targetShape = targetShape;
        this.targetLength = targetLength;
        this.targetWidth = targetWidth;
        this.targetAzimuth = targetAzimuth;
        this.firstAmmoFromFo = firstAmmoFromFo;
        this.secondAmmoFromFo = secondAmmoFromFo;
        this.weaponType = weaponType;
        this.customAttributes = customAttributes;
    }

    /**
     * Returns true only if every snapshot field passes CommandUtil.nullsOrEquals against the
     * mission, and the && chain stops at the first mismatch. For example, a command built when
     * fireCount was 3 returns false once the mission's count has reached 4. fm.getTarget() must be
     * non-null.
     */
    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return
                CommandUtil.nullsOrEquals(fm.getState(), state)
                        && CommandUtil.nullsOrEquals(fm.getFireCount(), fireCount)
                        && CommandUtil.nullsOrEquals(fm.getForwardObserver(), forwardObserver)
                        && CommandUtil.nullsOrEquals(fm.getTarget().getTargetLocation(), targetLocation)
                        && CommandUtil.nullsOrEquals(fm.getTarget().getTargetShape(), targetShape)
                        && CommandUtil.nullsOrEquals(fm.getTarget().getTargetLength(), targetLength)
                        && CommandUtil.nullsOrEquals(fm.getTarget().getTargetWidth(), targetWidth)
                        && CommandUtil.nullsOrEquals(fm.getTarget().getAzimuth(), targetAzimuth)
                        && CommandUtil.nullsOrEquals(fm.getFirstAmmoFromFO(), firstAmmoFromFo)
                        && CommandUtil.nullsOrEquals(fm.getSecondAmmoFromFO(), secondAmmoFromFo)
                        && CommandUtil.nullsOrEquals(fm.getWeaponType(), weaponType);
    }

    /**
     * Clearance of fire must already be APPROVED and the command must carry an originator. A
     * mission whose clearance is in any other state, including null, is rejected before the
     * originator is looked at.
     */
    @Override
    public boolean verifyParams(FireMission fm) {
        if (CoFState.APPROVED != fm.getClearanceOfFire()) {
            return false;
        }
        return this.originator != null;
    }

    /**
     * Mutates and returns the same mission instance: it refreshes the modification time, records
     * this command's originator as the last modifier and sets the state to CLEAR_TO_FIRE. No other
     * field, including fireCount, is touched.
     */
    @Override
    public FireMission applyCommand(FireMission fm) {
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        fm.setState(FireMissionState.CLEAR_TO_FIRE);

        return fm;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * The getters and setters below expose the snapshot fields, so a command made with the no-arg
     * constructor can be filled in field by field.
     */
    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
    }

    public long getFireCount() {
        return fireCount;
    }

    public void setFireCount(long fireCount) {
        this.fireCount = fireCount;
    }

    public String getForwardObserver() {
        return forwardObserver;
    }

    public void setForwardObserver(String forwardObserver) {
        this.forwardObserver = forwardObserver;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    public FoAmmoFields getFirstAmmoFromFo() {
        return firstAmmoFromFo;
    }

    public void setFirstAmmoFromFo(FoAmmoFields firstAmmoFromFo) {
        this.firstAmmoFromFo = firstAmmoFromFo;
    }

    public FoAmmoFields getSecondAmmoFromFo() {
        return secondAmmoFromFo;
    }

    public void setSecondAmmoFromFo(FoAmmoFields secondAmmoFromFo) {
        this.secondAmmoFromFo = secondAmmoFromFo;
    }

    public Long getWeaponType() {
        return weaponType;
    }

    public void setWeaponType(Long weaponType) {
        this.weaponType = weaponType;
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

    @SuppressWarnings("unused")
    public void setTargetLength(Long targetLength) {
        this.targetLength = targetLength;
    }

    public Long getTargetWidth() {
        return targetWidth;
    }

    @SuppressWarnings("unused")
    public void setTargetWidth(Long targetWidth) {
        this.targetWidth = targetWidth;
    }

    public Double getTargetAzimuth() {
        return targetAzimuth;
    }

    @SuppressWarnings("unused")
    public void setTargetAzimuth(Double targetAzimuth) {
        this.targetAzimuth = targetAzimuth;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @Override
    public Id getObjectId() {
        return this.id;
    }

    @Override
    public void setObjectId(Id id) {
        this.id = id;

    }

    @Override
    public long getLastModified() {
        return this.lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * The classes must match exactly, so an instance of a subclass never equals a
     * ClearToFireCommand. Primitives are compared first, enums by identity, other objects with
     * Objects.equals, and extraData by array contents.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClearToFireCommand that = (ClearToFireCommand) o;
        if (lastModified != that.lastModified) {
            return false;
        }
        if (fireCount != that.fireCount) {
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
        if (!Objects.equals(forwardObserver, that.forwardObserver)) {
            return false;
        }
        if (!Objects.equals(targetLocation, that.targetLocation)) {
            return false;
        }
        if (targetShape != that.targetShape) {
            return false;
        }
        if (!Objects.equals(targetLength, that.targetLength)) {
            return false;
        }
        if (!Objects.equals(targetWidth, that.targetWidth)) {
            return false;
        }
        if (!Objects.equals(targetAzimuth, that.targetAzimuth)) {
            return false;
        }
        if (!Objects.equals(firstAmmoFromFo, that.firstAmmoFromFo)) {
            return false;
        }
        if (!Objects.equals(secondAmmoFromFo, that.secondAmmoFromFo)) {
            return false;
        }
        if (!Objects.equals(weaponType, that.weaponType)) {
            return false;
        }
        if (!Objects.equals(customAttributes, that.customAttributes)) {
            return false;
        }
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier hash over exactly the fields equals compares, so equal commands
        // always hash alike. Each long is folded to an int by XOR of its high and low halves; for
        // lastModified = 2^32 + 5 that is 1 ^ 5 = 4.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (int) (fireCount ^ (fireCount >>> 32));
        result = 31 * result + (forwardObserver != null ? forwardObserver.hashCode() : 0);
        result = 31 * result + (targetLocation != null ? targetLocation.hashCode() : 0);
        result = 31 * result + (targetShape != null ? targetShape.hashCode() : 0);
        result = 31 * result + (targetLength != null ? targetLength.hashCode() : 0);
        result = 31 * result + (targetWidth != null ? targetWidth.hashCode() : 0);
        result = 31 * result + (targetAzimuth != null ? targetAzimuth.hashCode() : 0);
        result = 31 * result + (firstAmmoFromFo != null ? firstAmmoFromFo.hashCode() : 0);
        result = 31 * result + (secondAmmoFromFo != null ? secondAmmoFromFo.hashCode() : 0);
        result = 31 * result + (weaponType != null ? weaponType.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        // Arrays.hashCode hashes the contents and gives 0 for a null array, which matches the
        // Arrays.equals check in equals.
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
