/*
 * Opens one database directory and lends connections to it from two pools: a write pool of one
 * connection and a read pool of up to 1000. The constructor creates the directory, records the
 * newest file time found there, then builds both pools. Callers must hand each connection back
 * through releaseConnection, and dispose closes both pools.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.FileUtil;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiskStorageImpl implements DiskStorage {

    private static final Logger logger = LoggerFactory.getLogger(DiskStorageImpl.class);

    private final ReadConnectionPool readConPool;
    private final WriteConnectionPool writeConPool;
    private final Long lastModifiedAtStartup;

    public DiskStorageImpl(DiskStorageDriver driver, DiskStorageConfig config) {

        String dbName = config.getDbName();
        // For a database named tracks, the path becomes the system data path followed by db and
        // then tracks.
        String dbRootPath = FileUtil.getVariablePath(DataType.SYSTEM_DATA) + File.separator + "db";
        String dbPath = dbRootPath + File.separator + dbName;
        // Make sure that the target directory for database exists
        ensurePathExists(dbPath);
        // Find last modification time for database files.
        lastModifiedAtStartup = findLastModifiedForDataBaseFiles(dbPath);

        // One permit means a second getWriteConnection blocks until the first write connection is
        // released.
        writeConPool = new WriteConnectionPool(driver, config, dbPath, 1);
        readConPool = new ReadConnectionPool(driver, config, dbPath);
    }

    @Override
    public DiskStorageConnection getReadConnection() {
       return readConPool.getConnection();
    }

    @Override
    public DiskStorageConnection getWriteConnection() {
        return writeConPool.getConnection();
    }
    
    @Override
    public void dispose() {
        readConPool.dispose();
        writeConPool.dispose();
    }
    
    @Override
    public Long getLastModifiedAtStartup() {
        return lastModifiedAtStartup;
    }

    public void ensurePathExists(String pathStr) {
        File path = new File(pathStr);

        // A failed mkdirs is only logged, and construction carries on.
        if (!path.exists() && !path.mkdirs()) {
            logger.error("Could not create path {}", path.getAbsolutePath());
        }
    }

    private static Long findLastModifiedForDataBaseFiles(String pathStr) {
        Long lastModified = null;

        try {
            File dbPath = new File(pathStr);
            // A missing directory leaves the result null, and getLastModifiedAtStartup returns
            // that null.
            if (dbPath.exists()) {
                lastModified = getLastModified(dbPath);
            }
        } catch (Exception e) {
            logger.error("Not able to check files below {}", pathStr, e);
        }

        return lastModified;
    }

    private static long getLastModified(File dbPath) {
        // Keeps the largest time of the directory and the regular files directly inside it,
        // without searching subdirectories; a directory at 100 with files at 150 and 120 gives
        // 150.
        long lastModified = dbPath.lastModified();
        File[] files = dbPath.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    long modified = file.lastModified();
                    if (modified > lastModified) {
                        lastModified = modified;
                    }
                }
            }
        }
        return lastModified;
    }

    @Override
    public void releaseConnection(DiskStorageConnection connection) {
        if (connection == null) {
            logger.debug("invoked releaseConnection with null connection");
            return;
        }
        //implementation specific - here you have to know which pool the connection belongs to.
        if (connection.isReadOnly()) {
            readConPool.releaseConnection(connection);
        } else {
            writeConPool.releaseConnection(connection);
        }
    }
}
