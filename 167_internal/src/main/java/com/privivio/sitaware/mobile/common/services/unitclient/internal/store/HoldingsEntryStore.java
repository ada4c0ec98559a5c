package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsEntryEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsReportEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTypeEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.util.HoldingsStoreUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service providing access to the database for holding entries.
 */
@Singleton
public class HoldingsEntryStore {

    private static final Logger LOGGER = LoggerFactory.getLogger(HoldingsEntryStore.class);
    /**
     * Database errors from this DAO surface as unchecked exceptions, not SQLException.
     */
    private RuntimeExceptionDao<HoldingsEntryEntity, UUID> entryDao;

    @Inject
    public HoldingsEntryStore(DatabaseService databaseService) {
        entryDao = new RuntimeExceptionDao<>(databaseService.createDao(HoldingsEntryEntity.class));
    }

    /**
     * Creates a {@link HoldingsEntryEntity} from the passed {@link HoldingsReportEntity} and
     * {@link HoldingsTypeEntity}. Also sets the quantity text to store for the entry.
     *
     * @param hrEntity
     *            {@link HoldingsReportEntity} entity
     * @param htEntity
     *            {@link HoldingsTypeEntity} entity
     * @param typeValue
     *            String holding type quantity
     */
    public void createEntry(HoldingsReportEntity hrEntity, HoldingsTypeEntity htEntity,
            String typeValue) {
        // An entry whose id is already stored is updated in place instead of being inserted again.
        entryDao.createOrUpdate(new HoldingsEntryEntity(hrEntity, htEntity, typeValue));
    }

    /**
     * Deletes all holding entries in the {@link HoldingsEntryEntity} table.
     */
    public void deleteAll() {
        // No where clause is set, so every entry is removed. SQL errors are logged, not thrown.
        DeleteBuilder<HoldingsEntryEntity, UUID> holdingReport = entryDao.deleteBuilder();
        try {
            holdingReport.delete();
        } catch (SQLException e) {
            LOGGER.error("Unable to delete holding entry ", e);
        }
    }

    /**
     * Deletes all holding entries associated with given report ID.
     *
     * @param reportId
     *            the report ID
     */
    public void deleteForReport(UUID reportId) {
        try {
            // The condition is built on the query builder and then attached to the delete builder.
            // If no rows match holding_report_id, nothing is deleted.
            Where<HoldingsEntryEntity, UUID> where = entryDao.queryBuilder().where().eq("holding_report_id", reportId);
            DeleteBuilder<HoldingsEntryEntity, UUID> deleteBuilder = entryDao.deleteBuilder();
            deleteBuilder.setWhere(where);
            deleteBuilder.delete();
        } catch (SQLException e) {
            LOGGER.error("Unable to delete holding entries for report {}", reportId, e);
        }
    }

    /**
     * Get all entries in the {@link HoldingsEntryEntity} table.
     *
     * @return a list of entries in the {@link HoldingsEntryEntity} table
     */
    public List<HoldingsEntryEntity> getAll() {
        return entryDao.queryForAll();
    }

    /**
     * Get all entries associated with given report ID.
     *
     * @param reportId
     *            the report ID
     * @return a list of collected entries
     */
    public List<HoldingsEntryEntity> getByReportId(UUID reportId) {
        // Returns an empty list when the report has no entries.
        return entryDao.queryForEq("holding_report_id", reportId);
    }

    /**
     * Get all the holding entries.
     *
     * @return a list of {@link HoldingEntry} objects
     */
    public List<HoldingEntry> getHoldingEntries() {
        // Loads the whole table and maps each row in the order queryForAll returns them.
        return getAll().stream().map(HoldingsStoreUtil::mapToHoldingEntry).collect(Collectors.toList());
    }

}
