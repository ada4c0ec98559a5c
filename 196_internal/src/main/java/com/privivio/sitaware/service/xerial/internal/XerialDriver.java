/*
 * Supplies SQLite connections for disk storage. createDiskStorageConnection builds a
 * JdbcConnection, which asks this driver for read or write properties and then for a connection
 * through one shared data source. Both property sets use WAL journaling, NORMAL synchronous mode
 * and the configured cache size; only the write set enforces foreign keys.
 */
package com.privivio.sitaware.service.xerial.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteDataSource;

public class XerialDriver implements DiskStorageDriver {

    /**
     * Shared by every connection this driver opens; getConnection reconfigures it on each call, so
     * it holds the settings of the latest call.
     */
    private final SQLiteDataSource sds = new SQLiteDataSource();

    @Override
    public DriverEnvironment getDriverEnvironment() {
        return DriverEnvironment.WINDOWS_OR_LINUX;
    }

    @Override
    public DiskStorageConnection createDiskStorageConnection(boolean readOnly, String dbPath, DiskStorageConfig config) {
        try {
            return new JdbcConnection(this, readOnly, dbPath, config);
        } catch (SQLException throwable) {
            // SQL failures while opening are rethrown as the unchecked DiskStorageException.
            throw new DiskStorageException(throwable);
        }
    }

    @Override
    public Properties getWriteProperties(DiskStorageConfig config) {
        SQLiteConfig sqLiteConfig = getGeneralProperties(config);
        sqLiteConfig.enforceForeignKeys(true);
        sqLiteConfig.setReadOnly(false);
        return sqLiteConfig.toProperties();
    }

    @Override
    public Properties getReadProperties(DiskStorageConfig config) {
        SQLiteConfig sqLiteConfig = getGeneralProperties(config);
        sqLiteConfig.setReadOnly(true);
        return sqLiteConfig.toProperties();
    }

    /**
     * Sets the config and URL on the shared data source before asking it for a connection, turning
     * the properties back into an SQLiteConfig for that.
     */
    Connection getConnection(String url, Properties properties) throws SQLException {
        sds.setConfig(new SQLiteConfig(properties));
        sds.setUrl(url);
        return sds.getConnection();
    }

    private SQLiteConfig getGeneralProperties(DiskStorageConfig config) {
        SQLiteConfig sqLiteConfig = new SQLiteConfig();
        sqLiteConfig.setCacheSize(config.getCacheSize());
        sqLiteConfig.setJournalMode(SQLiteConfig.JournalMode.WAL);
        sqLiteConfig.setSynchronous(SQLiteConfig.SynchronousMode.NORMAL);
        return sqLiteConfig;
    }


}
