/*
 * Runs the resource against a real PersistenceStorageInternalImpl whose system data is a JUnit
 * temporary directory, named through the SYSTEM_DATA system property. A single test then checks,
 * in order, that invalid names are refused with 400, that a stored file lands under
 * filetransfer/<group>, that an absent file reads as 404, and that a second delete of the same
 * file answers 404.
 */
package com.privivio.sitaware.tactical.comms.service.filetransfer.internal.a;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTransferResourceImplTest {
    @TempDir
    Path data;

    @Test
    void keepsFilesInsideTheirGroupFolderAndAnswersNotFoundForOthers() throws Exception {
        // The property is set before the storage object is created, and it is cleared on the last
        // line.
        System.setProperty("SYSTEM_DATA", data.toString());
        FileTransferResourceImpl resource = new FileTransferResourceImpl(new PersistenceStorageInternalImpl());

        // ".." as a group is refused before anything is written.
        assertEquals(400, resource.upload("..", "passwd", new ByteArrayInputStream(new byte[1])).getStatus());
        assertEquals(400, resource.upload("probe", "a\\b", new ByteArrayInputStream(new byte[1])).getStatus());
        // Confirms that the refused upload left no "passwd" file in the data root.
        assertFalse(Files.exists(data.resolve("passwd")));

        assertEquals(200, resource.upload("probe", "report.txt", new ByteArrayInputStream("sent".getBytes(StandardCharsets.UTF_8))).getStatus());
        // The stored bytes are expected at data/filetransfer/probe/report.txt, which shows the
        // group folder in use.
        assertEquals("sent", Files.readString(data.resolve("filetransfer/probe/report.txt")));
        // "other.txt" was never uploaded, so fileExists fails and the answer is 404.
        assertEquals(404, resource.download("probe", "other.txt").getStatus());
        assertEquals(200, resource.delete("probe", "report.txt").getStatus());
        // The first delete removed the file, so deleteFile now returns false and the answer is
        // 404.
        assertEquals(404, resource.delete("probe", "report.txt").getStatus());
        System.clearProperty("SYSTEM_DATA");
    }
}
