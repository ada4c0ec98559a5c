/*
 * Gives the rest of the program ORMLite DAOs backed by a single SQLite connection to the
 * configured database file. The connection source is built lazily on the first request from the
 * helper's URL and is then reused. The nested source serializes use of that one connection with a
 * lock. The lock is taken when a connection is handed out and dropped when it is given back, so
 * each get must be matched by a release on the same thread.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.internal;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcSingleConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.privivio.mobile.common.framework.database.internal.provider.DatabaseProvider;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import org.sqlite.SQLiteDataSource;

/**
 * SQLite database provider.
 */
public class DesktopDatabaseProvider extends DatabaseProvider {

    private final DesktopDatabaseHelper databaseHelper;
    /**
     * Null until ensureConnectionSource first runs; after that it is never replaced.
     */
    private ConnectionSource connectionSource;

    @Inject
    public DesktopDatabaseProvider(DesktopDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public <T, ID> Dao<T, ID> createDaoInternal(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(connectionSource, clazz);
    }

    protected ConnectionSource getConnectionSource() {
        ensureConnectionSource();

        return connectionSource;
    }

    /**
     * Synchronized so that concurrent first callers build only one connection source.
     */
    private synchronized void ensureConnectionSource() {
        if (connectionSource != null) {
            return;
        }

        String connectionUrl = databaseHelper.getConnectionUrl();

        connectionSource = createConnectionSource(connectionUrl);
    }

    private ConnectionSource createConnectionSource(String connectionUrl) {
        try {
            SQLiteDataSource ds = new SQLiteDataSource();
            ds.setUrl(connectionUrl);

            JdbcSingleConnectionSource connection = new LockedJdbcSingleConnectionSource(connectionUrl,
                    ds.getConnection());
            connection.initialize();

            return connection;
        }
        catch (SQLException e) {
            throw new IllegalStateException("Unable to create database", e);
        }
    }

    /**
     * Single connection source that holds a lock from handing out the connection until it is released.
     */
    public static class LockedJdbcSingleConnectionSource extends JdbcSingleConnectionSource {

        public LockedJdbcSingleConnectionSource(String url, Connection sqlConnection) throws SQLException {
            super(url, sqlConnection);
        }

        /**
         * The lock is reentrant, so a thread that already holds a connection can take it again
         * without deadlocking, as long as each take has its own release.
         */
        private final ReentrantLock lock = new ReentrantLock();

        @Override
        public DatabaseConnection getReadWriteConnection(String tableName) throws SQLException {
            lock.lock();
            try {
                return super.getReadWriteConnection(tableName);
            }
            catch (SQLException | RuntimeException e) {
                // A failed hand-out never reaches releaseConnection, so the lock is dropped here
                // to keep it from being held forever.
                lock.unlock();
                throw e;
            }
        }

        @Override
        public void releaseConnection(DatabaseConnection connection) throws SQLException {
            super.releaseConnection(connection);
            // ReentrantLock.unlock throws IllegalMonitorStateException if the releasing thread is
            // not the one that took the lock.
            lock.unlock();
        }
    }
}
