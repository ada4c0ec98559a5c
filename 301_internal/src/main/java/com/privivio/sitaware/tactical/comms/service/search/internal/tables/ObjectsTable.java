/*
 * Defines the objects table schema: an auto-incrementing integer key, a string object id and an
 * integer version, plus one column per custom field that the given mapper reports. The fixed
 * columns are added before the constraints, and the mapper's columns are appended after them.
 * Tables built from different mappers can therefore end up with different column sets.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.AutoIncrPrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.Unique;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchFieldMapper;

import java.util.Collection;

public class ObjectsTable extends AbstractTable {

    public static final String TABLE_NAME = "objects";

    /**
     * KeywordsTable also uses this name for its referencing column, so renaming it changes both
     * tables.
     */
    public static final String COLUMN_PRIMARY_KEY_NAME = "object_key";
    public static final String COLUMN_OBJECT_ID_NAME = "object_id";
    public static final String COLUMN_OBJECT_VERSION_NAME = "object_version";

    private static final Column COLUMN_KEY =
            new Column(COLUMN_PRIMARY_KEY_NAME, ColumnType.INTEGER, false);
    private static final Column COLUMN_OBJECT_ID =
            new Column(COLUMN_OBJECT_ID_NAME, ColumnType.STRING, false);
    private static final Column COLUMN_OBJECT_VERSION =
            new Column(COLUMN_OBJECT_VERSION_NAME, ColumnType.INTEGER, false);

    /**
     * Construct objects table.
     * @param fieldMapper the mapper for the custom fields
     */
    public <T> ObjectsTable(SearchFieldMapper<T> fieldMapper) {
        super(TABLE_NAME);

        addColumn(COLUMN_KEY);
        addColumn(COLUMN_OBJECT_ID);
        addColumn(COLUMN_OBJECT_VERSION);

        // The unique pair lets one object id appear with many versions, but each id and version
        // pair only once.
        addTableConstraints(new AutoIncrPrimaryKey(COLUMN_KEY),
                new Unique(COLUMN_OBJECT_ID, COLUMN_OBJECT_VERSION));

        // Fetch all fields saved by DCS for this object and map to table columns
        Collection<StorageCustomField<T>> dcsObjectCustomFields =
                fieldMapper.getDcsObjectCustomFields();

        // An empty collection leaves only the three fixed columns. Each custom field's name
        // becomes a column name, so it must not clash with the fixed names or with another field's
        // name.
        for (StorageCustomField<T> customField : dcsObjectCustomFields) {
            String columnName = customField.getFieldName();
            ColumnType columnType = ColumnType.convert(customField.getFieldType());
            // Custom columns pass true as the third argument, where every fixed column in these
            // tables passes false.
            Column column = new Column(columnName, columnType, true);

            addColumn(column);
        }
    }
}
