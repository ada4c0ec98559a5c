/*
 * Static helpers for scanning directories for attachment files: filters built here (extension
 * match, uniqueness by key, and an AND of several filters) are passed to the two scan methods,
 * which hand them to File.listFiles and then drop hidden entries. The uniqueness filter and
 * distinctByKey each capture a map inside the returned lambda, so one instance remembers every key
 * it has seen; reusing it across scans suppresses files found earlier. The class also builds file
 * keys, checks that a file exists, and resolves the home and download folders.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import org.slf4j.Logger;

public class FileUtils {

    private FileUtils() {}

    /**
     * Builds a key from file name, size and date modified.
     */
    public static String getFileKey(File file) {
        String fileName = file.getName();
        long fileSize = file.length();
        long lastModified = file.lastModified();

        // The parts are joined with no separator, so "a.txt" of 12 bytes modified at 1000 gives
        // "a.txt121000".
        return fileName + fileSize + lastModified;
    }

    /**
     * Filter duplicate files by the given key. Directories are always accepted.
     * @return unique filter
     */
    public static FileFilter createUniqueFileFilter(Function<File, String> fileKey) {
        // Each call creates a fresh map, so each returned filter keeps its own record of keys
        // across all its accept calls.
        return getUniqueFiles(new HashMap<>(), fileKey);
    }

    public static FileFilter createSupportedExtensionFilter(List<String> supportedExtensions) {
        return getFileFilterForSupportedExtensions(supportedExtensions);
    }

    public static FileFilter createAndFileFilter(List<FileFilter> filters) {
        // Stops at the first filter that rejects; an empty list accepts every file.
        return pathname -> {
            for(FileFilter filter : filters) {
                if(!filter.accept(pathname)) {
                    return false;
                }
            }
            return true;
        };
    }

    /**
     * Determines list of supported files in a directory.
     */
    public static List<File> getFilesFromPathRoot(String path, FileFilter fileFilter) {
        // The empty result is the immutable Collections.emptyList, so callers must not add to it.
        if (path == null || !(new File(path).exists())) {
            // Cannot scan path
            return Collections.emptyList();
        }

        // listFiles returns null when the path is not a directory or cannot be read.
        File[] filesInPath = new File(path).listFiles(fileFilter);

        if (filesInPath == null) {
            // No files found
            return Collections.emptyList();
        }

        List<File> supportedFoundFiles = new ArrayList<>();

        for (File file : filesInPath) {

            // Hidden entries are dropped only after the filter has run, so a uniqueness filter has
            // already recorded their keys.
            if (!file.isHidden()) {
                supportedFoundFiles.add(file);
            }
        }

        return supportedFoundFiles;
    }

    /**
     * Determines list of supported files in a directory and it's subdirectories.
     * @param subfolders Number of subfolders to search; each subfolder found uses one and its search gets the remainder.
     *                   A negative value means no limit.
     */
    public static List<File> getFilesFromPath(String path, FileFilter fileFilter, int subfolders) {

        if (path == null || !(new File(path).exists())) {
            // Cannot scan path
            return Collections.emptyList();
        }

        File[] filesInPath = new File(path).listFiles(fileFilter);

        if (filesInPath == null) {
            // No files found
            return Collections.emptyList();
        }

        List<File> supportedFoundFiles = new ArrayList<>();

        for (File file : filesInPath) {

            // Directories that pass the filter are added to the result themselves, not only their
            // contents.
            if (!file.isHidden()) {
                supportedFoundFiles.add(file);
            }

            // Get files from sub folder and it's sub folders recursive
            if (subfolders != 0 && file.isDirectory()) {
                subfolders--;
                supportedFoundFiles.addAll(getFilesFromPath(file.getPath(), fileFilter, subfolders));
            }
        }

        return supportedFoundFiles;
    }

    /**
     * Asserts that the file exists, throws IllegalArgumentException if it does not.
     * @param logger logger to write error message to
     */
    public static void assertFileExists(Logger logger, File file) {
        // Logs the absolute path and then throws, so the caller does not continue with a missing
        // file.
        if (!file.exists()) {
            logger.error("File does not exist: {}", file.getAbsolutePath());
            throw new IllegalArgumentException(String.format("File does not exist: %s", file.getAbsolutePath()));
        }
    }

    public static File getHomeFolder(String sufix) {
        return new File(System.getProperty("user.home"), sufix);
    }

    public static File getDownloadFolder(ConfigurationService configurationService) {
        // The checked IOException is wrapped in an unchecked IllegalStateException, so callers
        // need not handle it.
        PersistenceId downloadFolderPath = new PersistenceId(DataType.DOWNLOADS, "", null);
        try {
            return getPersistenceStorage(configurationService).getOrCreateFile(downloadFolderPath);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to fetch download folder", e);
        }
    }

    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // A ConcurrentHashMap lets the predicate run in a parallel stream; only the first element
        // with each key passes, and a null key throws NullPointerException.
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    private static PersistenceStorageInternal getPersistenceStorage(ConfigurationService configurationService) {
        // The cast throws ClassCastException if the configuration service supplies a different
        // persistence storage implementation.
        return ((PersistenceStorageImpl)configurationService.getPersistenceStorage()).getPersistenceStorageInternal();
    }

    private static FileFilter getFileFilterForSupportedExtensions(List<String> supportedExtensions) {
        return pathname -> {
            // Directories are accepted so listFiles keeps them for recursion; entries that are
            // neither file nor directory are rejected.
            if (pathname.isFile()) {
                String fileName = pathname.getName();
                int lastDotIndex = fileName.lastIndexOf('.');
                int lastSeparatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));

                // Dot not found or directory has dot
                if (lastDotIndex <= lastSeparatorIndex) {
                    return false;
                }

                // Remove dot and check extension type
                final String extension = fileName.substring(lastDotIndex + 1).toLowerCase();
                return supportedExtensions.contains(extension);
            } else if (pathname.isDirectory()) {
                return true;
            }

            return false;
        };
    }

    private static FileFilter getUniqueFiles(Map<String, File> contextMap, Function<File, String> fileKey) {
        return pathname -> {
            if (pathname.isFile()) {
                // putIfAbsent returns null only the first time a key is stored, so the first file
                // with a key passes and later files with the same key are rejected.
                return contextMap.putIfAbsent(fileKey.apply(pathname), pathname) == null;
            } else if (pathname.isDirectory()) {
                return true;
            }

            return false;
        };
    }
}
