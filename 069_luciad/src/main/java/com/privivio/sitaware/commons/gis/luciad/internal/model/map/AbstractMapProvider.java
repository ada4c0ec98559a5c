package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMapProvider implements MapProvider {

    /**
     * The root is level 1 and descent continues while the depth is at most 4, so folders down to
     * level 5 are listed but level 5 folders are not entered.
     */
    private static final int MAX_LEVELS_TO_SEARCH_RECURSIVE = 4;

    private final MapNameConflictHandler mapNames;
    private final List<MapProvider> otherProviders;
    private final FilenameFilter fileNameFilter;

    /**
     * This is just a constant that's used for creation of BackgroundMapInternal objects.
     */
    private BackgroundMapInternal.BackgroundMapType backgroundMapType;

    /**
     * Shared by every provider instance and read by the static filters; each reCache replaces it.
     * It must be set by a reCache before any filter runs, since the filters iterate it.
     */
    static List<String> alreadyProcessedDirectories;
    RepositoryFolder repositoryFolder;
    Map<String, File> fileNameMap = new HashMap<String, File>();

    /**
     * @param backgroundMapType {@link BackgroundMapInternal.BackgroundMapType}
     * @param repositoryFolder {@link RepositoryFolder}
     * @param mapNames {@link MapNameConflictHandler}
     * @param otherProviders {@link List}&lt;{@link MapProvider}&gt;
     * @param fileNameFilter {@link FilenameFilter}
     */
    public AbstractMapProvider(BackgroundMapInternal.BackgroundMapType backgroundMapType,
            RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames, List<MapProvider> otherProviders,
            FilenameFilter fileNameFilter) {
        this.backgroundMapType = backgroundMapType;
        this.repositoryFolder = repositoryFolder;
        this.mapNames = mapNames;
        this.otherProviders = otherProviders;
        this.fileNameFilter = fileNameFilter;
    }

    @Override
    public BackgroundMapInternal getMapByName(String name) {
        File file = fileNameMap.get(name);

        if (file != null) {
            // The File is passed as both map object and file; the real name is the plain file
            // name, while the key may carry a uniqueness suffix.
            return new BackgroundMapInternal(new BackgroundMap(name, ""), backgroundMapType, file, file, file.getName());
        } else {
            return null;
        }
    }

    @Override
    public void reCache() {
        //re-create the map registry
        fileNameMap.clear();

        //first find out what's already processed
        alreadyProcessedDirectories = new LinkedList<String>();

        // Directories claimed by other providers are gathered first, so the filters skip them and
        // no file is offered by two providers.
        for (MapProvider otherProvider : otherProviders) {
            if (otherProvider != this) {
                alreadyProcessedDirectories.addAll(otherProvider.getProcessedDirectories());
            }
        }

        // Must run after the list above is built, because the filters read it while listing.
        List<File> files = readFilesAndFoldersRecursive();

        for (File file : files) {
            // Duplicate file names in different folders get distinct keys here; the key is what
            // getMapByName expects.
            String uniqueName = getUniqueName(file);
            fileNameMap.put(uniqueName, file);
        }
    }

    @Override
    public Collection<BackgroundMap> getAllMaps() {
        Collection<BackgroundMap> result = new ArrayList<BackgroundMap>();

        for (String name : fileNameMap.keySet()) {
            result.add(new BackgroundMap(name));
        }

        return result;
    }

    @Override
    public Set<String> getProcessedDirectories() {
        // This base claims no directories, so other providers never skip folders because of it.
        return Collections.emptySet();
    }

    String getUniqueName(File file) {
        return mapNames.createUniqueName(file.getName());
    }

    /**
     * Create a unique name based on the provided name. If not unique, an extra number will be added to the end of the
     * name.
     */
    protected String createUniqueName(String name) {
        return mapNames.createUniqueName(name);
    }

    /**
     * Read all the files and folders based on the filter. If we find folders then we'll look inside for files always
     * respecting the recursion depth limit and folder based recursion exclusion.
     *
     * @return {@link java.util.List}&lt;{@link File}&gt;
     */
    private List<File> readFilesAndFoldersRecursive() {
        File mapsDir = repositoryFolder.getFolder();

        // A missing folder leaves the registry empty rather than failing.
        if (!mapsDir.exists()) {
            //ok, return empty list
            return Collections.emptyList();
        }

        List<File> files = new LinkedList<File>();

        //we start at level 1
        findFilesAndFolders(1, mapsDir, files);

        return files;
    }

    /**
     * Reads the files and folders based on the filter from the directory. If we find folders then we'll continue down
     * and add to the list immediately.
     *
     * @param recursionDepth recursion depth
     * @param directory      directory
     * @param result         where to add the found
     */
    private void findFilesAndFolders(int recursionDepth, File directory, List<File> result) {
        // Subfolders are reached only through this filtered listing, so a folder is entered only
        // if its own name passes the filter; accepted folders are also added to the result.
        File[] files = directory.listFiles(fileNameFilter);

        // listFiles gives null when the path is not a readable directory; marking it processed
        // makes the filters reject anything beneath it.
        if (files == null) {
            //this is weird but can happen, if the directory is some kind of system restricted or special one
            alreadyProcessedDirectories.add(directory.getAbsolutePath());

            return;
        }

        Collections.addAll(result, files);

        //let's see if we have something for the folder exclusion
        if (excludeSearchInSubdirectories(files)) {
            //ok, we need to add the directory to excluded
            alreadyProcessedDirectories.add(directory.getAbsolutePath());
        } else {
            //continue to find if we haven't reached the maximum depth
            if (recursionDepth <= MAX_LEVELS_TO_SEARCH_RECURSIVE) {
                findFilesInDirectories(recursionDepth + 1, files, result);
            }
        }
    }

    /**
     * Continue the quest on directories.
     *
     * @param recursionDepth next recursionDepth
     * @param files          all files that resulted from the "listFiles"
     * @param result         where to add the found
     */
    private void findFilesInDirectories(int recursionDepth, File[] files, List<File> result) {
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders claimed by other providers or excluded earlier in this scan are not
                // entered.
                if (!alreadyProcessedDirectories.contains(file.getAbsolutePath())) {
                    findFilesAndFolders(recursionDepth, file, result);
                }
            }
        }
    }

    /**
     * Returns true if one of the directories contents exclude searching in sub-folders.
     *
     * @param files to look at
     * @return true if search should stop
     */
    protected boolean excludeSearchInSubdirectories(File[] files)
    {
        // By default every folder may be searched; subclasses override to stop at marker files.
        return false;
    }

    /**
     * Filter suffixes are compared against lowercased names, so they must be given in lowercase.
     * An entry is rejected if its parent lies under a processed directory or its own path is
     * processed.
     */
    static class FilterCreator
    {
        static boolean isUnder(String path, String dir)
        {
            String sep = File.separator;
            return path.equals(dir) || path.startsWith(dir.endsWith(sep) ? dir : dir + sep);
        }

        public static FilenameFilter create(final String filter)
        {
            return new FilenameFilter() {
                public boolean accept(File parentDirectory, String name) {
                    for (String alreadyProcessed : alreadyProcessedDirectories) {
                        // A prefix test, so every level below a processed directory is excluded
                        // too.
                        if (isUnder(parentDirectory.getAbsolutePath(), alreadyProcessed)) {
                            return false;
                        }
                    }

                    File fullPath = new File(parentDirectory.getAbsolutePath() + System.getProperty("file.separator") + name);
                    name = name.toLowerCase();
                    return name.endsWith(filter) && !alreadyProcessedDirectories.contains(fullPath.getAbsolutePath());
                }
            };
        }

        /**
         * Accepts a name ending in either suffix.
         */
        public static FilenameFilter create(final String filter1, final String filter2)
        {
            return new FilenameFilter() {
                public boolean accept(File parentDirectory, String name) {
                    for (String alreadyProcessed : alreadyProcessedDirectories) {
                        if (isUnder(parentDirectory.getAbsolutePath(), alreadyProcessed)) {
                            return false;
                        }
                    }

                    File fullPath = new File(parentDirectory.getAbsolutePath() + System.getProperty("file.separator") + name);
                    name = name.toLowerCase();
                    return (name.endsWith(filter1) || name.endsWith(filter2)) && !alreadyProcessedDirectories.contains(fullPath.getAbsolutePath());
                }
            };
        }
    }
}
