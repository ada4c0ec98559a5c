/*
 * Checks that isFileNameValid refuses the name of a file that already exists and leaves that file
 * in place.
 */
package com.privivio.sitaware.framework.utility.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileToolsTest {

    @Test
    void nameCheckLeavesAnExistingFileOfThatName() throws Exception {
        File existing = File.createTempFile("kept", ".txt");
        try {
            assertFalse(FileTools.isFileNameValid(existing.getName()));
            assertTrue(existing.exists());
        } finally {
            // Deleting in finally removes the temporary file even when an assertion fails.
            existing.delete();
        }
    }
}
