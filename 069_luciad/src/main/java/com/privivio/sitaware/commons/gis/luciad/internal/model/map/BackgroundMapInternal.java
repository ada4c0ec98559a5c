package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Internal class for the background map data.
 */
public class BackgroundMapInternal {

    /**
     * A file named like the map plus this suffix marks a copy in progress, e.g. "map.tif" gives
     * "map.tif.lock".
     */
    private static final String FILE_COPY_IN_PROGRESS_EXTENSION = ".lock";

    /**
     * {@link com.privivio.sitaware.commons.gis.BackgroundMap}
     */
    private final BackgroundMap backgroundMap;
    /**
     * Map type.
     */
    private final BackgroundMapType mapType;
    /**
     * That map.
     */
    private final Object map;
    /**
     * Parent dir of that map.
     */
    private final File parentDir;
    /**
     * File name of the map.
     */
    private final File file;
    /**
     * Real map name.
     */
    private final String realName;

    /**
     * @param backgroundMap {@link BackgroundMap}
     * @param mapType       {@link BackgroundMapType}
     * @param map           map object
     * @param file          file of the map
     */
    public BackgroundMapInternal(BackgroundMap backgroundMap, BackgroundMapType mapType, Object map, File file) {
        // The real name defaults to the display name.
        this(backgroundMap, mapType, map, file, backgroundMap.name);
    }

    /**
     * @param backgroundMap {@link BackgroundMap}
     * @param mapType       {@link BackgroundMapType}
     * @param map           map object
     * @param file          file of the map
     * @param realName      real map name
     */
    public BackgroundMapInternal(BackgroundMap backgroundMap, BackgroundMapType mapType, Object map, File file,
            String realName) {
        this.backgroundMap = backgroundMap;
        this.mapType = mapType;
        this.map = map;
        this.file = file;
        // The file must not be null; a bare name with no parent gives a null parentDir.
        this.parentDir = file.getParentFile();
        this.realName = realName;
    }

    public BackgroundMap getBackgroundMap() {
        return backgroundMap;
    }

    public BackgroundMapType getMapType() {
        return mapType;
    }

    public Object getMap() {
        return map;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return backgroundMap.name;
    }

    public String getRealName() {
        return realName;
    }

    public File getParentDir() {
        return parentDir;
    }

    public boolean isPartialMap() {
        // Looks beside the map file itself, so a lock made by createLockFile is seen only when its
        // destination path is this parent directory.
        return new File(getParentDir(), getFile().getName() + FILE_COPY_IN_PROGRESS_EXTENSION).exists();
    }

    public void createLockFile(String destinationRepositoryPath) throws IOException {
        File lockFile = new File(destinationRepositoryPath, getFile().getName() + FILE_COPY_IN_PROGRESS_EXTENSION);
        //create parent directories of the lock file if missing
        Files.createDirectories(Paths.get(lockFile.toURI()).getParent());
        lockFile.createNewFile();
    }

    public void removeLockFile(String destinationRepositoryPath) {
        File file = new File(destinationRepositoryPath, getFile().getName() + FILE_COPY_IN_PROGRESS_EXTENSION);
        // A missing lock file is not an error.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Type of map that is stored internally.
     */
    public static enum BackgroundMapType {
        /**
         * Clip'n'ship.
         */
        CLIP_AND_SHIP,

        /**
         * Esri Map cache.
         */
        ESRI_CACHE,

        /**
         * Clip'n'ship 2
         */
        CLIP_AND_SHIP_2,

        /**
         * GeoTiff.
         */
        GEOTIFF,

        /**
         * Shapefile.
         */
        SHAPE,

        /**
         * MrSid.
         */
        MR_SID,

        /**
         * Geospatial PDF
         */
        GEOPDF,

        /**
         * CADRG
         */
        CADRG
    }
}
