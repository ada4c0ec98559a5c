package com.privivio.sitaware.mobile.desktop.framework.fileprovider.utils;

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

/**
 * Helper class used to get use of various file operations.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Gets file key attributes, chosen to hopefully determine file equivalent
     *
     * @param file file to get key for
     * @return the file key
     */
    public static String getFileKey(File file) {
        // The key is the name, length and modification time concatenated. For example, "a.txt",
        // 120 bytes and 1000 ms give "a.txt1201000". Paths are ignored, so equal keys in different
        // folders count as duplicates.
        String fileName = file.getName();
        long fileSize = file.length();
        long lastModified = file.lastModified();
        return fileName + fileSize + lastModified;
    }

    /**
     * Creates file filter used to filter duplicate files
     *
     * @param fileKey function computing the key that identifies duplicate files
     * @return the file filter
     */
    public static FileFilter createUniqueFileFilter(Function<File, String> fileKey) {
        // Each call gets its own map. Uniqueness therefore holds across every file this one filter
        // sees. Reuse one filter for a whole tree, and create a new one to start over.
        return getUniqueFiles(new HashMap<>(), fileKey);
    }

    /**
     * Creates file filter used to filter unsupported files extensions
     *
     * @param supportedExtensions supported file extensions to be listed
     * @return the file filter
     */
    public static FileFilter createSupportedExtensionFilter(List<String> supportedExtensions) {
        return getFileFilterForSupportedExtensions(supportedExtensions);
    }

    /**
     * And all provided file filters together
     *
     * @param filters the filters to combine
     * @return anded file filter
     */
    public static FileFilter createAndFileFilter(List<FileFilter> filters) {
        // Filters run in list order and stop at the first rejection. A stateful filter, such as
        // the unique filter, therefore records only files that earlier filters accepted. An empty
        // list accepts everything.
        return pathname -> filters.stream().allMatch(filter -> filter.accept(pathname));
    }

    /**
     * Get all content from the provided filter. This method will retrieve files Recursively Meaning files in subfolders will be listed
     *
     * @param path       the directory where files will be listed
     * @param fileFilter the file filter excluding files based on criteria
     * @return the content
     */
    public static List<File> getFilesFromPath(String path, FileFilter fileFilter) {
        // A null or missing path yields an empty list instead of an error.
        if ((path == null) || !(new File(path).exists())) {
            return Collections.emptyList();
        }

        File[] filesInPath = new File(path).listFiles(fileFilter);
        // listFiles returns null when the path is not a directory or cannot be read.
        if (filesInPath == null) {
            return Collections.emptyList();
        }

        List<File> supportedFoundFiles = new ArrayList<>();
        //Recursion here to get files in sub folders
        for (File file : filesInPath) {
            // The filters let directories through so that recursion can reach their contents.
            if (file.isDirectory()) {
                supportedFoundFiles.addAll(getFilesFromPath(file.getPath(), fileFilter));
            }

            // Directories are added too when not hidden, so the result mixes folders and files.
            if (!file.isHidden()) {
                supportedFoundFiles.add(file);
            }
        }

        return supportedFoundFiles;
    }

    /**
     * Assert file exists.
     *
     * @param logger the logger used to log any errors
     * @param file   the file to check for assert
     */
    public static void assertFileExists(Logger logger, File file) {
        if (!file.exists()) {
            logger.error("File does not exist: {}", file.getAbsolutePath());
            // The error is logged first, then surfaced to the caller as an
            // IllegalArgumentException.
            throw new IllegalArgumentException(String.format("File does not exist: %s", file.getAbsolutePath()));
        }
    }

    /**
     * Gets (but doesn't create!) a sub-folder of the user_home folder.
     *
     * @param subFolder the sub folder
     * @return the home folder
     */
    public static File getHomeFolder(String subFolder) {
        return new File(System.getProperty("user.home"), subFolder);
    }

    /**
     * Gets download folder from configuration service via persistence storage.
     *
     * @param configurationService the configuration service persistence storage expose
     * @return the download folder
     */
    public static File getDownloadFolder(ConfigurationService configurationService) {
        final PersistenceId downloadFolderPath = new PersistenceId(DataType.DOWNLOADS, "", null);
        try {
            return getPersistenceStorage(configurationService).getOrCreateFile(downloadFolderPath);
        } catch (IOException e) {
            // The checked IOException is wrapped, so callers only see an unchecked
            // IllegalStateException.
            throw new IllegalStateException("Unable to fetch download folder", e);
        }
    }

    /**
     * Distinct by key filter.
     *
     * @param keyExtractor the key extractor
     * @return the predicate
     */
    public static <T> Predicate<T> distinctByKey(
            Function<? super T, ?> keyExtractor) {
        // The concurrent map lets the predicate work in parallel streams. Only the first element
        // per key passes. Each returned predicate keeps its own record of seen keys.
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    private static PersistenceStorageInternal getPersistenceStorage(ConfigurationService configurationService) {
        PersistenceStorageImpl persistenceStorage =
                (PersistenceStorageImpl) configurationService.getPersistenceStorage();
        return persistenceStorage.getPersistenceStorageInternal();
    }

    private static FileFilter getFileFilterForSupportedExtensions(List<String> supportedExtensions) {
        return pathname -> {
            if (pathname.isFile()) {
                //Check the extension is allowed here
                String fileName = pathname.getName();
                int dotIndex = fileName.lastIndexOf('.');
                // A dot only counts if it comes after the last separator.
                int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
                if (dotIndex > separatorIndex) {
                    // The extension is lower-cased and has no dot, so supportedExtensions needs
                    // entries like "jpg". For example, "photo.JPG" gives "jpg".
                    String extension = fileName.substring(dotIndex + 1).toLowerCase();
                    return supportedExtensions.contains(extension);
                }
                // Files without a dot are rejected.
                return false;
            }

            // Directories pass so the listing can descend into them. Entries that are neither a
            // file nor a directory are rejected.
            return pathname.isDirectory();
        };
    }

    private static FileFilter getUniqueFiles(Map<String, File> contextMap, Function<File, String> fileKey) {
        return pathname -> {
            if (pathname.isFile()) {
                //Check the filename is not reused
                String key = fileKey.apply(pathname);
                // The first file seen for a key is kept and later ones with the same key are
                // rejected. Directories are never recorded in the map.
                return contextMap.putIfAbsent(key, pathname) == null;
            }

            return pathname.isDirectory();
        };
    }
}
