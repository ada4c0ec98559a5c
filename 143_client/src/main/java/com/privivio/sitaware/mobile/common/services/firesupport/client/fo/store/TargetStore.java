package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.entity.TargetEntity;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.JsonConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TargetStore {

    /**
     * Rows keep each target as JSON; reads convert it back to TargetItem.
     */
    private final RuntimeExceptionDao<TargetEntity, UUID> targetDao;
    private final JsonConverter jsonConverter;

    @Inject
    public TargetStore(DatabaseService databaseService, JsonConverter jsonConverter) {
        this.targetDao = new RuntimeExceptionDao<>(databaseService.createDao(TargetEntity.class));
        this.jsonConverter = jsonConverter;
    }

    /**
     * Get all Targets stored.
     *
     * @return list of all Targets
     */
    public List<TargetItem> getAllTargets() {
        List<TargetItem> targetItemList = new ArrayList<>();
        for (TargetEntity e : targetDao.queryForAll()){
            // Rows whose JSON does not convert are skipped, so the list can be shorter than the
            // table.
            Optional<TargetItem> targetToAdd = jsonConverter.jsonToTarget(e.getTargetInJson());
            targetToAdd.ifPresent(targetItemList::add);
        }
        return targetItemList;
    }

    /**
     * Create Target in DB.
     *
     * @param targetItem Target to create
     */
    public void createTarget(TargetItem targetItem) {
        // If conversion to JSON yields nothing, no row is created and no error is raised.
        Optional<String> targetAsJson = jsonConverter.targetToJson(targetItem);
        targetAsJson.ifPresent(json -> targetDao
                .create(new TargetEntity(targetItem, json)));
    }

    /**
     * Update Target in DB.
     *
     * @param targetItem the Target to update
     */
    public void updateTarget(TargetItem targetItem) {
        // An id with no row, such as one deleted meanwhile, is skipped; otherwise the entity is
        // used directly.
        TargetEntity entity = targetDao.queryForId(targetItem.getUUID());
        Optional<String> targetAsJson = jsonConverter.targetToJson(targetItem);
        if(entity != null && targetAsJson.isPresent()){
            entity.setTarget(targetItem, targetAsJson.get());
            targetDao.update(entity);
        }
    }

    /**
     * Get Target from DB.
     *
     * @param targetId of the Target to get
     * @return optional Target empty if no Target with the provided id is present
     */
    public Optional<TargetItem> getTarget(UUID targetId) {
        TargetEntity entity = targetDao.queryForId(targetId);
        // Empty both when no row exists and when its JSON does not convert.
        return entity != null ? jsonConverter.jsonToTarget(entity.getTargetInJson()) : Optional.empty();
    }

    /**
     * Get Target from DB.
     *
     * @param targetNumber Target number of the Target to get
     * @return optional Target empty if no Target with the provided target number is present
     */
    public Optional<TargetItem> getTargetByTargetNumber(String targetNumber) {
        // "TargetNumber" must match the column name in TargetEntity. With several matches, the
        // first row the query returns is used.
        Optional<TargetEntity> targetEntityWithTargetName = targetDao
                .queryForEq("TargetNumber", targetNumber)
                .stream().findFirst();

        return targetEntityWithTargetName.isPresent() ? jsonConverter.jsonToTarget(targetEntityWithTargetName.get().getTargetInJson()) : Optional.empty();
    }

    /**
     * Deletes Target from DB.
     *
     * @param targetId of the Target to delete
     */
    public void deleteTarget(UUID targetId) {
        targetDao.deleteById(targetId);
    }

}
