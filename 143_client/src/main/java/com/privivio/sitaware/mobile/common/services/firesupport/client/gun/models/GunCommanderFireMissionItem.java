package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Wrapper object for {@see FireMission}. Adds an internal UUID id to the fire mission
 */
public class GunCommanderFireMissionItem extends FireMission implements Serializable {
    /**
     * Mobile only UUID of the fire mission
     */
    private UUID uuid;

    /**
     * Set to true if user input will be locked out of.
     */
    private boolean lockedForUserInput = false;

    /**
     * UUID of plan when part of a fire plan normal fire mission otherwise null
     */
    private UUID firePlanUuid;

    /**
     * Empty constructor
     */
    public GunCommanderFireMissionItem() {
    }

    /**
     * Creates a new instance of GunCommanderFireMissionItem
     *
     * @param fireMission fire mission object to use as the base
     * @param firstGunFireMission first gun fire mission to use
     * @param firePlanUuid UUID of fire plan to use for this fire mission
     */
    public GunCommanderFireMissionItem(FireMission fireMission, final GunFireMission firstGunFireMission, UUID firePlanUuid) {
        this(fireMission, firstGunFireMission);

        // Assigned directly rather than through setFirePlanUuid, so isIsPartOfPlan keeps the value
        // copied from fireMission and is not derived from this UUID.
        this.firePlanUuid = firePlanUuid;
    }

    /**
     * Creates a new instance of GunCommanderFireMissionItem
     *
     * @param fireMission fire mission object to use as the base
     * @param firstGunFireMission first gun fire mission to use
     */
    public GunCommanderFireMissionItem(final FireMission fireMission, final GunFireMission firstGunFireMission) {
        // Pass values from fireMission to super constructor
        super(fireMission.getId(), fireMission.getSequenceNumberPrefix(), fireMission.getSequenceNumber(), fireMission.getLastModified(),
                fireMission.getLastModifiedBy(), fireMission.getForwardObserver(), fireMission.getJointFireCell(), fireMission.getTarget(),
                fireMission.getGunFireMissions(), fireMission.getState(), fireMission.getForwardObserverDirection(), fireMission.getForwardObserverDistance(),
                fireMission.getTrajectory(), fireMission.getApprover(), fireMission.isMixedFire(), fireMission.getDistribution(), fireMission.getMethodOfControl(),
                fireMission.isAdjustBeforeFireForEffect(), fireMission.isIsPlanned(), fireMission.getClearanceOfFire(), fireMission.getNumberOfGuns(),
                fireMission.getPreparationRequirement(), fireMission.getComment(), fireMission.getPriority(), fireMission.isDangerClose(), fireMission.getDetonationHeight(),
                fireMission.getRejectReason(), fireMission.getFireCount(), fireMission.getFmResponsible(), fireMission.getFirstAmmoToGun(),
                fireMission.getSecondAmmoToGun(), fireMission.getFirstAmmoFromFO(), fireMission.getSecondAmmoFromFO(), fireMission.getWeaponType(),
                fireMission.getAscaStatus(), fireMission.isIsPartOfPlan(), fireMission.getSafeSplinterDistance(), fireMission.getCustomAttributes(),
                fireMission.getExtraData(), fireMission.getExtension());

        // Set UUID to match id of fire mission
        this.uuid = FireSupportUtil.fromStcIdToUuid(fireMission.getId());
        // Add first gun fire mission
        this.gunFireMission = new GunFireMissionItem(firstGunFireMission, fireMission.getId(), false);
    }

    /**
     * Internal fire mission UUID
     *
     * @return Internal fire mission UUID
     */
    public UUID getUUID() {
        // The constructors derive this from the same id as the first gun fire mission's fire
        // mission UUID, so both match after construction.
        return uuid;
    }

    /**
     * Set internal fire mission UUID
     *
     * @param uuid Internal fire mission UUID
     */
    public void setUUID(UUID uuid) {
        // Only this field changes. The base id and the first gun fire mission's fire mission UUID
        // keep their old values.
        this.uuid = uuid;
    }

    /**
     * True if user should be locked out from changing values this fire mission.
     *
     * @return True when user should be locked out otherwise false.
     */
    public boolean isLockedForUserInput() {
        return lockedForUserInput;
    }

    /**
     * Sets to true if user input will be locked out of.
     *
     * @param lockedForUserInput
     */
    public void setLockedForUserInput(boolean lockedForUserInput) {
        // Separate from the first gun fire mission's own lock flag, which the constructor sets to
        // false.
        this.lockedForUserInput = lockedForUserInput;
    }

    /**
     * First gun in fire mission.
     */
    private GunFireMissionItem gunFireMission = null;

    /**
     * Get first gun fire mission
     *
     * @return first gun fire mission
     */
    public GunFireMissionItem getGunFireMission() {
        return gunFireMission;
    }

    /**
     * Set first gun fire mission
     *
     * @param gunFireMission first gun fire mission
     */
    public void setGunFireMission(GunFireMissionItem gunFireMission) {
        // Null is allowed here, and equals and hashCode treat it as a value.
        this.gunFireMission = gunFireMission;
    }

    /**
     * Set UUID of plan when part of a fire plan normal fire mission otherwise null
     *
     * @param firePlanUuid UUID of plan when part of a fire plan normal fire mission otherwise null
     */
    public void setFirePlanUuid(UUID firePlanUuid) {
        // Null marks a normal fire mission, so clearing the plan UUID also clears the part-of-plan
        // flag.
        this.firePlanUuid = firePlanUuid;

        // Set isIsPartOfPlan to match availability of firePlanUuid
        setIsPartOfPlan(this.firePlanUuid != null);
    }

    /**
     * Get UUID of plan when part of a fire plan normal fire mission otherwise null
     *
     * @return UUID of plan when part of a fire plan normal fire mission otherwise null
     */
    public UUID getFirePlanUuid() {
        return firePlanUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GunCommanderFireMissionItem that = (GunCommanderFireMissionItem) o;
        // uuid may be null, as after the empty constructor. The lock flag and the first
        // gun fire mission take part, so changing either alters equality and the hash while the
        // object sits in a hash-based collection.
        return lockedForUserInput == that.lockedForUserInput &&
                Objects.equals(uuid, that.uuid) &&
                Objects.equals(firePlanUuid, that.firePlanUuid) &&
                Objects.equals(gunFireMission, that.gunFireMission);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals above, with the base hash first.
        return Objects.hash(super.hashCode(), uuid, lockedForUserInput, firePlanUuid, gunFireMission);
    }
}
