package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsReportEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service providing access to the database for holding reports.
 */
@Singleton
public class HoldingsReportStore {

    private static final Logger LOGGER = LoggerFactory.getLogger(HoldingsReportStore.class);
    private final RuntimeExceptionDao<HoldingsReportEntity, UUID> holdingReportDao;

    @Inject
    public HoldingsReportStore(DatabaseService databaseService) {
        holdingReportDao = new RuntimeExceptionDao<>(databaseService.createDao(HoldingsReportEntity.class));
    }

    /**
     * Adds a report if it does not exist, for the passed unit FQN.
     *
     * @param fqn
     *            the FQN string
     * @return a new {@link HoldingsReportEntity} object with a new created report
     */
    public HoldingsReportEntity addReportForFQN(String fqn) {
        // createIfNotExists looks the entity up by id. If a stored row exists, that row is
        // returned; otherwise the new one is inserted and returned.
        return holdingReportDao.createIfNotExists(new HoldingsReportEntity(fqn));
    }

    /**
     * Get the report for given FQN string.
     *
     * @param fqn
     *            the FQN string
     * @return the {@link HoldingsReportEntity} for the unit with specified FQN
     */
    public HoldingsReportEntity getByFqn(String fqn) {
        List<HoldingsReportEntity> htReportEntity = DatabaseUtility
                .safeQuery(holdingReportDao, new DatabaseUtility.FilterField("fqn", fqn));
        // Only the first report matching the fqn is used.
        if (!htReportEntity.isEmpty()) {
            return htReportEntity.get(0);
        }
        // Returns null when no report exists for this fqn.
        return null;
    }

    /**
     * Get all reports from database.
     *
     * @return a list of {@link HoldingsReportEntity} objects
     */
    public List<HoldingsReportEntity> getAll() {
        return holdingReportDao.queryForAll();
    }

    /**
     * Get last network update timestamp for given FQN string.
     *
     * @param fqn
     *            the FQN string
     * @return the last network update timestamp for the unit with given FQN string
     */
    public long getUpdateTimeByFqn(String fqn) {
        List<HoldingsReportEntity> htReportEntity = DatabaseUtility
                .safeQuery(holdingReportDao, new DatabaseUtility.FilterField("fqn", fqn));
        if (!htReportEntity.isEmpty()) {
            return htReportEntity.get(0).getNetworkUpdateTime();
        }
        // Returns 0 when no report exists for this fqn.
        return 0;
    }

    /**
     * Get last network update timestamp for the current unit and its subordinates.
     *
     * @param unitModel
     *            the unit model property
     * @return the last network update timestamp for the current unit
     */
    public long getLastHoldingsReportTimestamp(UnitModel unitModel) {
        // Returns 0 when there is no own unit or when the query fails.
        long lastTimeStamp = 0L;

        if (unitModel.getOwnUnit() == null) {
            return lastTimeStamp;
        }

        try {
            Set<String> subordinateUnits = unitModel.getOwnUnitSubordinates();
            if (subordinateUnits == null || subordinateUnits.isEmpty()) {
                // With no subordinates, only the own unit's report timestamp is read, without
                // building the raw query.
                return getUpdateTimeByFqn(unitModel.getOwnFqn());
            }

            String subordinates;

            // one bound parameter per subordinate FQN, followed by the own FQN
            subordinates = unitModel.getOwnUnitSubordinates().stream().map(fqn -> "?")
                    .collect(Collectors.joining(", "));
            // For example, with two subordinates the clause becomes "(?, ?, ?)".
            String whereFQN = String.format("(%s, ?)", subordinates);
            // Column and table names are fixed literals, and only FQN values are bound. The number
            // of placeholders must equal the size of the arguments list.
            String query = String.format("SELECT MAX(%s) FROM %s WHERE fqn IN %s",
                    "network_update_time", "holding_report", whereFQN);
            // Built from the same subordinate set as the placeholders, so the counts match. Order
            // does not matter inside IN.
            List<String> arguments = new ArrayList<>(unitModel.getOwnUnitSubordinates());
            arguments.add(unitModel.getOwnFqn());

            GenericRawResults<String[]> queryResult = holdingReportDao.queryRaw(query,
                    arguments.toArray(new String[0]));
            // MAX comes back as a string in the first column of the single result row.
            String maxValue = queryResult.getFirstResult()[0];
            if (maxValue != null) {
                lastTimeStamp = Long.parseLong(maxValue);
            }
        } catch (SQLException e) {
            LOGGER.error("Unable to get the last timestamp for unit {} ", unitModel.getOwnFqn(), e);
        }

        return lastTimeStamp;
    }

    /**
     * Update a timstamp.
     *
     * @param fqn
     *            the FQN string for the unit for which timestamp should be updated
     * @param fieldName
     *            the timestamp which we want to update
     * @param timestamp
     *            the new timstamp value
     */
    public void updateTimestampField(String fqn, String fieldName, long timestamp) {
        try {
            UpdateBuilder<HoldingsReportEntity, UUID> updateBuilder = holdingReportDao.updateBuilder();
            Where<HoldingsReportEntity, UUID> where = updateBuilder.where().eq("fqn", fqn);

            // fieldName is used as a column name exactly as given. Every row with this fqn is
            // updated; none are if no report exists.
            updateBuilder.updateColumnValue(fieldName, timestamp);
            updateBuilder.setWhere(where);

            updateBuilder.update();
        } catch (SQLException e) {
            LOGGER.error("Unable to update timestamp {} for unit {} ", fieldName, fqn, e);
        }
    }

    /**
     * Deletes all holding reports in the {@link HoldingsReportEntity} table.
     */
    public void deleteAll() {
        // No where clause is set, so every report is removed. SQL errors are logged, not thrown.
        DeleteBuilder<HoldingsReportEntity, UUID> holdingReport = holdingReportDao.deleteBuilder();
        try {
            holdingReport.delete();
        } catch (SQLException e) {
            LOGGER.error("Unable to delete unit ", e);
        }
    }

    /**
     * Deletes all holding reports with associated FQN string.
     *
     * @param fqn
     *            the FQN string
     */
    public void deleteReportByFqn(String fqn) {
        try {
            // Removes every report whose fqn matches, not just the first.
            Where<HoldingsReportEntity, UUID> where = holdingReportDao.queryBuilder().where().eq("fqn", fqn);
            DeleteBuilder<HoldingsReportEntity, UUID> deleteBuilder = holdingReportDao.deleteBuilder();
            deleteBuilder.setWhere(where);
            deleteBuilder.delete();
        } catch (SQLException e) {
            LOGGER.error("Unable to delete unit from report {}", fqn, e);
        }
    }

}
