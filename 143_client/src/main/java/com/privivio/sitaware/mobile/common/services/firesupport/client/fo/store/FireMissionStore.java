package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.entity.FireMissionAttributesEntity;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.JsonConverter;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.Adjustment;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Store for FireMissions. FireMissions are kept in memory; their extra attributes
 * (MoCTimeDiff and adjustment) are stored in the DB.
 */
@Singleton
public class FireMissionStore {

    private final RuntimeExceptionDao<FireMissionAttributesEntity, UUID> fireMissionAttributesDao;
    private final JsonConverter jsonConverter;
    /**
     * Last version received from STC per mission, kept apart from the working version in
     * fireMissionMap; filled only by updateStcStore with source STC.
     */
    private final HashMap<UUID, FireMissionItem> stcFireMissionMap = new HashMap<>();
    /**
     * Working missions, held only in memory; the DB keeps just the MoC time diff and adjustment
     * per mission id.
     */
    private final HashMap<UUID, FireMissionItem> fireMissionMap = new HashMap<>();

    @Inject
    public FireMissionStore(DatabaseService databaseService, JsonConverter jsonConverter) {
        this.fireMissionAttributesDao = new RuntimeExceptionDao<>(databaseService.createDao(FireMissionAttributesEntity.class));
        this.jsonConverter = jsonConverter;
    }

    /**
     * Get all FireMissions stored.
     *
     * @return list of all FireMissions
     */
    public List<FireMissionItem> getAllFireMissions() {
        List<FireMissionItem> fireMissionItems = new ArrayList<>();
        // Each mission goes through getFireMission so DB attributes are merged in, at one DB query
        // per mission.
        fireMissionMap
                .values()
                .stream()
                .forEach(fireMissionItem -> getFireMission(fireMissionItem.getUUID())
                    .ifPresent(fireMissionItems::add));
        return fireMissionItems;
    }

    /**
     * Add FireMission in DB and in local map.
     *
     * @param fireMissionItem to be stored
     */
    public void createFireMission(FireMissionItem fireMissionItem) {
        fireMissionMap.put(fireMissionItem.getUUID(), fireMissionItem);
        createFMAttributesInDb(fireMissionItem);
    }

    private void createFMAttributesInDb(FireMissionItem fireMissionItem) {
        // A row is written only when at least one attribute is set. If the adjustment yields no
        // JSON, no row is written, even with a MoC time diff present.
        if(fireMissionItem.getMethodOfControlTimeDif() != null || fireMissionItem.getAdjustment() != null) {
            Optional<String> adjustmentString = jsonConverter.adjustmentToJson(fireMissionItem.getAdjustment());
            adjustmentString.ifPresent(json -> fireMissionAttributesDao
                    .create(new FireMissionAttributesEntity(fireMissionItem.getUUID(),
                                    fireMissionItem.getMethodOfControlTimeDif(), json)));
        }
    }

    /**
     * Add FireMission, provided as parameter, to the stcFireMissionMap if the source is STC.
     *
     * @param fireMissionItem to be stored temporarily
     * @param source FireMission is stored only if the ModelUpdateSource is STC
     */
    private void addToStcMap(FireMissionItem fireMissionItem, ModelUpdateSource source) {
        if(source.equals(ModelUpdateSource.STC)){
            stcFireMissionMap.put(fireMissionItem.getUUID(), fireMissionItem);
        }
    }

    /**
     * This method will update the MethodOfControlTimeDif, in the DB, if set to a new value (and it has been set before).
     * This could potentially set the value in the DB to null.
     * @param fireMissionItem the FireMission to update
     */
    public void updateFireMission(FireMissionItem fireMissionItem) {
        fireMissionMap.put(fireMissionItem.getUUID(), fireMissionItem);
        // The map is updated first, so the in-memory mission changes even if a DB call below
        // throws.
        FireMissionAttributesEntity entity = fireMissionAttributesDao.queryForId(fireMissionItem.getUUID());
        if (entity != null){
            updateMoCIfTimeDiffSet(fireMissionItem, entity);
            updateAdjustmentIfSet(fireMissionItem, entity);
            // Runs after both updates so it sees the entity's new values.
            removeEntityFromDaoIfMocTimeDiffAndAdjustmentNull(entity);
        }
        else {
            // No attribute row yet: same rule as create, a row only if an attribute is set.
            createFMAttributesInDb(fireMissionItem);
        }
    }

    private void updateMoCIfTimeDiffSet(FireMissionItem fireMissionItem, FireMissionAttributesEntity entity) {
        // Writes when the stored value is set and differs (including the item's being null), or
        // when only the item's is set. Both null: no write.
        if(fmEntityMoCTimeDiffEqualsFMMoCTimeDiff(fireMissionItem, entity) || fmMoCTimeDiffIsSet(fireMissionItem, entity)) {
            updateMoCTimeDifInDb(fireMissionItem, entity);
        }
    }

    private boolean fmMoCTimeDiffIsSet(FireMissionItem fireMissionItem, FireMissionAttributesEntity entity) {
        return entity.getMethodOfControlTimeDif() == null && fireMissionItem.getMethodOfControlTimeDif() != null;
    }

    private boolean fmEntityMoCTimeDiffEqualsFMMoCTimeDiff(FireMissionItem fireMissionItem, FireMissionAttributesEntity entity) {
        // True when the stored value is set and differs from the item's, not when they are equal.
        return entity.getMethodOfControlTimeDif() != null
                && !entity.getMethodOfControlTimeDif().equals(fireMissionItem.getMethodOfControlTimeDif());
    }

    private void updateMoCTimeDifInDb(FireMissionItem fireMissionItem, FireMissionAttributesEntity entity) {
        entity.setMethodOfControlTimeDif(fireMissionItem.getMethodOfControlTimeDif());
        fireMissionAttributesDao.update(entity);
    }

    private void updateAdjustmentIfSet(FireMissionItem fireMissionItem, FireMissionAttributesEntity entity) {
        // Stored text "null" counts as no adjustment. If the stored JSON cannot be parsed, nothing
        // is written.
        if(entity.getAdjustment() != null && !entity.getAdjustment().equals("null")){
            Optional<Adjustment> adjustment = jsonConverter.jsonToAdjustment(entity.getAdjustment());
            adjustment.ifPresent(adj -> {
                if(!adj.equals(fireMissionItem.getAdjustment())) {
                    updateAdjustmentInDb(fireMissionItem, entity);
                }
            });
        } else if(fireMissionItem.getAdjustment() != null) {
            updateAdjustmentInDb(fireMissionItem, entity);
        }
    }

    private void removeEntityFromDaoIfMocTimeDiffAndAdjustmentNull(FireMissionAttributesEntity entity) {
        // Only Java nulls count here; a row whose adjustment is the text "null" is kept.
        if(entity.getMethodOfControlTimeDif() == null && entity.getAdjustment() == null) {
            fireMissionAttributesDao.delete(entity);
        }
    }

    private void updateAdjustmentInDb(FireMissionItem fireMissionItem, FireMissionAttributesEntity entity) {
        Optional<String> newAdjustment = jsonConverter.adjustmentToJson(fireMissionItem.getAdjustment());
        newAdjustment.ifPresent(newAdjustmentString -> {
            entity.setAdjustment(newAdjustmentString);
            fireMissionAttributesDao.update(entity);
        });
    }

    /**
     * Get FireMission from the map and adds the extra attributes (MoCTimeDiff and adjustment) from the DB if present
     *
     * @param fireMissionId of the FireMission to get
     * @return optional copy of the FireMission, empty if no FireMission with the provided id is present in the map
     */
    public Optional<FireMissionItem> getFireMission(UUID fireMissionId) {
        FireMissionAttributesEntity entity = fireMissionAttributesDao.queryForId(fireMissionId);
        FireMissionItem fireMissionItem = fireMissionMap.get(fireMissionId);
        // DB attributes are written into the mission held in the map, so the map item carries them
        // after this call.
        if(fireMissionItem != null && entity != null) {
            if (entity.getAdjustment() != null && !entity.getAdjustment().equals("null")) {
                Optional<Adjustment> adjustment = jsonConverter.jsonToAdjustment(entity.getAdjustment());
                adjustment.ifPresent(fireMissionItem::setAdjustment);
            }

            if (entity.getMethodOfControlTimeDif() != null) {
                fireMissionItem.setMethodOfControlTimeDif(entity.getMethodOfControlTimeDif());
            }
        }
        // Returns copy() of the map item, not the item itself; empty when the id is not in the
        // map, even if a DB row exists.
        return fireMissionItem != null ? Optional.of(fireMissionItem.copy()) : Optional.empty();
    }

    /**
     * Deletes FireMission and adjustment from DB and removes FireMission from maps.
     *
     * @param fireMissionId of the FireMission to delete
     */
    public void deleteFireMission(UUID fireMissionId) {
        // Removes the attribute row and both map entries; map removals of absent ids do nothing.
        fireMissionAttributesDao.deleteById(fireMissionId);
        stcFireMissionMap.remove(fireMissionId);
        fireMissionMap.remove(fireMissionId);
    }

    /**
     * Get version of fire mission as retrieved in the latest message from STC
     * @param fmId the UUID of the fire mission to get from the stc map
     * @return latest version of FireMission from stc. Is empty if the fire mission is not present in the stcFireMissionMap
     */
    public Optional<FireMissionItem> getLastFromStc(UUID fmId) {
        return Optional.ofNullable(stcFireMissionMap.get(fmId));
    }

    /**
     * Store the FireMission in the STC map if the source is STC
     *
     * @param fireMission the FireMission to store
     * @param source ModelUpdateSource
     */
    public void updateStcStore(FireMissionItem fireMission, ModelUpdateSource source) {
        addToStcMap(fireMission, source);
    }

}
