/*
 * Checks that the checksum of a persisted transmission file stays valid for the whole file when a
 * second handler, playing a restarted process, appends a segment.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransmissionChecksumHandlerTest {

    /** A segment appended after a restart keeps the checksum covering the whole transmission file. */
    @Test
    void anAppendAfterARestartKeepsTheChecksumOfTheWholeFile(@TempDir Path dir) throws Exception {
        // The storage is rooted in the test's temporary directory.
        PersistenceStorageInternalImpl storage = new PersistenceStorageInternalImpl(Map.of(DataType.HOME_ETC, dir.toString()));
        PersistenceId id = new PersistenceId(DataType.HOME_ETC, "rx", "1234.trs");
        TransmissionPersistenceHelper.writeFile(new byte[] {1, 2, 3}, id, storage);
        // The checksum is created over the same three bytes just written to the file.
        new TransmissionChecksumHandler(storage).createChecksumFile(id, new byte[] {1, 2, 3});

        // The second handler over the same storage plays the restarted process that appends.
        TransmissionChecksumHandler restarted = new TransmissionChecksumHandler(storage);
        TransmissionPersistenceHelper.appendToExistingFile(new byte[] {4, 5}, id, storage);
        restarted.updateChecksumFile(id, new byte[] {4, 5});

        // This holds only if the updated checksum covers all five bytes, 1 to 5, not just the
        // appended 4 and 5.
        assertTrue(restarted.hasValidChecksum(id, new byte[] {1, 2, 3, 4, 5}));
    }
}
