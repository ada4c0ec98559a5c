/*
 * Starts the client with only the desktop disk space poller module. It asks the registered
 * provider for the poller of the test folder and compares its figures with the FileStore that Java
 * reports for the same folder.
 */
package com.privivio.sitaware.mobile.desktop.framework.diskspacepoller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.diskspacepoller.api.DiskSpacePollerProvider;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceStats;

import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskSpacePollerDesktopModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void pollsTheDiskSpaceOfTheFileSystemHoldingAFolder() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new DiskSpacePollerDesktopModuleLoader())) {
            DiskSpaceStats stats = platform.service(DiskSpacePollerProvider.class).get(home).getCurrentDiskSpaceStats();
            FileStore store = Files.getFileStore(home);
            assertEquals(store.getTotalSpace(), stats.getTotalDiskSpaceInBytes());
            // Usable space can change between the two readings, so it only needs to match within
            // 1% of the total; on a 500 GB disk that is 5 GB.
            assertEquals(store.getUsableSpace(), stats.getAvailableDiskSpaceInBytes(), store.getTotalSpace() / 100.0);
        }
    }
}
