/*
 * Carries the state shared while one SQL statement is built: the main table name, the inner joins
 * used to decide which table a filter field belongs to, and the values bound to '?' placeholders.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.InnerJoin;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects data when generating the sql statements. 
 */
public class FilterContext {
    private final String tableName;
    private final List<InnerJoin> innerJoins = new ArrayList<>();
    /**
     * Values are added in the same order their '?' marks are written, so the value at index i
     * binds the i-th placeholder of the finished statement.
     */
    private final List<StorageValue> preparedValues = new ArrayList<>();

    FilterContext(String tableName) {
        this.tableName = tableName;
    }

    FilterContext(String tableName, Collection<InnerJoin> innerJoins) {
        this.tableName = tableName;
        if (innerJoins != null) {
            this.innerJoins.addAll(innerJoins);
        }
    }

    String getMainTableName() {
        return tableName;
    }

    List<InnerJoin> getInnerJoins() {
        return innerJoins;
    }

    void addPreparedValue(StorageValue value) {
        preparedValues.add(value);
    }

    List<StorageValue> getPreparedValues() {
        return preparedValues;
    }
}
