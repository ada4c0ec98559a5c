package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingSettingsEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service providing access to the database for accessing setting for the holdings module.
 */
@Singleton
public class HoldingSettingsStore {

    private static final Logger LOGGER = LoggerFactory.getLogger(HoldingSettingsStore.class);
    /**
     * Database errors from this DAO surface as unchecked exceptions, not SQLException.
     */
    private RuntimeExceptionDao<HoldingSettingsEntity, UUID> settingsDao;

    @Inject
    public HoldingSettingsStore(DatabaseService databaseService) {
        settingsDao = new RuntimeExceptionDao<>(databaseService.createDao(HoldingSettingsEntity.class));
    }

    /**
     * Create or update a holdings setting.
     *
     * @param id
     *            the id of the setting
     * @param settingValue
     *            the value of the setting
     */
    public void createOrUpdate(UUID id, long settingValue) {
        // createOrUpdate keys on the id, so a second call with the same id overwrites the stored
        // value instead of adding a row.
        settingsDao.createOrUpdate(new HoldingSettingsEntity(id, settingValue));
    }

    /**
     * Get the value of a holdings setting.
     *
     * @param id
     *            the id of the setting
     * @return the value of the setting
     */
    public long getSettingValueById(UUID id) {
        // This filters on the ID column, and only the first match is used.
        List<HoldingSettingsEntity> holdingsTemplateEntity = DatabaseUtility
                .safeQuery(settingsDao, new DatabaseUtility.FilterField("ID", id));
        if (!holdingsTemplateEntity.isEmpty()) {
            return holdingsTemplateEntity.get(0).getStcTemplateTime();
        }
        // A missing setting reads as 0, so callers cannot tell an unset value from one stored as
        // 0.
        return 0;
    }

    /**
     * Deletes all holding settings in the {@link HoldingSettingsEntity} table.
     */
    public void deleteAll() {
        // No where clause is set, so every row is removed. A failure is logged and not rethrown.
        DeleteBuilder<HoldingSettingsEntity, UUID> holdingReport = settingsDao.deleteBuilder();
        try {
            holdingReport.delete();
        } catch (SQLException e) {
            LOGGER.error("Unable to delete holding settings", e);
        }
    }

}
