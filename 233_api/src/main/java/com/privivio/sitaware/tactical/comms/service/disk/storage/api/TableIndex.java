package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Class that represents a table index in the storage
 */
public class TableIndex {

    private final String indexName;
    private final String tableName;
    private final boolean unique;

    /**
     * Filled once by the constructor. The order and duplicates of the given columns are kept.
     */
    private final List<String> columnFieldNames = new ArrayList<>();

    /**
     * Constructor that creates table index with data
     * <p/>
     * {@code
     * new TableIndex("IDX_point_callsign", "point", false, POINT_CALLSIGN);
     * }
     *
     * @param indexName name of the index
     * @param tableName name of the table that the index belongs to
     * @param unique    flag that specifies if the index is unique or not
     * @param columns   columns that the index is based on
     */
    public TableIndex(String indexName, String tableName, boolean unique, Collection<Column> columns) {
        this.indexName = indexName;
        this.tableName = tableName;
        this.unique = unique;
        // A null collection or null element throws NullPointerException. An empty collection is
        // accepted and gives an index with no columns.
        for (Column c : columns) {
            columnFieldNames.add(c.getFieldName());
        }
    }

    /**
     * Constructor that creates table index with data
     * <p/>
     * {@code
     * new TableIndex("IDX_point_callsign", "point", false, POINT_CALLSIGN, OTHER_COLUMN);
     * }
     *
     * @param indexName name of the index
     * @param tableName name of the table that the index belongs to
     * @param unique    flag that specifies if the index is unique or not
     * @param columns   columns that the index is based on
     */
    public TableIndex(String indexName, String tableName, boolean unique, Column... columns) {
        // Field names are copied out during construction, so later changes to an explicitly passed
        // array do not reach this index.
        this(indexName, tableName, unique, Arrays.asList(columns));
    }

    /**
     * Constructor that creates table index with data
     * <p/>
     * {@code
     * new TableIndex("IDX_point_callsign", "point", false, POINT_CALLSIGN);
     * }
     *
     * @param indexName name of the index
     * @param tableName name of the table that the index belongs to
     * @param unique    flag that specifies if the index is unique or not
     * @param column    the column that the index is based on
     */
    public TableIndex(String indexName, String tableName, boolean unique, Column column) {
        // A call with exactly one column binds here rather than to the varargs form; both give the
        // same one-name list.
        this(indexName, tableName, unique, Collections.singletonList(column));
    }

    /**
     * Returns the table index name
     *
     * @return table index name
     */
    public String getIndexName() {
        return indexName;
    }

    /**
     * Returns the table name of the index
     *
     * @return table name of the index
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Returns the unique flag on the index
     *
     * @return the unique flag on the index
     */
    public boolean isUnique() {
        return unique;
    }

    /**
     * Returns all the columns that the index is based on
     *
     * @return all the columns that the index is based on
     */
    public List<String> getColumnFieldNames() {
        // Returns the field itself, so changes made through it alter this index.
        return columnFieldNames;
    }
}
