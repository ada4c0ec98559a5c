package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.MapCacheConfigUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Provider that is capable of loading ESRI map caches.
 */
public class CachedMapProvider implements MapProvider {

    private RepositoryFolder repositoryFolder;
    private final MapNameConflictHandler mapNames;
    private final Map<String, File> name2file = new HashMap<String, File>();
    /**
     * Filled as a side effect of listing; other providers read it to skip these folders.
     */
    private Set<String> processedDirectories = new HashSet<String>();

    /**
     * This uses that little utility to find out if the map is a cache.
     */
    private final FilenameFilter mapCacheFilter = new FilenameFilter() {

        public boolean accept(File parentDirectory, String name) {
            File file = new File(parentDirectory.getAbsolutePath() + File.separator + name);

            boolean processed = MapCacheConfigUtils.isMapCache(file.getAbsolutePath());

            // A cache directory claims itself; a cache file claims its whole parent directory.
            if (processed) {
                //we need to make sure that the file is added to the processed
                if (file.isDirectory()) {
                    processedDirectories.add(file.getAbsolutePath());
                } else {
                    processedDirectories.add(parentDirectory.getAbsolutePath());
                }
            }

            return processed;
        }
    };

    /**
     * @param repositoryFolder {@link RepositoryFolder}
     * @param mapNames         {@link MapNameConflictHandler}
     */
    public CachedMapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames) {
        this.repositoryFolder = repositoryFolder;
        this.mapNames = mapNames;
    }

    @Override
    public BackgroundMapInternal getMapByName(String name) {
        File file = getFileByName(name);

        if (file != null) {
            // The File serves as both map object and file; the real name comes from the name
            // handler.
            return new BackgroundMapInternal(new BackgroundMap(name, null), BackgroundMapInternal.BackgroundMapType.ESRI_CACHE, file, file, mapNames.getRealName(name));
        } else {
            return null;
        }
    }

    @Override
    public void reCache() {
        //re-create the map registry
        processedDirectories.clear();
        // Both are cleared before listing because the filter refills processedDirectories.
        name2file.clear();

        // Only direct children of the repository folder are examined; there is no descent.
        File[] files = getAllRelevantFiles();

        for (File file : files) {
            String name = mapNames.createUniqueName(file.getName());
            name2file.put(name, file);
        }
    }

    @Override
    public Collection<BackgroundMap> getAllMaps() {
        Collection<BackgroundMap> backgroundMaps = new ArrayList<BackgroundMap>();

        for (String name : getMapNames()) {
            backgroundMaps.add(new BackgroundMap(name, null));
        }

        return backgroundMaps;
    }

    @Override
    public Set<String> getProcessedDirectories() {
        // Returns the live set, whose contents change on the next reCache.
        return processedDirectories;
    }

    /**
     * Returns the File-objects containing all existing ESRI Map caches directly within the base map folder.
     *
     * @return {@link File}[]
     */
    private File[] getAllRelevantFiles() {
        File mapsDir = repositoryFolder.getFolder();

        if (!mapsDir.exists()) {
            //ok, return empty array
            return new File[0];
        }

        return mapsDir.listFiles(mapCacheFilter);
    }

    /**
     * Gets the folder based on the name. If the name is missing then null is returned.
     *
     * @param name {@link String}
     * @return {@link File}
     */
    private File getFileByName(String name) {
        return name2file.get(name);
    }

    /**
     * Returns all the map names.
     *
     * @return all map names that were last cached.
     */
    private Collection<String> getMapNames() {
        // An empty registry triggers a rescan on every call when no caches exist. getMapByName
        // never rescans, so a name resolves only after a reCache or getAllMaps.
        if (name2file.size() == 0) {
            reCache();
        }

        return name2file.keySet();
    }
}
