package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A GunFireMission cache handling GunCommanderFireMissionItem entities.
 */
@Singleton
public class GunCommanderFireMissionCache {

    //Holds Gun fire missions where the gun track owns this client
    private final HashMap<UUID, GunCommanderFireMissionItem> gunCommanderFireMissionMap;

    //Holds the last Gun fire missions received from StC
    private final HashMap<UUID, GunCommanderFireMissionItem> stcGunCommanderFireMissionMap;

    @Inject
    public GunCommanderFireMissionCache() {
        // HashMap is not synchronized, so callers reaching this cache from more than one thread
        // need their own locking.
        this.gunCommanderFireMissionMap = new HashMap<>();
        this.stcGunCommanderFireMissionMap = new HashMap<>();
    }

    /**
     * Returns all the gun commander fire mission items in the gunCommandFireMissionMap
     *
     * @return all gun commander fire mission items in the gunCommandFireMissionMap
     */
    public Collection<GunCommanderFireMissionItem> getAllGunFireMissions() {
        // This is the map's live values view, not a copy. Later puts and removes show through it,
        // and changing the map while iterating it throws ConcurrentModificationException.
        return gunCommanderFireMissionMap.values();
    }

    /**
     * Add gun commander fire mission to the map.
     *
     * @param gunCommanderFireMissionItem gun commander fire mission item to be added.
     */
    public void addGunFireMission(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        // put replaces any item already stored under the same UUID, so adding and updating behave
        // the same here.
        gunCommanderFireMissionMap.put(gunCommanderFireMissionItem.getUUID(),
                gunCommanderFireMissionItem);
    }

    /**
     * Update gun commander fire mission item in the gun commander fire mission map.
     *
     * @param gunCommanderFireMissionItem gun commander fire mission item containing new values.
     */
    public void updateGunFireMission(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        gunCommanderFireMissionMap.put(gunCommanderFireMissionItem.getUUID(),
                gunCommanderFireMissionItem);
    }

    /**
     * Returns a gun commander fire mission item from its id.
     *
     * @param gunCommanderFireMissionId the id of the gun commander fire mission item to search for.
     * @return gun commander fire mission item with given id, if fire mission is present in the
     * gunCommanderFireMissionMap.
     */
    public Optional<GunCommanderFireMissionItem> getGunFireMission(UUID gunCommanderFireMissionId) {
        // An unknown id gives an empty Optional rather than null.
        return Optional.ofNullable(gunCommanderFireMissionMap.get(gunCommanderFireMissionId));
    }

    /**
     * Delete gun commander fire mission from the gun commander fire mission map.
     *
     * @param gunCommanderFireMissionId the id of the gun commander fire mission to be deleted.
     */
    public void deleteGunFireMission(UUID gunCommanderFireMissionId) {
        Optional<GunCommanderFireMissionItem> gunCommanderFireMissionItem
                = Optional.ofNullable(gunCommanderFireMissionMap.get(gunCommanderFireMissionId));
        if (gunCommanderFireMissionItem.isPresent()) {
            gunCommanderFireMissionMap.remove(gunCommanderFireMissionId);
        }
    }

    /**
     * Returns the last GunCommanderFireMissionItem that was received from StC from the map of
     * GunCommanderFireMissionItems updated from StC.
     *
     * @param gunCommanderFireMissionId The UUID for the GunCommanderFireMission to search for.
     * @return the last GunCommanderFireMissionItem from the map of GunCommanderFireMissionItems
     * updated from StC, based on the gunCommanderFireMissionId.
     */
    public Optional<GunCommanderFireMissionItem> getLastFromStc(UUID gunCommanderFireMissionId) {
        // This reads the map of items received from StC, separate from the map that
        // getGunFireMission reads.
        return Optional.ofNullable(this.stcGunCommanderFireMissionMap.get(gunCommanderFireMissionId));
    }

    /**
     * Update map of GunCommanderFireMissionItems updated from STC with changed
     * GunCommanderFireMissionItem based on new GunCommanderFireMissionItem entity.
     *
     * @param gunCommanderFireMissionItem the gun commander fire mission received by STC.
     * @param source                      from where the model update was requested.
     */
    public void updateStcStore(GunCommanderFireMissionItem gunCommanderFireMissionItem, ModelUpdateSource source) {
        // Items whose source is not STC are dropped without any effect.
        addToMap(gunCommanderFireMissionItem, source);
    }

    /**
     * Adds or changes a GunCommanderFireMissionItem to the map of GunCommanderFireMissionItems
     * updated from STC.
     *
     * @param gunCommanderFireMissionItem The GunCommanderFireMissionItem to add/change
     * @param source                      From where the model update was requested
     */
    private void addToMap(GunCommanderFireMissionItem gunCommanderFireMissionItem,
                          ModelUpdateSource source) {
        // Only STC-sourced items are written. A null source throws here because equals is called
        // on it.
        if (source.equals(ModelUpdateSource.STC)) {
            stcGunCommanderFireMissionMap.put(gunCommanderFireMissionItem.getUUID(),
                    gunCommanderFireMissionItem);
        }
    }
}
