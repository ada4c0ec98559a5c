package com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.util.List;

/**
 * Defines a prepared sql statement and the values that are used.
 * The sql statement must contain '?' that fits the value list.
 */
public class PreparedSql {
    private final String sqlQuery;
    private final List<StorageValue> preparedValues;

    /**
     * The list is kept as given. Its order must match the '?' placeholders in sqlQuery: the first
     * value binds the first placeholder.
     */
    public PreparedSql(String sqlQuery, List<StorageValue> preparedValues) {
        this.sqlQuery = sqlQuery;
        this.preparedValues = preparedValues;
    }

    public String getSqlQuery() {
        return sqlQuery;
    }

    public List<StorageValue> getPreparedValues() {
        return preparedValues;
    }
}
