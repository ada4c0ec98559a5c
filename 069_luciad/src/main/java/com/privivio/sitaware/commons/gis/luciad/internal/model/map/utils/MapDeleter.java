package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Deletes a map from its repository. By default only the map's file is deleted; map types whose
 * data lies in further files or folders override {@link #delete()}. A deleter without a map
 * deletes nothing.
 */
public class MapDeleter {

    private final BackgroundMapInternal map;

    protected MapDeleter(BackgroundMapInternal map) {
        this.map = map;
    }

    /**
     * @return the map to delete, null for a deleter that deletes nothing
     */
    protected BackgroundMapInternal getMap() {
        return map;
    }

    public void delete() throws IOException {
        if (map != null) {
            deleteFile(map.getFile().toPath());
        }
    }

    /**
     * Deletes a file if it exists.
     */
    protected static void deleteFile(Path file) throws IOException {
        Files.deleteIfExists(file);
    }

    /**
     * Deletes a folder with all it holds, if it exists.
     */
    protected static void deleteDirectory(Path directory) throws IOException {
        if (!Files.exists(directory)) {
            return;
        }
        Files.walkFileTree(directory, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
