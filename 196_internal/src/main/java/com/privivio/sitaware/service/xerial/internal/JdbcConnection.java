/*
 * Wraps one SQLite JDBC connection as a disk storage connection. SqlReadUtil and SqlWriteUtil turn
 * tables, filters and column values into SQL text plus an ordered list of values.
 * initPrepareStatement binds those values, the statement runs, and results are mapped back into
 * storage values. Read-only connections autocommit, while writable ones hold changes in a
 * transaction until commit() or rollback(). The query and write methods log SQL failures and
 * return a fallback (null, false, zero or a partial list) instead of throwing, and close what they
 * opened in a finally block.
 */
package com.privivio.sitaware.service.xerial.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.AbstractTable;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.Column;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.ColumnValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.InnerJoin;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SelectResult;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.SortOrder;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql.PreparedSql;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql.SqlReadUtil;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.sql.SqlWriteUtil;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageBytesValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbcConnection implements DiskStorageConnection {

    private final static Logger logger = LoggerFactory.getLogger(JdbcConnection.class);

    /**
     * Fixed at construction; it also decides the auto-commit mode set in the constructor.
     */
    private final boolean readOnly;

    /**
     * Released through closeConnection(); getConnection() hands this same instance to code in this
     * package.
     */
    private final Connection connection;

    JdbcConnection(XerialDriver driver, boolean readOnly, String dbPath, DiskStorageConfig config) throws SQLException {
        String dbName = config.getDbName();
        // For example, dbPath "/data" and name "tracks" give /data/tracks.db on Linux, so the URL
        // becomes jdbc:sqlite:/data/tracks.db.
        String dbFile = dbPath + File.separator + dbName + ".db";
        String connectionUrl = "jdbc:sqlite:" + dbFile;
        this.readOnly = readOnly;
        // The driver supplies different SQLite settings for the two modes; only the write settings
        // enforce foreign keys.
        Properties properties = readOnly ? driver.getReadProperties(config) : driver.getWriteProperties(config);
        this.connection = driver.getConnection(connectionUrl, properties);
        // Auto-commit follows readOnly. A read-only connection commits each statement by itself. A
        // writable one keeps every change in an open transaction, so nothing written lasts until
        // commit() runs, and rollback() discards it.
        connection.setAutoCommit(readOnly);
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public boolean isClosed() {
        try {
            return this.connection.isClosed();
        } catch (SQLException e) {
            logger.error("Could not see if connection is closed", e);
            // A failed check reports the connection as closed.
            return true;
        }
    }

    @Override
    public void commit() {
        // A failed commit is logged and reported to the caller as an IllegalStateException.
        try {
            connection.commit();
        } catch (SQLException e) {
            logger.error("Could not commit", e);
            throw new IllegalStateException("Could not commit", e);
        }
    }

    @Override
    public boolean createTable(AbstractTable table) {
        // One table can yield several statements (table and index creation, per the log message
        // below), and each runs on its own statement object.
        List<String> tablesSQL = SqlWriteUtil.createTablesSQL(Collections.singleton(table));
        boolean result = true;
        for (String sql : tablesSQL) {
            Statement statement = null;
            try {
                statement = connection.createStatement();
                // execute() reports whether a result set was produced, not success
                statement.execute(sql);
            } catch (SQLException e) {
                logger.error("Could not create table or index {}", sql, e);
                // A failure does not stop the loop: the remaining statements still run, and the
                // method returns false if any one of them failed.
                result = false;
            } finally {
                closeSqlCloseables(statement);
            }
        }
        return result;
    }

    @Override
    public Integer getNumberOfObjectsInTable(AbstractTable table) {
        return getNumberOfObjectsInTable(table, null);
    }

    @Override
    public Integer getNumberOfObjectsInTable(AbstractTable table, StorageFilterDescription filter) {
        PreparedSql preparedSql = SqlReadUtil.getCountSQL(table, filter);
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        // Stays null when the query fails or returns no row, so callers get null rather than zero
        // in those cases.
        Integer result = null;
        try {
            statement = initPrepareStatement(connection, preparedSql.getPreparedValues(), preparedSql.getSqlQuery());
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                result = resultSet.getInt(1);
            }
        } catch (SQLException e) {
            logger.error("Could not count number of objects in table: {}", table.getTableName(), e);
        } finally {
            closeSqlCloseables(statement, resultSet);
        }
        return result;
    }

    @Override
    public List<SelectResult> selectQuery(AbstractTable table, StorageFilterDescription filter, Collection<InnerJoin> innerJoins) {
        // Selects every column of the table with offset 0 and limit -1; both are passed on
        // unchanged to SqlReadUtil.getSelectSQL through the overloads below.
        return selectQuery(table, filter, innerJoins, table.getColumns(), 0, -1);
    }

    @Override
    public List<SelectResult> selectQuery(AbstractTable table, StorageFilterDescription filter, Collection<InnerJoin> innerJoins,
                                          Collection<Column> selectColumns, int offset, int limit) {

        // No ordering: null order-by columns and a null sort order are passed on.
        return selectQuery(table, filter, innerJoins, selectColumns, null, null, offset, limit);
    }

    @Override
    public List<SelectResult> selectQuery(AbstractTable table, StorageFilterDescription filter, Collection<InnerJoin> innerJoins,
                                          Collection<Column> selectColumns, Collection<Column> orderByColumns, SortOrder sortOrder, int offset, int limit) {
        // Rows are added as they are read. A failure part way through leaves the rows read so far
        // in the returned list, and a failure before the first row returns an empty list.
        List<SelectResult> result = new ArrayList<>();

        PreparedSql preparedSql = SqlReadUtil.getSelectSQL(filter, table, selectColumns, innerJoins, orderByColumns, sortOrder, offset, limit);

        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try {
            statement = initPrepareStatement(connection, preparedSql.getPreparedValues(), preparedSql.getSqlQuery());
            resultSet = statement.executeQuery();

            int columnCount = resultSet.getMetaData().getColumnCount();

            while (resultSet.next()) {
                SelectResult selectResult = new SelectResult();
                for (int i = 1; i <= columnCount; i++) {
                    // The label rather than the name is used, so an alias given in the SELECT
                    // becomes the key in the SelectResult.
                    String columnLabel = resultSet.getMetaData().getColumnLabel(i);
                    String columnTypeName = resultSet.getMetaData().getColumnTypeName(i);
                    // Values are mapped by the declared column type name, compared
                    // case-insensitively: TEXT to string, INTEGER to long, REAL to double and BLOB
                    // to bytes. A column whose type name matches none of these is left out of the
                    // row, with no log entry.
                    if (columnTypeName.equalsIgnoreCase("TEXT")) {
                        selectResult.addColumnValue(new ColumnValue(columnLabel, new StorageStringValue(getString(resultSet, i))));
                    } else if (columnTypeName.equalsIgnoreCase("INTEGER")) {
                        selectResult.addColumnValue(new ColumnValue(columnLabel, new StorageIntegerValue(getLong(resultSet, i))));
                    } else if (columnTypeName.equalsIgnoreCase("REAL")) {
                        selectResult.addColumnValue(new ColumnValue(columnLabel, new StorageFloatValue(getDouble(resultSet, i))));
                    } else if (columnTypeName.equalsIgnoreCase("BLOB")) {
                        // Bytes need no null check, since getBytes already returns null for SQL
                        // NULL.
                        selectResult.addColumnValue(new ColumnValue(columnLabel, new StorageBytesValue(resultSet.getBytes(i))));
                    }
                }
                result.add(selectResult);
            }
        } catch (SQLException e) {
            logger.error("Could not execute query", e);
        } finally {
            closeSqlCloseables(statement, resultSet);
        }

        return result;
    }

    @Override
    public boolean insertQuery(AbstractTable table, Collection<ColumnValue> values) {
        ArrayList<ColumnValue> fields = new ArrayList<>(values);
        boolean success = false;
        PreparedSql preparedSql = SqlWriteUtil.getInsertSQL(table, fields);

        PreparedStatement statement = null;
        try {
            statement = initPrepareStatement(connection, preparedSql.getPreparedValues(), preparedSql.getSqlQuery());
            // Success means exactly one row was inserted; any other count gives false, and so does
            // an SQL error.
            success = statement.executeUpdate() == 1;
        } catch (SQLException e) {
            logger.error("Could not execute query", e);
        } finally {
            closeSqlCloseables(statement);
        }
        return success;
    }

    @Override
    public int updateQuery(AbstractTable table, Collection<ColumnValue> values, StorageFilterDescription filter) {
        return updateQuery(table, values, filter, false);
    }

    @Override
    public int updateQuery(AbstractTable table, Collection<ColumnValue> values, StorageFilterDescription filter, boolean ignoreIfNotExist) {
        ArrayList<ColumnValue> fields = new ArrayList<>(values);
        // Returns the affected row count. An SQL error is logged and returns 0, the same value as
        // an update that matched no rows.
        int rowCount = 0;
        PreparedSql preparedSql = SqlWriteUtil.getUpdateSQL(table, fields, filter, ignoreIfNotExist);

        PreparedStatement statement = null;
        try {
            statement = initPrepareStatement(connection, preparedSql.getPreparedValues(), preparedSql.getSqlQuery());
            rowCount = statement.executeUpdate();
        } catch (SQLException e) {
            logger.error("Could not update statement", e);
        } finally {
            closeSqlCloseables(statement);
        }
        return rowCount;
    }

    @Override
    public boolean deleteQuery(AbstractTable table, StorageFilterDescription filter) {
        PreparedStatement statement = null;
        PreparedSql preparedSql = SqlWriteUtil.getDeleteSQL(table, filter);
        int rowCount;
        boolean doSave = false;
        try {
            statement = initPrepareStatement(connection, preparedSql.getPreparedValues(), preparedSql.getSqlQuery());
            rowCount = statement.executeUpdate();
            // True only when at least one row was removed; a filter matching nothing and a failed
            // delete both give false.
            doSave = rowCount > 0;
        } catch (SQLException e) {
            logger.error("Delete of {} row failed", table, e);
        } finally {
            // Only a statement is opened here, so it is closed directly rather than through
            // closeSqlCloseables.
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    logger.error("Could not close statement", e);
                }
            }
        }
        return doSave;
    }

    @Override
    public void rollback() {
        try {
            // Failure is only logged, unlike commit(), which throws.
            connection.rollback();
        } catch (SQLException e) {
            logger.error("Could not rollback", e);
        }
    }

    @Override
    public void closeConnection() {
        try {
            // Close failures are logged and swallowed, so the caller cannot tell from this call
            // whether the close succeeded.
            connection.close();
        } catch (SQLException e) {
            logger.error("Could not close connection", e);
        }
    }

    /**
     * Prepares the SQL and binds the values in list order to parameters 1, 2, 3 and so on, so the
     * list must be in the same order as the ? markers in the SQL text.
     */
    static PreparedStatement initPrepareStatement(Connection connection, List<StorageValue> preparedValues, String sql) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        int index = 1;
        for (StorageValue sv : preparedValues) {
            setInPreparedStatement(statement, index++, sv);
        }
        return statement;
    }

    private static void setInPreparedStatement(PreparedStatement statement, int index, StorageValue storageValue) throws SQLException {
        Object value = storageValue.getValue();
        if (value == null) {
            // A null value is bound as SQL NULL with type BIGINT whatever its field type; SQLite
            // stores NULL the same way in any column.
            statement.setNull(index, java.sql.Types.BIGINT);
        } else {
            // The Java value must match its field type (String, Long, Double or byte[]) or the
            // cast throws ClassCastException. That exception and the IllegalStateException for an
            // unknown type are unchecked, so they pass out of the query methods, which catch only
            // SQLException.
            switch (storageValue.getFieldType()) {
                case STRING -> statement.setString(index, (String) value);
                case INTEGER -> statement.setLong(index, (Long) value);
                case FLOAT -> statement.setDouble(index, (Double) value);
                case BYTES -> statement.setBytes(index, (byte[]) value);
                default -> throw new IllegalStateException("Unexpected value: " + storageValue.getFieldType());
            }
        }
    }

    /**
     * Closes each given Statement or ResultSet and skips nulls and any other objects; a failure on
     * one is logged and the rest are still closed. Callers pass the statement first. JDBC closes a
     * statement's current result set along with it, so the later ResultSet close acts on an object
     * that is already closed and does nothing.
     */
    static void closeSqlCloseables(Object... closeables) {
        if (closeables != null) {
            for (Object closeable : closeables) {
                try {
                    if (closeable instanceof Statement) {
                        ((Statement) closeable).close();
                    } else if (closeable instanceof ResultSet) {
                        ((ResultSet) closeable).close();
                    }
                } catch (SQLException e) {
                    logger.error("Could not close SQL statement", e);
                }
            }
        }
    }

    /**
     * Gives code in this package the underlying JDBC connection, the same object this wrapper
     * closes.
     */
    Connection getConnection() {
        return connection;
    }


    /**
     * getLong yields 0 for SQL NULL, so wasNull decides: a NULL cell gives null, while a stored 0
     * gives 0L.
     */
    private Long getLong(ResultSet resultSet, int index) throws SQLException {
        long value = resultSet.getLong(index);
        return getResultOrNull(resultSet, value);
    }

    private String getString(ResultSet resultSet, int index) throws SQLException {
        String value = resultSet.getString(index);
        return getResultOrNull(resultSet, value);
    }

    private Double getDouble(ResultSet resultSet, int index) throws SQLException {
        // getDouble likewise yields 0.0 for NULL; boxing it before the wasNull check does not
        // change what wasNull reports.
        Double value = resultSet.getDouble(index);
        return getResultOrNull(resultSet, value);
    }


    /**
     * Must run straight after the getter, since wasNull reports on the last column read from the
     * result set.
     */
    private static <T> T getResultOrNull(ResultSet resultSet, T value) throws SQLException {
        if (resultSet.wasNull()) {
            return null;
        } else {
            return value;
        }
    }


}
