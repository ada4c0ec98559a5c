/*
 * Checks which path getPreferredOrFallbackFileAsString returns as the two candidate files appear
 * one after the other.
 */
package com.privivio.sitaware.framework.utility.internalapi.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FallbackFileHelperTest {

    @Test
    void fallsBackOnlyWhenThePreferredFileIsMissingAndTheOldOneExists(@TempDir Path dir) throws Exception {
        // The folder is passed with a trailing separator, matching the full path strings the
        // assertions expect.
        String folder = dir.toString() + File.separatorChar;
        String preferred = dir.resolve("System.properties").toString();
        String old = dir.resolve("System.old.properties").toString();

        // With neither file present, the preferred path is returned, not the fallback.
        assertEquals(preferred, FallbackFileHelper.getPreferredOrFallbackFileAsString(folder, "System.properties", "System.old.properties"));
        Files.createFile(Path.of(old));
        // Only the old file exists, so it is chosen.
        assertEquals(old, FallbackFileHelper.getPreferredOrFallbackFileAsString(folder, "System.properties", "System.old.properties"));
        Files.createFile(Path.of(preferred));
        // Once both exist, the preferred file wins again.
        assertEquals(preferred, FallbackFileHelper.getPreferredOrFallbackFileAsString(folder, "System.properties", "System.old.properties"));
    }
}
