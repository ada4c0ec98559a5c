/*
 * Checks two pieces of generated SQL against an in-memory SQLite database. The first is the table
 * SQL that SqlWriteUtil.createTablesSQL writes for a ForeignKey with the CASCADE action: deleting
 * a referenced row must also delete the rows that reference it. The second is the select SQL from
 * SqlReadUtil.getSelectSQL with a descending sort. The two AbstractTable subclasses define the
 * tables, plain SQL fills them, and the results are read back.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.ForeignKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ForeignKeyAndSortOrderSqlTest {

    private static class ObjectsTable extends AbstractTable {
        final Column key = new Column("objectKey", ColumnType.INTEGER, false);

        ObjectsTable() {
            super("objects");
            addColumn(key);
            addTableConstraints(new PrimaryKey(key));
        }
    }

    /**
     * Its objectKey column references the objects table with cascade on delete. ForeignKey refers
     * to the column of the same name in the referenced table, which is why both tables call the
     * column objectKey.
     */
    private static class KeywordsTable extends AbstractTable {
        KeywordsTable() {
            super("keywords");
            Column objectKey = new Column("objectKey", ColumnType.INTEGER, false);
            addColumn(objectKey);
            addColumn(new Column("keyword", ColumnType.STRING, false));
            addTableConstraints(new ForeignKey(objectKey, "objects", ForeignKey.Action.CASCADE));
        }
    }

    @Test
    void deletingARowDeletesTheRowsReferencingItAndRowsComeBackInTheAskedOrder() throws Exception {
        ObjectsTable objects = new ObjectsTable();
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite::memory:");
                Statement statement = connection.createStatement()) {
            statement.execute("PRAGMA foreign_keys = ON");
            for (String sql : SqlWriteUtil.createTablesSQL(Arrays.asList(objects, new KeywordsTable()))) {
                statement.execute(sql);
            }
            statement.execute("INSERT INTO objects VALUES (1), (2), (3)");
            statement.execute("INSERT INTO keywords VALUES (2, 'fuel')");

            statement.execute("DELETE FROM objects WHERE objectKey = 2");
            // The only keywords row pointed at object 2, so after the delete the keywords table
            // must be empty.
            assertFalse(statement.executeQuery("SELECT * FROM keywords").next());

            // No filter, the key as the only selected column, and the same key sorted with
            // SortOrder.DESCENDING, whose SQL keyword is DESC.
            String select = SqlReadUtil.getSelectSQL(null, objects, Collections.singleton(objects.key), null,
                    Collections.singleton(objects.key), SortOrder.DESCENDING, 0, 10).getSqlQuery();
            List<Integer> keys = new ArrayList<>();
            try (ResultSet rows = statement.executeQuery(select)) {
                while (rows.next()) {
                    keys.add(rows.getInt(1));
                }
            }
            // Object 2 was deleted, which leaves keys 1 and 3; sorted in descending order they
            // come back as 3, then 1.
            assertEquals(Arrays.asList(3, 1), keys);
        }
    }
}
