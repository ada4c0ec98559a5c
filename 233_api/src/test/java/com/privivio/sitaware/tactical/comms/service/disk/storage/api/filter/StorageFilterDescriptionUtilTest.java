/*
 * Checks, against an in-memory SQLite database, that the begins-with and ends-with filters from
 * StorageFilterDescriptionUtil match text only at their own end. The test creates a one-column
 * table through SqlWriteUtil and inserts two names that hold "alpha" at opposite ends. It then
 * runs each filter through the select SQL built by SqlReadUtil, binding the filter's prepared
 * value by hand, and compares the names that come back.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints.PrimaryKey;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql.PreparedSql;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql.SqlReadUtil;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql.SqlWriteUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A begins-with filter selects the rows whose text starts with the given value, an ends-with filter those whose
 * text ends with it.
 */
class StorageFilterDescriptionUtilTest {

    /**
     * Smallest table the filters need: a single non-null string column that is also the primary
     * key.
     */
    private static class NamesTable extends AbstractTable {
        final Column name = new Column("name", ColumnType.STRING, false);

        NamesTable() {
            super("names");
            addColumn(name);
            addTableConstraints(new PrimaryKey(name));
        }
    }

    private static List<String> select(Connection connection, NamesTable table, StorageFilterDescription filter) throws Exception {
        // Selects only the name column; the filter is the only other argument given, and the rest
        // are passed as null or zero.
        PreparedSql sql = SqlReadUtil.getSelectSQL(filter, table, Collections.singleton(table.name), null, null, null, 0, 0);
        List<String> names = new ArrayList<>();
        try (PreparedStatement statement = connection.prepareStatement(sql.getSqlQuery())) {
            // Only the first prepared value is bound, so this helper relies on each filter
            // producing exactly one placeholder in the query.
            statement.setObject(1, sql.getPreparedValues().get(0).getValue());
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    names.add(rows.getString(1));
                }
            }
        }
        return names;
    }

    @Test
    void beginsWithAndEndsWithMatchTheirOwnEndOfTheText() throws Exception {
        NamesTable table = new NamesTable();
        // Each ":memory:" connection opens its own empty database, so every run starts with no
        // tables or rows.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite::memory:");
                Statement statement = connection.createStatement()) {
            for (String sql : SqlWriteUtil.createTablesSQL(Collections.singletonList(table))) {
                statement.execute(sql);
            }
            // "alpha" sits at the start of one row and at the end of the other, so each filter
            // must return exactly one row; a match anywhere in the text would return both.
            statement.execute("INSERT INTO names VALUES ('alpha-bravo'), ('bravo-alpha')");

            assertEquals(Collections.singletonList("alpha-bravo"),
                    select(connection, table, StorageFilterDescriptionUtil.beginsWith("name", "alpha")));
            assertEquals(Collections.singletonList("bravo-alpha"),
                    select(connection, table, StorageFilterDescriptionUtil.endsWith("name", "alpha")));
        }
    }
}
