package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Wraps a FireMission with client-side state: a UUID, ownership, the input lock, a fire plan link,
 * the method of control time difference and an adjustment.
 */
public class FireMissionItem extends FireMission implements Serializable {
    private UUID uuid;

    /**
     * Indicates if the fire mission should be locked for user input. The lock is by default deactivated.
     */
    private boolean lockedForUserInput = false;

    /**
     * Indicates if the fire mission belongs to the observer that is using the app.
     */
    private boolean ownFm = false;

    /**
     * Null unless given to the full constructor or set through the setter.
     */
    private Long methodOfControlTimeDif;

    private Adjustment adjustment;

    private UUID firePlanUuid;

    public FireMissionItem() {
    }

    /**
     * ownCallsign must be non-null because equals is called on it. A null forward observer makes
     * ownFm false.
     */
    public FireMissionItem(FireMission fm, String ownCallsign) {
        this(fm, ownCallsign, null);
    }

    public FireMissionItem(FireMission fm, String ownCallsign, UUID firePlanUuid) {
        // The UUID is derived from the STC id. The lock starts off, and the time difference and
        // adjustment start null. isPartOfPlan is copied from fm, not derived from firePlanUuid;
        // only setFirePlanUuid keeps the two aligned.
        this(fm, FireSupportUtil.fromStcIdToUuid(fm.getId()), ownCallsign.equals(fm.getForwardObserver()), false, firePlanUuid, null, null);
    }

    public FireMissionItem(FireMission fm, UUID uuid, boolean ownFm, boolean lockedForUserInput, UUID firePlanUuid, Long methodOfControlTimeDif, Adjustment adjustment) {
        // The argument order must match the FireMission constructor's parameter order exactly.
        super(fm.getId(),
                fm.getSequenceNumberPrefix(),
                fm.getSequenceNumber(),
                fm.getLastModified(),
                fm.getLastModifiedBy(),
                fm.getForwardObserver(),
                fm.getJointFireCell(),
                fm.getTarget(),
                fm.getGunFireMissions(),
                fm.getState(),
                fm.getForwardObserverDirection(),
                fm.getForwardObserverDistance(),
                fm.getTrajectory(),
                fm.getApprover(),
                fm.isMixedFire(),
                fm.getDistribution(),
                fm.getMethodOfControl(),
                fm.isAdjustBeforeFireForEffect(),
                fm.isIsPlanned(),
                fm.getClearanceOfFire(),
                fm.getNumberOfGuns(),
                fm.getPreparationRequirement(),
                fm.getComment(),
                fm.getPriority(),
                fm.isDangerClose(),
                fm.getDetonationHeight(),
                fm.getRejectReason(),
                fm.getFireCount(),
                fm.getFmResponsible(),
                fm.getFirstAmmoToGun(),
                fm.getSecondAmmoToGun(),
                fm.getFirstAmmoFromFO(),
                fm.getSecondAmmoFromFO(),
                fm.getWeaponType(),
                fm.getAscaStatus(),
                fm.isIsPartOfPlan(),
                fm.getSafeSplinterDistance(),
                fm.getCustomAttributes(),
                fm.getExtraData(),
                fm.getExtension());

        this.uuid = uuid;
        this.ownFm = ownFm;
        this.lockedForUserInput = lockedForUserInput;
        this.firePlanUuid = firePlanUuid;
        this.methodOfControlTimeDif = methodOfControlTimeDif;
        this.adjustment = adjustment;
    }

    /**
     * @return  UUID of the fire mission item.
     */
    public UUID getUUID() {
        return uuid;
    }

	public Adjustment getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(Adjustment adjustment) {
		this.adjustment = adjustment;
	}

    /**
     * Indicates if the fire mission belongs to the observer that is using the app.
     */
    public boolean isOwnFm() {
        return ownFm;
    }
    public void setOwnFm(boolean ownFm) {
        this.ownFm = ownFm;
    }

    /**
     * Indicates if the fire mission should be locked for user input. The lock is by default deactivated.
     */
    public boolean isLockedForUserInput() {
        return lockedForUserInput;
    }
    public void setLockedForUserInput(boolean lockedForUserInput) {
        this.lockedForUserInput = lockedForUserInput;
    }

    /**
     * Get the time difference of the method of control.
     * @return Time difference
     */
    public Long getMethodOfControlTimeDif() {
        return methodOfControlTimeDif;
    }
    public void setMethodOfControlTimeDif(Long methodOfControlTimeDif) {
        this.methodOfControlTimeDif = methodOfControlTimeDif;
    }


    /**
     * Compares two FireMissionItem instances based on the fire mission data, the lock state,
     * the UUID and the fire plan UUID.
     *
     * @param o object to compare with
     * @return boolean but, false = not equal, true = equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality uses the parent data plus lock, UUID and fire plan UUID. ownFm,
        // methodOfControlTimeDif and adjustment are ignored, so items differing only in those
        // compare equal.
        if (!super.equals(o)) return false;
        FireMissionItem fmi = (FireMissionItem) o;
        return lockedForUserInput == fmi.lockedForUserInput &&
                Objects.equals(uuid, fmi.uuid) &&
                Objects.equals(firePlanUuid, fmi.firePlanUuid);
    }

    /**
     * Hash code derived from the fire mission data, the lock state, the UUID and the fire plan UUID.
     *
     * @return Integer hash code
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items hash equally. Changing the lock or the
        // fire plan UUID changes the hash, so don't mutate an item while it is a set element or
        // map key.
        return Objects.hash(super.hashCode(), uuid, lockedForUserInput, firePlanUuid);
    }

    /**
     * A null UUID also clears isPartOfPlan.
     */
    public void setFirePlanUuid(UUID firePlanUuid) {
        this.firePlanUuid = firePlanUuid;
        // Keep the isPartOfPlan flag in sync with the fire plan UUID
        setIsPartOfPlan(firePlanUuid != null);
    }

    public UUID getFirePlanUuid() {
        return firePlanUuid;
    }

    public FireMissionItem copy() {
        FireMission fireMission = (FireMission) super.clone();
        // The UUIDs are rebuilt from their bits and the adjustment is copied through
        // Adjustment.copy. Long and boolean values carry over as they are.
        return new FireMissionItem(
                fireMission,
                uuid != null ? new UUID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits()) : null,
                ownFm,
                lockedForUserInput,
                firePlanUuid != null ? new UUID(firePlanUuid.getMostSignificantBits(), firePlanUuid.getLeastSignificantBits()) : null,
                methodOfControlTimeDif != null ? methodOfControlTimeDif : null,
                adjustment != null ? adjustment.copy() : null
        );
    }
}
