/*
 * Exercises DiskStorageFactoryImpl and its read and write connection pools using drivers and
 * connections built with java.lang.reflect.Proxy. The driver proxy records each connection it
 * opens and the path it was given. A connection proxy counts as closed once it appears in the
 * closed list, which the tests can also fill directly. Before each test the SYSTEM_DATA system
 * property is pointed at a temporary folder, and it is cleared afterwards. The tests cover sharing
 * one storage per database name, the need for a driver matching this system, which connections a
 * pool takes back, and a write pool getting past a failed open.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageDriver;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskStorageFactoryImplTest {
    /**
     * Every connection the driver proxy has returned, in the order they were opened.
     */
    private final List<DiskStorageConnection> opened = new ArrayList<>();
    /**
     * A connection proxy's isClosed answers from this list, so adding a connection here marks it
     * closed without calling it.
     */
    private final List<DiskStorageConnection> closed = new ArrayList<>();
    /**
     * The second argument of each driver call, which is the path the connection was opened with.
     */
    private final List<String> paths = new ArrayList<>();
    private final DiskStorageFactoryImpl factory = new DiskStorageFactoryImpl();

    @TempDir
    Path data;

    /**
     * The first test expects the storage folder db/tracks under this temporary folder, so the
     * property must be set before any storage is created.
     */
    @BeforeEach
    void systemData() {
        System.setProperty("SYSTEM_DATA", data.toString());
    }

    @AfterEach
    void noSystemData() {
        System.clearProperty("SYSTEM_DATA");
    }

    @Test
    void sharesOneStoragePerDatabaseWithPooledConnectionsUntilDisposed() {
        factory.addDiskStorageDriver(driver());
        DiskStorage storage = factory.getDiskStorage(new DiskStorageConfig("tracks"));
        // Asking again for the same database name returns the same storage instance, and a
        // different name returns a new one.
        assertSame(storage, factory.getDiskStorage(new DiskStorageConfig("tracks")));
        assertNotSame(storage, factory.getDiskStorage(new DiskStorageConfig("plans")));
        assertTrue(Files.isDirectory(data.resolve("db/tracks")));
        // The first driver call is given the storage's own directory as its path.
        assertEquals(data.resolve("db/tracks").toString(), paths.get(0));

        // The write connection opened with the storage is the one handed out.
        DiskStorageConnection write = storage.getWriteConnection();
        assertSame(opened.get(0), write);
        DiskStorageConnection read = storage.getReadConnection();
        assertTrue(read.isReadOnly());
        storage.releaseConnection(read);
        // A released read connection is handed out again by the next request instead of a new one
        // being opened.
        assertSame(read, storage.getReadConnection());

        factory.dispose();
        // dispose closes both the write connection and the pooled read connection. Afterwards the
        // storage hands out no read connection, only null.
        assertTrue(closed.containsAll(List.of(write, read)));
        assertNull(storage.getReadConnection());
    }

    @Test
    void needsADriverForThisSystem() {
        // No driver has been added, so none matches this system and the factory refuses the config
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> factory.getDiskStorage(new DiskStorageConfig("tracks")));
    }

    @Test
    void takesBackOnlyItsOwnOpenConnections() {
        ReadConnectionPool pool = new ReadConnectionPool(driver(), new DiskStorageConfig("tracks"), data.toString(), 2);
        DiskStorageConnection first = pool.getConnection();
        // A connection this pool never handed out is refused when released.
        assertFalse(pool.releaseConnection(connection(true)));

        // The connection is marked closed before it is released. The pool still takes it back, but
        // the next request returns a different connection.
        closed.add(first);
        assertTrue(pool.releaseConnection(first));
        assertNotSame(first, pool.getConnection());
    }

    @Test
    void aWriteConnectionThatFailsToOpenDoesNotHoldUpTheWritesAfterIt() {
        // Counts driver calls. The first call throws a locking error, and every later call returns
        // a writable connection.
        int[] calls = {0};
        DiskStorageDriver lockedAtFirst = (DiskStorageDriver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DiskStorageDriver.class}, (proxy, method, args) -> {
                    if (calls[0]++ == 0) {
                        throw new IllegalStateException("database file is locked");
                    }
                    return connection(false);
                });
        WriteConnectionPool pool = new WriteConnectionPool(lockedAtFirst, new DiskStorageConfig("tracks"), data.toString(), 1);

        // The timeout fails the test if a failed open leaves the pool waiting forever. The pool
        // must recover and return a connection from a later driver call.
        assertNotNull(assertTimeoutPreemptively(Duration.ofSeconds(5), pool::getConnection));
    }

    private DiskStorageDriver driver() {
        return (DiskStorageDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DiskStorageDriver.class},
                (proxy, method, args) -> {
                    // getDriverEnvironment is answered so the factory accepts this driver for the
                    // system. Every other call is handled as opening a connection, with the
                    // read-only flag and the path as its arguments.
                    if (method.getName().equals("getDriverEnvironment")) {
                        return DiskStorageDriver.DriverEnvironment.WINDOWS_OR_LINUX;
                    }
                    paths.add((String) args[1]);
                    DiskStorageConnection connection = connection((Boolean) args[0]);
                    opened.add(connection);
                    return connection;
                });
    }

    private DiskStorageConnection connection(boolean readOnly) {
        // The one-element array lets the handler refer to its own proxy, which does not exist yet
        // when the lambda is created.
        DiskStorageConnection[] self = new DiskStorageConnection[1];
        self[0] = (DiskStorageConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DiskStorageConnection.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isReadOnly":
                            return readOnly;
                        case "isClosed":
                            return closed.contains(self[0]);
                        case "closeConnection":
                            closed.add(self[0]);
                            return null;
                        // Identity equality and hash let the lists' contains and containsAll find
                        // each proxy. All other methods return null.
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return null;
                    }
                });
        return self[0];
    }
}
