/*
 * Checks the persistence storage end to end, both through the services its module loader puts in a
 * test registry and directly through the internal implementation. Every test points the
 * system-data root at a fresh temporary folder, so storages built without an explicit root map
 * write there. The write tests check that a file keeps its old content until a write is closed
 * successfully, and that a failed swap file does not block later writes. The last test checks that
 * a storage reports low disk space to its own listeners.
 */
package com.privivio.sitaware.framework.persistencestorage.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.internal.lowdiskspace.LowDiskSpaceMonitor;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.persistencestorage.internalapi.listener.LowDiskSpaceEvent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceStorageModuleLoaderTest {

    @TempDir
    Path systemData;

    @BeforeEach
    void setSystemData() {
        // This is set before each test because the no-argument storage constructor resolves
        // SYSTEM_DATA from this property; the swap-file test relies on the root being exactly this
        // folder.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
    }

    @Test
    void storesAndReadsBackThroughTheRegisteredServices() throws IOException {
        TestServiceRegistry registry = new TestServiceRegistry();
        new PersistenceStorageModuleLoader().onStart(registry);
        // The framework service is registered after onStart, so the storage services must still
        // become retrievable when it arrives late; the idle proxy answers every call with null.
        registry.registerService(TestServiceRegistry.idleService(ApplicationFrameworkService.class), ApplicationFrameworkService.class);

        PersistenceStorage storage = registry.get(PersistenceStorage.class);
        try (OutputStream out = storage.createOutputStream("plans", "plan.xml")) {
            out.write("<plan/>".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(storage.fileExists("plans", "plan.xml"));
        try (InputStream in = storage.createInputStream("plans", "plan.xml")) {
            assertEquals("<plan/>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // A null file name makes this a folder id; the listing must return ids with the file name
        // filled in, as the next assertion checks.
        List<PersistenceInfo> files = registry.get(PersistenceStorageInternal.class)
                .getListOfFiles(new PersistenceId(DataType.SYSTEM_DATA, "plans", null));
        assertEquals(1, files.size());
        assertEquals(new PersistenceId(DataType.SYSTEM_DATA, "plans", "plan.xml"), files.get(0).getId());
    }

    @Test
    void storesThroughTheDataTypeApiTheDesktopClientCalls() throws IOException {
        TestServiceRegistry registry = new TestServiceRegistry();
        new PersistenceStorageModuleLoader().onStart(registry);
        registry.registerService(TestServiceRegistry.idleService(ApplicationFrameworkService.class), ApplicationFrameworkService.class);
        PersistenceStorage storage = registry.get(PersistenceStorage.class);
        com.privivio.sitaware.framework.persistencestorage.DataType systemData =
                com.privivio.sitaware.framework.persistencestorage.DataType.SYSTEM_DATA;
        // Collects the files the callback reports; error is left empty, so a failed write shows up
        // only as an empty list.
        List<java.io.File> written = new ArrayList<>();

        try (OutputStream out = storage.createOutputStream(systemData, "chat", "rooms.xml",
                new com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback() {
                    @Override
                    public void success(java.io.File file) {
                        written.add(file);
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                })) {
            out.write("<rooms/>".getBytes(StandardCharsets.UTF_8));
        }

        // The success callback must have run by the time close returns, since this check follows
        // the try block directly.
        assertEquals(1, written.size());
        assertTrue(storage.fileExists(systemData, "chat", "rooms.xml"));
        try (InputStream in = storage.createInputStream(systemData, "chat", "rooms.xml")) {
            assertEquals("<rooms/>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void keepsTheOldContentUntilAWriteSucceeds() throws IOException {
        PersistenceStorageInternal storage = new PersistenceStorageInternalImpl();
        PersistenceId id = new PersistenceId(DataType.SYSTEM_DATA, "", "settings.properties");
        try (OutputStream out = storage.createOutputStream(id)) {
            out.write("old".getBytes(StandardCharsets.UTF_8));
        }

        // The cast exposes initStream and temporaryFilesCleaned, which the plain OutputStream type
        // hides.
        TransactionalOutputStream pending = (TransactionalOutputStream) storage.createOutputStream(id);
        pending.write("new".getBytes(StandardCharsets.UTF_8));
        pending.flush();
        // A flush alone must not replace the target file: readers still see the committed content.
        assertEquals("old", read(storage, id));

        // Swaps the stream under the pending write for one whose single-byte write always fails,
        // simulating a full disk in the middle of a write.
        pending.initStream(new FileOutputStreamWrapper(new FileOutputStream(systemData.resolve("other").toFile())) {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
        assertThrows(IOException.class, () -> pending.write(1));
        // Closing after a failed write must discard the pending bytes instead of committing them,
        // and must remove its temporary files.
        pending.close();

        assertEquals("old", read(storage, id));
        assertTrue(pending.temporaryFilesCleaned());
    }

    @Test
    void getFileFindsTheFileUnderTheGivenRootFolder(@TempDir Path root) throws IOException {
        PersistenceStorageInternal storage = new PersistenceStorageInternalImpl(Map.of(DataType.USER_DATA, root.toString()));
        PersistenceId id = new PersistenceId(DataType.USER_DATA, "attachments", "map.xml");
        try (OutputStream out = storage.createOutputStream(id)) {
            out.write("<map/>".getBytes(StandardCharsets.UTF_8));
        }

        // The paths are compared in canonical form, so the check holds even if the temporary
        // folder's path goes through a symbolic link; getFile is expected to return the canonical
        // path.
        assertEquals(root.resolve("attachments/map.xml").toFile().getCanonicalPath(), storage.getFile(id).getPath());
    }

    @Test
    void deleteFolderRemovesTheFolderUnderTheGivenRootFolder(@TempDir Path root) throws IOException {
        PersistenceStorageInternal storage = new PersistenceStorageInternalImpl(Map.of(DataType.USER_DATA, root.toString()));
        try (OutputStream out = storage.createOutputStream(new PersistenceId(DataType.USER_DATA, "attachments", "map.xml"))) {
            out.write("<map/>".getBytes(StandardCharsets.UTF_8));
        }

        // Deleting must succeed even though the folder still holds a file.
        assertTrue(storage.deleteFolder(DataType.USER_DATA, "attachments"));
        assertFalse(root.resolve("attachments").toFile().exists());
    }

    @Test
    void aWriteWhoseSwapFileCannotBeOpenedLeavesTheFileToTheNextWrite() throws IOException {
        PersistenceStorageInternal storage = new PersistenceStorageInternalImpl();
        PersistenceId id = new PersistenceId(DataType.SYSTEM_DATA, "", "settings.properties");
        // A directory placed at the swap file's name makes opening the swap file fail.
        Path swap = Files.createDirectory(systemData.resolve("settings.properties.swap"));
        assertThrows(IOException.class, () -> storage.createOutputStream(id));

        // Once the obstacle is gone, the failed attempt must have left nothing behind that blocks
        // the next write to the same file.
        Files.delete(swap);
        try (OutputStream out = storage.createOutputStream(id)) {
            out.write("new".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("new", read(storage, id));
    }

    @Test
    void reportsLowDiskSpaceToStorageListeners() {
        PersistenceStorageInternalImpl storage = new PersistenceStorageInternalImpl() {
            @Override
            public long getFreeDiskSpace() {
                // One byte below the minimum the storage allows, so any check for low space must
                // report it.
                return getMinimumAllowedDiskSpace() - 1;
            }
        };
        List<LowDiskSpaceEvent> events = new ArrayList<>();
        storage.addEventListener(event -> events.add((LowDiskSpaceEvent) event));
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        try {
            // The storage serves both as the source of free space and as the listener; shutdownNow
            // in the finally block stops scheduled checks, so they cannot add events after the
            // count is taken.
            new LowDiskSpaceMonitor(storage, scheduler).addListener(storage);
        } finally {
            scheduler.shutdownNow();
        }

        assertEquals(1, events.size());
    }

    /**
     * Reads a whole file as UTF-8 text and closes the stream before returning.
     */
    private static String read(PersistenceStorageInternal storage, PersistenceId id) throws IOException {
        try (InputStream in = storage.createInputStream(id)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
