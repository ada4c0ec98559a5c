package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.util.Collection;
import java.util.List;

/**
 * Disk storage connection.
 * Defines the connection to the underlying storage.
 */
public interface DiskStorageConnection {

    /**
     * @return if connection is read only or not
     */
    boolean isReadOnly();

    /**
     * Creates a new table for the connections storage.
     * @param table table to create
     * @return true if storage successes else false
     */
    boolean createTable(AbstractTable table);

    /**
     * Gets number of object available in table
     * @param table table to count objects in.
     * @return number of objects in table.
     */
    Integer getNumberOfObjectsInTable(AbstractTable table);

    /**
     * Gets number of object available in table
     * @param table table to count objects in.
     * @param filter filter to apply on row
     * @return number of objects in table.
     */
    Integer getNumberOfObjectsInTable(AbstractTable table, StorageFilterDescription filter);

    /**
     * Searches for objects matching the filter description
     *
     * @param table table to search for objects in
     * @param where filter description
     * @param innerJoins inner join to apply on the table. If none supply by null or empty collection.
     * @return a list of matched objects
     */
    List<SelectResult> selectQuery(AbstractTable table, StorageFilterDescription where, Collection<InnerJoin> innerJoins);

    /**
     * Searches for objects matching the filter description
     *
     * @param table table to search for objects in
     * @param where filter description
     * @param innerJoins inner join to apply on the table. If none supply by null or empty collection.
     * @param returnColumns columns to be return from select or null or empty list to return all columns
     * @param offset offset for example first row after select in an ordered set of rows
     * @param maxNumberOfRows maximum number of rows to return
     * @return a list of matched objects
     */
    List<SelectResult> selectQuery(AbstractTable table, StorageFilterDescription where, Collection<InnerJoin> innerJoins, Collection<Column> returnColumns, int offset, int maxNumberOfRows);

    /**
     * Searches for objects matching the filter description
     *
     * @param table table to search for objects in
     * @param where filter description
     *
     * @param innerJoins inner join to apply on the table. If none supply by null or empty collection.
     * @param returnColumns columns to be return from select or null or empty list to return all columns
     * @param orderColumns columns to order by
     * @param sortOrder order
     * @param offset offset for example first row after select in an ordered set of rows
     * @param maxNumberOfRows maximum number of rows to return
     * @return a list of matched objects
     */
    List<SelectResult> selectQuery(AbstractTable table, StorageFilterDescription where, Collection<InnerJoin> innerJoins, Collection<Column> returnColumns, Collection<Column> orderColumns, SortOrder sortOrder, int offset, int maxNumberOfRows);


    /**
     * Stores the objects in the underlying storage.
     * @param table table to store objects in
     * @param values column values
     * @return true if storage successes else false
     */
    boolean insertQuery(AbstractTable table, Collection<ColumnValue> values);

    /**
     * This method updates existing rows in the table with the new values.
     * @param table table to update objects in
     * @param values values
     * @param updateWhere update filter fields to define what to update
     * @return number of rows updated
     */
    int updateQuery(AbstractTable table, Collection<ColumnValue> values, StorageFilterDescription updateWhere);

    /**
     * This method updates existing rows in the table with the new values.
     * @param table table to update objects in
     * @param values values
     * @param updateWhere update filter fields to define what to update
     * @param checkAvailability set to true to be sure the object already is stored
     * @return number of rows  updated
     */
    int updateQuery(AbstractTable table, Collection<ColumnValue> values, StorageFilterDescription updateWhere, boolean checkAvailability);

    /**
     * Delete objects in storage matching the filter
     *
     * @param table table to delete objects in
     * @param deleteWhere filter description
     * @return true if object deleted
     */
    boolean deleteQuery(AbstractTable table, StorageFilterDescription deleteWhere);

    /**
     * Commits the changes that have been performed
     */
    void commit();

    /**
     * Rollback changes
     */
    void rollback();

    /**
     * Close the connection
     */
    void closeConnection();

    /**
     * @return true if connection is closed
     */
    boolean isClosed();
}
