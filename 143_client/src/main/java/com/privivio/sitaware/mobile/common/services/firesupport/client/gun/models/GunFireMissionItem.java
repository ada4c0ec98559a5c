package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Wrapper for {@see GunFireMission} to wrap the fireMissionId in a UUID.
 */
public class GunFireMissionItem extends GunFireMission implements Serializable {
    /**
     * Wrapped fire mission id refers to the fire mission of this gun
     */
    private UUID fireMissionId;
    /**
     * trackId which this item is assigned to
     */
    private UUID trackId;
    /**
     * Locked for user input. True will lock, false will allow updates
     */
    private boolean lockedForUserInput = false;
    /**
     * activeOnFcs Specifies if the gun Fire Mission is active on the FCS
     */
    private boolean activeOnFcs;

    /**
     * Default no arg constructor
     */
    public GunFireMissionItem() {
    }

    /**
     * Uses {@see GunFireMission} to construct a wrapped object
     *
     * @param gunFireMission GunFireMission to use
     * @param fireMissionId fire mission holding this gun
     * @param lockedForUserInput When True user input is locked
     */
    public GunFireMissionItem(GunFireMission gunFireMission, Id fireMissionId, boolean lockedForUserInput) {
        // Forward values from GunFireMission
        super(gunFireMission.getGunId(), gunFireMission.getAimPoint(), gunFireMission.isIsAdjustingGun(),
                gunFireMission.getLastModifiedBy(), gunFireMission.getLastModified(), gunFireMission.getState(),
                gunFireMission.getMessageToObserver(), gunFireMission.getTimeOfFirstShot(), gunFireMission.getRejectReason(),
                gunFireMission.getCarrierShellImpactLength(), gunFireMission.getCustomAttributes(), gunFireMission.getExtraData(),
                gunFireMission.getExtension());

        // Actually wrap fire mission id as UUID
        this.fireMissionId = FireSupportUtil.fromStcIdToUuid(fireMissionId);

        // GunCommanderFireMissionItem passes false here for its first gun fire mission.
        this.lockedForUserInput = lockedForUserInput;

        // Add trackId to GunFireMissionItem
        if (gunFireMission.getExtension() != null && gunFireMission.getExtension().getTrackId() != null) {
            // Left null when the source has no extension or the extension has no track id.
            trackId = FireSupportUtil.fromStcIdToUuid(gunFireMission.getExtension().getTrackId());
        }
    }

    /**
     * @return wrapped UUID of fire mission id refers to the fire mission of this gun
     */
    public UUID getFireMissionUUID() {
        return fireMissionId;
    }

    /**
     * @param uuid wrapped UUID of fire mission id
     */
    public void setFireMissionUUID(UUID uuid) {
        // Only the UUID changes. The Id given to the constructor is not stored anywhere else in
        // this item.
        fireMissionId = uuid;
    }

    /**
     * @return True when user input is locked otherwise false
     */
    public boolean isLockedForUserInput() {
        return lockedForUserInput;
    }

    /**
     * @param lockedForUserInput When True disable all user input to this fire mission
     */
    public void setLockedForUserInput(boolean lockedForUserInput) {
        this.lockedForUserInput = lockedForUserInput;
    }

    /**
     * @return True when this gun fire mission is active on the FCS
     */
    public boolean isActiveOnFcs() {
        // The constructor does not set this, so it is false until setActiveOnFcs is called.
        return activeOnFcs;
    }

    /**
     * Set the flag for activeOnFcs
     *
     * @param active When True this gun fire mission is active on the FCS otherwise false
     */
    public void setActiveOnFcs(boolean active) {
        activeOnFcs = active;
    }

    /**
     * @return trackId which this item is assigned to
     */
    public UUID getTrackId() {
        return trackId;
    }

    /**
     * @param trackId trackId which this item is assigned to
     */
    public void setTrackId(UUID trackId) {
        // trackId is not part of equals or hashCode, so changing it keeps both unchanged.
        this.trackId = trackId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GunFireMissionItem that = (GunFireMissionItem) o;
        // Base fields, both flags and the fire mission UUID decide equality. trackId is left out,
        // so items differing only in track compare equal.
        return lockedForUserInput == that.lockedForUserInput &&
                activeOnFcs == that.activeOnFcs &&
                Objects.equals(fireMissionId, that.fireMissionId);
    }

    @Override
    public int hashCode() {
        // Both flags feed the hash, so toggling the lock or FCS state of an item held in a
        // hash-based collection leaves it under a stale hash.
        return Objects.hash(super.hashCode(), lockedForUserInput, activeOnFcs, fireMissionId);
    }
}
