package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class ConnectionPool {

    private static final Logger logger = LoggerFactory.getLogger(ConnectionPool.class);

    private final DiskStorageDriver driver;
    private final DiskStorageConfig config;
    private final String dbPath;
    private final AtomicBoolean enabled = new AtomicBoolean(true);
    private final Semaphore available;
    private final Queue<DiskStorageConnection> freeConnections = new LinkedList<>();
    private final Queue<DiskStorageConnection> usedConnections = new LinkedList<>();
    private final boolean readOnly;

    ConnectionPool(DiskStorageDriver driver, DiskStorageConfig config, String dbPath, boolean readOnly, int poolSize) {
        this.driver = driver;
        this.config = config;
        this.dbPath = dbPath;
        this.readOnly = readOnly;
        this.available = new Semaphore(poolSize, true);
    }
    
    /**
     * Get DiskStorageConnection from connection pool
     * 
     * @return a DiskStorageConnection if the pool is enabled and blocks until a connection is available.
     *         null if the pool is disabled
     */
    DiskStorageConnection getConnection() {
        if (!enabled.get()) {
            logger.warn("Connection pool is disabled");
            return null;
        }

        available.acquireUninterruptibly();

        DiskStorageConnection connection = getFreeConnection();
        if (connection == null) {
            available.release();
        }
        return connection;
    }

    /**
     * Release a connection back to the connection pool and returns true.
     * If the connection was not borrowed from this pool it will not be added to the pool
     * and false is returned.
     * 
     * @param connection to add back into the connection pool
     * @return true, if connection has been released, false otherwise
     */
    boolean releaseConnection(DiskStorageConnection connection) {
        if (markAsFree(connection)) {
            available.release();
            return true;
        }
        return false;
    }

    /**
     * Disable the connection pool.
     * After this method is invoked all connections, free and in use, will be closed.
     * Further calls to getConnection will return null.
     */
    synchronized void dispose() {
        enabled.set(false);
        closeConnections(freeConnections);
        closeConnections(usedConnections);
    }

    private synchronized DiskStorageConnection getFreeConnection() {
        DiskStorageConnection connection = freeConnections.poll();
        if (connection == null) {
            connection = createConnection();
        }

        if (connection != null) {
            usedConnections.add(connection);
        }

        return connection;
    }

    private synchronized boolean markAsFree(DiskStorageConnection connection) {
        if (usedConnections.remove(connection)) {
            //if connections are closed, they should not go back in the pool.
            if (!connection.isClosed()) {
                if (enabled.get()) {
                    freeConnections.add(connection);
                } else {
                    connection.closeConnection();
                }
            }
            return true;
        }
        return false;
    }

    private DiskStorageConnection createConnection() {
        DiskStorageConnection connection = null;
        try {
            connection = driver.createDiskStorageConnection(readOnly, dbPath, config);
        } catch (Exception e) {
            logger.error("Could not create DiskStorageConnection", e);
        }
        return connection;
    }

    private void closeConnections(Queue<DiskStorageConnection> connectionList) {
        while (!connectionList.isEmpty()) {
            DiskStorageConnection poll = connectionList.poll();
            poll.closeConnection();
        }
    }

}
