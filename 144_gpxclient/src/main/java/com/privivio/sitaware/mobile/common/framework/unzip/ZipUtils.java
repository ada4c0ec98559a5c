/*
 * Extracts a zip stream entry by entry below a folder, creating directories as needed and
 * overwriting existing files; an entry whose path would leave the folder stops extraction with an
 * IOException.
 */
package com.privivio.sitaware.mobile.common.framework.unzip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Unpacks every entry of the zip stream below the output folder, keeping the folders of the archive.
     */
    public static void unzip(InputStream inputStream, String outputPath) throws IOException {
        Path root = new File(outputPath).toPath().toAbsolutePath().normalize();
        try (ZipInputStream zip = new ZipInputStream(inputStream)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                Path target = root.resolve(entry.getName()).normalize();
                // An entry such as "../a.txt" normalizes to a path beside the root, not below it,
                // so extraction stops there; entries read before it stay written.
                if (!target.startsWith(root)) {
                    throw new IOException("Zip entry outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    // Copies from the ZipInputStream, which yields only the current entry's bytes,
                    // so each copy ends at that entry's end.
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
