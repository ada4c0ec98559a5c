/*
 * Tests the DatabaseUtility helpers against a real SQLite file: AND filtering with NULL matching,
 * updates and filtered deletes, and empty or null answers when a statement fails. It also tests
 * that the desktop single-connection source stays usable by other threads after a failed request.
 * Each test gets a fresh database file and table through openDatabase, and closeDatabase closes it
 * afterwards.
 */
package com.privivio.mobile.common.framework.database.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility.FilterField;
import com.privivio.sitaware.mobile.desktop.framework.database.internal.DesktopDatabaseProvider.LockedJdbcSingleConnectionSource;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseUtilityTest {

    @TempDir
    Path folder;

    private JdbcConnectionSource connectionSource;
    private Dao<Holding, Long> dao;

    /**
     * A test entity with the generated id from BaseEntity and two text columns.
     */
    @DatabaseTable(tableName = "holding")
    static class Holding extends BaseEntity {
        @DatabaseField(columnName = "name")
        String name;
        @DatabaseField(columnName = "category")
        String category;

        /**
         * ORMLite builds rows read back from a query through this no-argument constructor.
         */
        Holding() {
        }

        Holding(String name, String category) {
            this.name = name;
            this.category = category;
        }
    }

    @BeforeEach
    void openDatabase() throws Exception {
        // Each test has its own TempDir, so the file is new and createTable does not meet an
        // existing table.
        connectionSource = new JdbcConnectionSource("jdbc:sqlite:" + folder.resolve("test.db"));
        TableUtils.createTable(connectionSource, Holding.class);
        dao = DaoManager.createDao(connectionSource, Holding.class);
    }

    @AfterEach
    void closeDatabase() throws Exception {
        connectionSource.close();
    }

    @Test
    void filtersOnAllFieldsAndMatchesNullAsNull() {
        // Three rows are created: (water, supply), (water, NULL) and (fuel, supply).
        Holding water = DatabaseUtility.create(dao, new Holding("water", "supply"));
        DatabaseUtility.create(dao, new Holding("water", null));
        DatabaseUtility.create(dao, new Holding("fuel", "supply"));

        // Only the first row has both name water and category supply, so its generated id must
        // come back.
        assertEquals(water.getId(), DatabaseUtility.safeQueryForFirst(dao, new FilterField("name", "water"),
                new FilterField("category", "supply")).getId());
        // A null filter value becomes IS NULL rather than = NULL, so only the (water, NULL) row
        // matches and the count is 1.
        assertEquals(1, DatabaseUtility.safeQuery(dao, new FilterField("name", "water"), new FilterField("category", null)).size());

        // Moving this row to reserve means the delete below removes only the fuel row, and the
        // water rows (reserve) and (NULL) remain.
        water.category = "reserve";
        DatabaseUtility.update(dao, water);
        DatabaseUtility.safeDeleteFiltered(dao, new FilterField("category", "supply"));
        assertEquals(2, DatabaseUtility.safeQuery(dao, new FilterField("name", "water")).size());
        assertTrue(DatabaseUtility.safeQuery(dao, new FilterField("name", "fuel")).isEmpty());
    }

    @Test
    void answersEmptyOrNullWhenTheStatementFails() throws Exception {
        // The DAO stays valid but its table is gone, so every statement below fails with an
        // SQLException that the helpers must absorb.
        TableUtils.dropTable(connectionSource, Holding.class, false);

        assertTrue(DatabaseUtility.safeQuery(dao, new FilterField("name", "water")).isEmpty());
        assertNull(DatabaseUtility.safeQueryForFirst(dao, new FilterField("name", "water")));
        assertNull(DatabaseUtility.create(dao, new Holding("water", "supply")));
    }

    @Test
    void aFailedRequestForTheDesktopConnectionLeavesItFreeForOtherThreads() throws Exception {
        String url = "jdbc:sqlite:" + folder.resolve("desktop.db");
        Connection sqlConnection = DriverManager.getConnection(url);
        // Wraps one already-open JDBC connection, so every request is served by that single
        // connection.
        LockedJdbcSingleConnectionSource source = new LockedJdbcSingleConnectionSource(url, sqlConnection);
        // A first acquire and release shows that the source works while the connection is open.
        source.releaseConnection(source.getReadWriteConnection("holding"));
        // Closing the underlying connection makes the next request fail.
        sqlConnection.close();
        assertThrows(SQLException.class, () -> source.getReadWriteConnection("holding"));

        ExecutorService otherThread = Executors.newSingleThreadExecutor();
        try {
            // The request from another thread must also fail with an SQLException within 10
            // seconds. If the failed request had kept the connection locked, this call would block
            // instead and time out.
            ExecutionException failure = assertThrows(ExecutionException.class,
                    () -> otherThread.submit(() -> source.getReadWriteConnection("holding")).get(10, TimeUnit.SECONDS));
            assertInstanceOf(SQLException.class, failure.getCause());
        } finally {
            // shutdownNow interrupts the worker if it is still waiting, so the test leaves no live
            // thread behind.
            otherThread.shutdownNow();
        }
    }
}
