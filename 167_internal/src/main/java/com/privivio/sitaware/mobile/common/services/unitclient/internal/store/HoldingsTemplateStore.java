package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTemplateEntity;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service providing access to the database for holding templates.
 */
@Singleton
public class HoldingsTemplateStore {

    private static final Logger LOGGER = LoggerFactory.getLogger(HoldingsTemplateStore.class);
    /**
     * Database errors from this DAO surface as unchecked exceptions, not SQLException.
     */
    private RuntimeExceptionDao<HoldingsTemplateEntity, UUID> templateDao;

    /**
     * Constructor.
     *
     * @param databaseService holdings template database service
     */
    @Inject
    public HoldingsTemplateStore(DatabaseService databaseService) {
        templateDao = new RuntimeExceptionDao<>(databaseService.createDao(HoldingsTemplateEntity.class));
    }

    /**
     * Create or update an {@link HoldingsTemplateEntity} entity.
     *
     * @param entity entity to save
     */
    public void createOrUpdate(HoldingsTemplateEntity entity) {
        // An entity whose id is already stored is updated in place instead of being inserted
        // again.
        templateDao.createOrUpdate(entity);
    }

    /**
     * Get entity by UUID.
     *
     * @param id uuid
     * @return entity, null if not found
     */
    public HoldingsTemplateEntity getEntityById(UUID id) {
        return templateDao.queryForId(id);
    }

    /**
     * Get all entities in the {@link HoldingsTemplateEntity} table.
     *
     * @return a list of all template entities
     */
    public List<HoldingsTemplateEntity> getTemplate() {
        // Returns every template row, not only the selected ones.
        return getAll();
    }

    /**
     * Get all HoldingsTemplateEntity with SubordinateSelected set to true.
     *
     * @return HoldingsTemplateEntity with SubordinateSelected set to true.
     */
    public List<HoldingsTemplateEntity> getSubordinatesTemplate() {
        // Matches rows whose subordinate_selected column is true.
        List<HoldingsTemplateEntity> templateEntities = DatabaseUtility.safeQuery(templateDao,
                new DatabaseUtility.FilterField("subordinate_selected", true));
        if (!templateEntities.isEmpty()) {
            return templateEntities;
        }
        // Returns an empty list rather than null. Collections.emptyList is immutable, so callers
        // must not add to it.
        return Collections.emptyList();
    }

    /**
     * Deletes all holding templates in the {@link HoldingsTemplateEntity} table.
     */
    public void deleteAll() {
        // No where clause is set, so every template is removed. SQL errors are logged, not thrown.
        DeleteBuilder<HoldingsTemplateEntity, UUID> holdingReport = templateDao.deleteBuilder();
        try {
            holdingReport.delete();
        } catch (SQLException e) {
            LOGGER.error("Unable to delete holding template ", e);
        }
    }

    /**
     * Clear  all OwnSelected flags.
     */
    public void disableOwnSelected() {
        try {
            UpdateBuilder<HoldingsTemplateEntity, UUID> updateBuilder = templateDao.updateBuilder();
            // No where clause is set, so own_selected is cleared on every template row.
            updateBuilder.updateColumnValue("own_selected", false);
            updateBuilder.update();
        } catch (SQLException e) {
            LOGGER.error("Error resetting own selected flag ", e);
        }
    }

    private List<HoldingsTemplateEntity> getAll() {
        return templateDao.queryForAll();
    }

}
