/*
 * Zips a folder holding one file of five bytes with zipDir and checks that getUncompressedSize
 * reports 5 for the archive it wrote.
 */
package com.privivio.sitaware.framework.utilityjse.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipFileToolsTest {

    @Test
    void sizesAnArchiveThatZipDirWrote(@TempDir Path dir) throws Exception {
        Path source = Files.createDirectory(dir.resolve("in"));
        Files.writeString(source.resolve("a.txt"), "hello");
        String zip = dir.resolve("in.zip").toString();
        ZipFileTools.zipDir(zip, source.toString(), false);
        assertEquals(5, ZipFileTools.getUncompressedSize(zip));
    }
}
