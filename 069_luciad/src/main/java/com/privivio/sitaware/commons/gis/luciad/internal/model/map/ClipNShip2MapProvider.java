package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfo;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfoParser;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ParsingException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Map provider that is capable of loading all kinds of Clip'n'ship 2 maps. Known caches are cached and they are updated
 * if {@link #reCache()} method is called.
 */
public class ClipNShip2MapProvider implements MapProvider {
    private static final Logger log = LoggerFactory.getLogger(ClipNShip2MapProvider.class);


    /*
     * The root repositoryFolder
     */
    private RepositoryFolder repositoryFolder;

    private final MapNameConflictHandler mapNames;
    /**
     * Keyed by the unique name taken from the parsed map info; the value keeps the file and its
     * parsed info together.
     */
    private final Map<String, MapInfo> name2file = new HashMap<String, MapInfo>();
    private final ClipNShip2MapInfoParser parser = new ClipNShip2MapInfoParser();
    private Set<String> processedDirectories = new HashSet<String>();


    /**
     * This passes the file to be accepted on to the C2S map parser where it's decided, whether the file is C2S map or
     * not.
     */
    private final FilenameFilter mapCacheFilter = new FilenameFilter() {

        public boolean accept(File parentDirectory, String name) {
            File file = new File(parentDirectory.getAbsolutePath() + File.separator + name);

            boolean processed = parser.isClipNShip2Map(parentDirectory.getAbsolutePath() + File.separator + name);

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
     * @param repositoryFolder The repositoryFolder of the Clip'n'ship 2 maps
     * @param mapNames         {@link MapNameConflictHandler}
     */
    public ClipNShip2MapProvider(RepositoryFolder repositoryFolder, MapNameConflictHandler mapNames) {
        this.repositoryFolder = repositoryFolder;
        this.mapNames = mapNames;
    }

    @Override
    public BackgroundMapInternal getMapByName(String name) {
        File file = getFileByMapName(name);
        if (file != null) {
            //the available levels of the map are added here
            return new BackgroundMapInternal(new BackgroundMap(name, null, false,
                    getAvailableLevels(name2file.get(name).mapInfo)),
                    BackgroundMapInternal.BackgroundMapType.CLIP_AND_SHIP_2, file, file, mapNames.getRealName(name));
        } else {
            return null;
        }
    }

    @Override
    public void reCache() {
        //re-create the map registry
        name2file.clear();

        File[] files = getAllRelevantFiles();

        for (File file : files) {
            try {
                // A map that fails to parse is skipped, but its directory stays claimed because
                // the filter already recorded it.
                ClipNShip2MapInfo mapInfo = parser.parse(file.getAbsolutePath());
                // The name comes from the map info, not the file name, so two folders with the
                // same map name get distinct keys.
                String uniqueName = mapNames.createUniqueName(mapInfo.getMapName());
                name2file.put(uniqueName, new MapInfo(file, mapInfo));
            } catch (ParsingException e) {
                //Log and continue
                log.error("Can't parse the map info for " + file.getAbsolutePath() + ", reason: " + e);
            }
        }
    }

    @Override
    public Collection<BackgroundMap> getAllMaps() {
        Collection<BackgroundMap> backgroundMaps = new ArrayList<BackgroundMap>();

        for (Map.Entry<String, MapInfo> entry : getMapNames().entrySet()) {
            backgroundMaps.add(new BackgroundMap(entry.getKey(), null, false,
                    getAvailableLevels(entry.getValue().mapInfo)));
        }

        return backgroundMaps;
    }

    /**
     * One level per layer, sorted ascending, duplicates kept, e.g. scales 50000, 25000, 100000
     * give [25000, 50000, 100000].
     */
    private int[] getAvailableLevels(ClipNShip2MapInfo mapInfo) {
        List<ClipNShip2MapInfo.LayerInfo> layerInfos = mapInfo.getLayerInfos();
        int[] levels = new int[layerInfos.size()];
        for (int i = 0; i < layerInfos.size(); i++) {
            ClipNShip2MapInfo.LayerInfo layerInfo = layerInfos.get(i);
            levels[i] = layerInfo.getScale();
        }

        Arrays.sort(levels);
        return levels;
    }

    @Override
    public Set<String> getProcessedDirectories() {
        return processedDirectories;
    }

    /**
     * Returns the File-objects containing all existing Clip'n'ship 2 maps directly within the base map folder.
     *
     * @return {@link File}[]
     */
    private File[] getAllRelevantFiles() {
        File mapsDir = repositoryFolder.getFolder();

        if (!mapsDir.exists()) {
            //ok, return empty array
            return new File[0];
        }

        // Only direct children of the repository folder are examined; there is no descent.
        return mapsDir.listFiles(mapCacheFilter);
    }

    /**
     * Gets the folder based on the name. If the name is missing then null is returned.
     *
     * @param name {@link String}
     * @return {@link File}
     */
    private File getFileByMapName(String name) {
        // With no maps present, every lookup rescans the folder.
        if (name2file.isEmpty()) {
            reCache();
        }
        MapInfo mapInfo = name2file.get(name);
        if (mapInfo != null) {
            return mapInfo.file;
        } else {
            return null;
        }
    }

    /**
     * Returns all the map names.
     *
     * @return all map names that were last cached.
     */
    private Map<String, MapInfo> getMapNames() {
        // Returns the live registry, not a copy.
        if (name2file.size() == 0) {
            reCache();
        }

        return name2file;
    }

    /**
     * Pairs a map file with its parsed info.
     */
    private static class MapInfo {
        private final File file;
        private final ClipNShip2MapInfo mapInfo;


        private MapInfo(File file, ClipNShip2MapInfo mapInfo) {
            this.file = file;
            this.mapInfo = mapInfo;
        }
    }
}
