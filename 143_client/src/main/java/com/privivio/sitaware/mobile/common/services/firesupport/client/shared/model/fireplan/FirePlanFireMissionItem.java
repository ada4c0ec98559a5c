/*
 * Extends a fire plan fire mission with three client-side values: a UUID derived from the
 * mission's id, a flag telling whether the local callsign is the mission's forward observer, and a
 * lock flag for user input. FirePlanItem builds one instance per plan mission through the
 * two-argument constructor. The no-argument constructor leaves uuid null and both flags false.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;

import java.io.Serializable;
import java.util.UUID;

public class FirePlanFireMissionItem extends FirePlanFireMission implements Serializable{
    /**
     * Normally derived from the mission id. setUUID can replace it without touching getId, so the
     * two can stop matching.
     */
    private UUID uuid;
    /**
     * Set only by the copying constructor or setOwnFm. After the no-argument constructor it stays
     * false.
     */
    private boolean ownFm;
    /**
     * Neither constructor reads a lock state from the source mission, so every new instance starts
     * unlocked.
     */
    private boolean lockedForUserInput = false;
    
    public FirePlanFireMissionItem() {
    }

    public FirePlanFireMissionItem(FirePlanFireMission firePlanFireMission, String ownCallsign){
        // Passes each value from the source's getters in the superclass constructor's parameter
        // order. A field missing from this list, or placed in the wrong position, would be dropped
        // or land in the wrong property of the copy.
        super(
                firePlanFireMission.getId(),
                firePlanFireMission.getSequenceNumberPrefix(),
                firePlanFireMission.getSequenceNumber(),
                firePlanFireMission.getLastModified(),
                firePlanFireMission.getLastModifiedBy(),
                firePlanFireMission.getForwardObserver(),
                firePlanFireMission.getJointFireCell(),
                firePlanFireMission.getTarget(),
                firePlanFireMission.getGunFireMissions(),
                firePlanFireMission.getState(),
                firePlanFireMission.getForwardObserverDirection(),
                firePlanFireMission.getForwardObserverDistance(),
                firePlanFireMission.getTrajectory(),
                firePlanFireMission.getApprover(),
                firePlanFireMission.isMixedFire(),
                firePlanFireMission.getDistribution(),
                firePlanFireMission.getMethodOfControl(),
                firePlanFireMission.isAdjustBeforeFireForEffect(),
                firePlanFireMission.isIsPlanned(),
                firePlanFireMission.getClearanceOfFire(),
                firePlanFireMission.getNumberOfGuns(),
                firePlanFireMission.getPreparationRequirement(),
                firePlanFireMission.getComment(),
                firePlanFireMission.getPriority(),
                firePlanFireMission.isDangerClose(),
                firePlanFireMission.getDetonationHeight(),
                firePlanFireMission.getRejectReason(),
                firePlanFireMission.getFireCount(),
                firePlanFireMission.getFmResponsible(),
                firePlanFireMission.getFirstAmmoToGun(),
                firePlanFireMission.getSecondAmmoToGun(),
                firePlanFireMission.getFirstAmmoFromFO(),
                firePlanFireMission.getSecondAmmoFromFO(),
                firePlanFireMission.getWeaponType(),
                firePlanFireMission.getAscaStatus(),
                firePlanFireMission.isIsPartOfPlan(),
                firePlanFireMission.getSafeSplinterDistance(),
                firePlanFireMission.getCustomAttributes(),
                firePlanFireMission.getExtraData(),
                firePlanFireMission.getExtension(),
                firePlanFireMission.getFirePlanFireMissionValues());
        // Derives the client UUID from the mission id, so the same id always gives the same uuid.
        this.uuid = FireSupportUtil.fromStcIdToUuid(
                firePlanFireMission.getId());
        // An exact, case-sensitive match on the forward observer's callsign. A null forward
        // observer gives false, but a null ownCallsign throws a NullPointerException.
        this.ownFm = ownCallsign.equals(firePlanFireMission.getForwardObserver());
    }

    public UUID getUUID() {
        return uuid;
    }
    /**
     * Changes only the client UUID. The id held by the superclass stays as it was.
     */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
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
}
