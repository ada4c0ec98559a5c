/*
 * Builds a one-entry zip whose name has an uppercase .ZIP extension and extracts it with
 * CachingFileTools into a target folder. It then checks that a.txt, holding its text, appears
 * below that folder.
 */
package com.privivio.sitaware.framework.utilityjse.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.utility.util.SimpleProgressIndicator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CachingFileToolsTest {

    @Test
    void extractsAnArchiveWithAnUppercaseExtension(@TempDir Path dir) throws Exception {
        Path zip = dir.resolve("MAPS.ZIP");
        // Closing the stream writes the archive's central directory before extraction reads it.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("hello".getBytes());
        }
        Path target = dir.resolve("target");
        new CachingFileTools(dir.resolve("cache").toString()).extractZip(zip.toString(), target.toString(),
                new SimpleProgressIndicator());
        try (var files = Files.walk(target)) {
            // Files.walk searches the whole tree, so the test passes whichever subfolder
            // extraction puts a.txt in.
            assertEquals("hello", Files.readString(files.filter(p -> p.endsWith("a.txt")).findFirst().get()));
        }
    }
}
