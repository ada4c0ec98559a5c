/*
 * Records the fire mission values an adjustment was based on, so that a later check can tell
 * whether the mission has changed since. The FireMission constructor copies state, forward
 * observer, fire count, target location, first FO ammo, weapon type, detonation height, custom
 * attributes and the gun fire mission aimpoints. verifyAdjustAssumptions then compares a current
 * mission against all of these except custom attributes. extraData is carried alongside but set
 * only through its setter, and equals and hashCode cover every field.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AdjustAssumptions implements Serializable {
    protected FireMissionState state;
    /**
     * Neither constructor sets this; it stays null until setExtraData is called, and
     * verifyAdjustAssumptions ignores it.
     */
    protected byte[] extraData;
    protected String forwardObserver;
    protected long fireCount;
    protected Point targetLocation;
    protected FoAmmoFields firstAmmoFromFO;
    protected Long weaponType;
    protected Long detonationHeight;
    /**
     * One aimpoint per gun fire mission, in that list's order when captured; null after the
     * no-argument constructor.
     */
    protected List<Point> aimpoints;
    protected ArrayOfCustomAttributes customAttributes;

    public AdjustAssumptions() {}

    public AdjustAssumptions(FireMissionState state, String forwardObserver, long fireCount,
            Point targetLocation, FoAmmoFields firstAmmoFromFO, Long weaponType, Long detonationHeight, 
            ArrayOfCustomAttributes customAttributes, List<Point> aimpoints) {
        this.state = state;
        this.forwardObserver = forwardObserver;
        this.fireCount = fireCount;
        this.targetLocation = targetLocation;
        this.firstAmmoFromFO = firstAmmoFromFO;
        this.weaponType = weaponType;
        this.detonationHeight = detonationHeight;
        this.customAttributes = customAttributes;
        this.aimpoints = aimpoints;
    }

    /**
     * The aimpoints go into a new list built by createAimpointList, so adding or removing gun fire
     * missions on the mission afterwards does not change it; the other values are kept as whatever
     * objects the mission's getters return.
     */
    public AdjustAssumptions(FireMission fireMission) {
        this(fireMission.getState(),
                fireMission.getForwardObserver(),
                fireMission.getFireCount(),
                fireMission.getTarget().getTargetLocation(),
                fireMission.getFirstAmmoFromFO(),
                fireMission.getWeaponType(),
                fireMission.getDetonationHeight(),
                fireMission.getCustomAttributes(),
                CommandUtils.createAimpointList(fireMission.getGunFireMissions()));
    }

    /**
     * Compares the attributes defined in this AdjustAssumptions with the attributes of the fireMission.
     */
    public boolean verifyAdjustAssumptions(FireMission fm) {
        // Conditions are checked in order and stop at the first mismatch; fireCount is boxed for
        // the comparison. The aimpoint check requires as many gun fire missions as stored points,
        // and each stored point must be matched by a distinct current aimpoint, so order does not
        // matter: stored [A, B] against current [B, A] passes, while stored [A, A] against current
        // [A, B] leaves one A unmatched and fails. A null stored list counts as empty and passes
        // only for a mission with no gun fire missions. Custom attributes are not compared.
        return CommandUtil.nullsOrEquals(fm.getState(), state)
                && CommandUtil.nullsOrEquals(fm.getForwardObserver(), forwardObserver)
                && CommandUtil.nullsOrEquals(fm.getFireCount(), fireCount)
                && CommandUtil.nullsOrEquals(fm.getTarget().getTargetLocation(), targetLocation)
                && CommandUtil.nullsOrEquals(fm.getFirstAmmoFromFO(), firstAmmoFromFO)
                && CommandUtil.nullsOrEquals(fm.getWeaponType(), weaponType)
                && CommandUtil.nullsOrEquals(fm.getDetonationHeight(), detonationHeight)
                && CommandUtils.gfmAimpointsNotChanged(fm, aimpoints);
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Creates and keeps an empty list when none is set, so callers can add to the returned list
     * and have it stored.
     */
    public List<Point> getAimpoints() {
        if (aimpoints == null) {
            aimpoints = new ArrayList<>();
        }
        return aimpoints;
    }

    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
    }

    public Long getWeaponType() {
        return weaponType;
    }

    public void setWeaponType(Long weaponType) {
        this.weaponType = weaponType;
    }

    public FoAmmoFields getFirstAmmoFromFO() {
        return firstAmmoFromFO;
    }

    public void setFirstAmmoFromFO(FoAmmoFields firstAmmoFromFO) {
        this.firstAmmoFromFO = firstAmmoFromFO;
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

    public Long getDetonationHeight() {
        return detonationHeight;
    }

    public void setDetonationHeight(Long detonationHeight) {
        this.detonationHeight = detonationHeight;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdjustAssumptions that = (AdjustAssumptions) o;

        if (fireCount != that.fireCount) return false;
        // state is compared by reference, as FireMissionState values are elsewhere.
        if (state != that.state) return false;
        // The byte arrays are compared by content, so two copies of the same data are equal.
        if (!Arrays.equals(extraData, that.extraData)) return false;
        if (!Objects.equals(forwardObserver, that.forwardObserver))
            return false;
        if (!Objects.equals(targetLocation, that.targetLocation))
            return false;
        if (!Objects.equals(firstAmmoFromFO, that.firstAmmoFromFO))
            return false;
        if (!Objects.equals(weaponType, that.weaponType)) return false;
        if (!Objects.equals(detonationHeight, that.detonationHeight))
            return false;
        // List.equals here is order-sensitive and treats null and an empty list as different,
        // which is stricter than the aimpoint check in verifyAdjustAssumptions.
        if (!Objects.equals(aimpoints, that.aimpoints)) return false;
        return Objects.equals(customAttributes, that.customAttributes);

    }

    @Override
    public int hashCode() {
        int result = state != null ? state.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(extraData);
        result = 31 * result + (forwardObserver != null ? forwardObserver.hashCode() : 0);
        // Folds the 64-bit count into an int by XOR of its high and low halves; for fireCount 2^32
        // this gives 1.
        result = 31 * result + (int) (fireCount ^ (fireCount >>> 32));
        result = 31 * result + (targetLocation != null ? targetLocation.hashCode() : 0);
        result = 31 * result + (firstAmmoFromFO != null ? firstAmmoFromFO.hashCode() : 0);
        result = 31 * result + (weaponType != null ? weaponType.hashCode() : 0);
        result = 31 * result + (detonationHeight != null ? detonationHeight.hashCode() : 0);
        result = 31 * result + (aimpoints != null ? aimpoints.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        return result;
    }
}
