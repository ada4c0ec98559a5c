/*
 * Defines the keywords table schema, where each row pairs a non-null keyword string with the
 * integer key of a row in the objects table. Several rows may point at one object, so an object
 * can carry many keywords. The foreign key ties each row to its object with the CASCADE action,
 * and an index on the object key column lets rows be found by object.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal.tables;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.TableIndex;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ForeignKey;

public class KeywordsTable extends AbstractTable {
    public static final String TABLE_NAME = "keywords";

    public static final String COLUMN_KEYWORD_NAME = "keyword";

    private static final Column COLUMN_KEYWORD = new Column(COLUMN_KEYWORD_NAME, ColumnType.STRING, false);
    /**
     * Reuses the objects table's primary key column name, so the referencing column and the
     * referenced key share one name.
     */
    private static final Column COLUMN_OBJECT_KEY = new Column(ObjectsTable.COLUMN_PRIMARY_KEY_NAME, ColumnType.INTEGER, false);

    public KeywordsTable() {
        super(TABLE_NAME);

        addColumn(COLUMN_KEYWORD);
        addColumn(COLUMN_OBJECT_KEY);

        addTableConstraints(new ForeignKey(COLUMN_OBJECT_KEY, ObjectsTable.TABLE_NAME, ForeignKey.Action.CASCADE));
        // The index name is the table name, the column's field name and "_index" joined with no
        // separator.
        addTableIndexes(new TableIndex(TABLE_NAME + COLUMN_OBJECT_KEY.getFieldName() + "_index", TABLE_NAME, false, COLUMN_OBJECT_KEY));
    }

}
