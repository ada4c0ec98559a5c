/*
 * Stores geotools adaptors as Java-serialized files in one cache folder and reads them back. The
 * folder is the user-data Plans folder plus GeotoolsCache, the plan name, the layer name and,
 * optionally, a symbol key, and it is fixed when the object is constructed. saveAdaptors writes
 * one file per adaptor, named by the adaptor's hashCode. readAdaptors deserializes every entry in
 * the folder; for terrain-analysis raster adapters it recomputes the raster from the current
 * center and perimeter points. Those points and the terrain analysis must therefore be set, by
 * constructor or setter, before such adapters are read. deleteCache recursively removes entries
 * whose names match the given symbol keys.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GeotoolsCalculationResultDataCache;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisRasterToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.TerrainAnalysisComponent;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GeotoolsCalculationResultDataCacheImpl provides an implementation of GeotoolsCalculationResultDataCache.
 * Used to store and fetch geotools data.
 *
 */
public class GeotoolsCalculationResultDataCacheImpl implements GeotoolsCalculationResultDataCache {

    /**
     * Full cache folder path, assigned only by the constructors; every file operation in this
     * class resolves against it.
     */
    private String GEOTOOLS_ADAPTORS_CACHE_LOCATION;

    /**
     * Typed as TerrainAnalysisComponent because calculateAoSRaster is called on it; each
     * assignment casts the TerrainAnalysis argument, so any other implementation throws
     * ClassCastException.
     */
    private TerrainAnalysisComponent terrainAnalysis;

    /**
     * Center and perimeter points are read only by handleAoSRaster and stay null until the
     * five-argument constructor or setPoints supplies them.
     */
    private GisPoint centerPoint;
    private GisPoint perimeterPoint;
    private Logger logger = LoggerFactory.getLogger(GeotoolsCalculationResultDataCacheImpl.class);

    /**
     * Creates a GeotoolsCalculationResultDataCacheImpl with parameters given.
     *
     * @param terrainAnalysis used for calculating results
     * @param planName of geotools cache location
     * @param layerName of geotools cache location
     */
    public GeotoolsCalculationResultDataCacheImpl(TerrainAnalysis terrainAnalysis, String planName, String layerName) {

        this.terrainAnalysis = (TerrainAnalysisComponent) terrainAnalysis;
        GEOTOOLS_ADAPTORS_CACHE_LOCATION = getLocation(planName, layerName);
    }

    /**
     * Creates a GeotoolsCalculationResultDataCacheImpl with parameters given.
     *
     * @param terrainAnalysis used for calculating results
     * @param planName of geotools cache location
     * @param layerName of geotools cache location
     * @param symbolTSkey of geotools cache location
     */
    public GeotoolsCalculationResultDataCacheImpl(TerrainAnalysis terrainAnalysis, String planName, String layerName, String symbolTSkey) {

        this.terrainAnalysis = (TerrainAnalysisComponent) terrainAnalysis;
        GEOTOOLS_ADAPTORS_CACHE_LOCATION = getLocation(planName, layerName, symbolTSkey);
    }

    /**
     * Creates a GeotoolsCalculationResultDataCacheImpl with parameters given.
     *
     * @param terrainAnalysis used for calculating results
     * @param planName of geotools cache location
     * @param layerName of geotools cache location
     * @param symbolTSkey of geotools cache location
     * @param gisPoints used for creating AoS geometry
     */
    public GeotoolsCalculationResultDataCacheImpl(TerrainAnalysis terrainAnalysis, String planName,
            String layerName, String symbolTSkey, List<GisPoint> gisPoints) {
        // Delegating first puts the symbol key into the path; the list must hold at least two
        // points (center, then perimeter) or get throws IndexOutOfBoundsException, and any further
        // points are ignored.
        this(terrainAnalysis, planName, layerName, symbolTSkey);
        centerPoint = gisPoints.get(0);
        perimeterPoint = gisPoints.get(1);
    }

    /**
     * Used for creating geotools cache location.
     *
     * @param planName of path
     * @param layerName of path
     * @return location as a String based on plan and layer arguments
     */
    private String getLocation(String planName, String layerName) {
        // Joins the parts with backslash separators, e.g. plan "P1" and layer "L" give <Plans
        // folder>\GeotoolsCache\P1\L.
        return FileUtil.constructPath(DataType.USER_DATA, "Plans", null) +
                "\\" + "GeotoolsCache" + "\\" + planName + "\\" + layerName;

    }

    private String getLocation(String planName, String layerName, String tSkey) {

        // Adds the symbol key as one more folder level, e.g. ...\P1\L\K.
        return getLocation(planName, layerName) + "\\" + tSkey;
    }

    @Override
    public boolean isCacheAvailable() {
        // Only checks that the folder exists, so an empty folder still reports an available cache.
        return new File(GEOTOOLS_ADAPTORS_CACHE_LOCATION).exists();
    }

    @Override
    public boolean isCacheAvailable(List<String> symbolsTSkey) {

        // listFiles returns null when the path is missing or is not a directory, and that case
        // reports no cache.
        File[] cachedAdaptorsFolders = new File(GEOTOOLS_ADAPTORS_CACHE_LOCATION).listFiles();
        if (cachedAdaptorsFolders == null) {
            return false;
        }

        // True as soon as any direct entry's name equals one of the keys, e.g. entries "A","B"
        // with keys ["B"] give true; an empty key list always gives false.
        for (File file : cachedAdaptorsFolders) {
            if (symbolsTSkey.contains(file.getName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setTerrainAnalysis(TerrainAnalysis terrainAnalysis) {
        this.terrainAnalysis = (TerrainAnalysisComponent) terrainAnalysis;
    }

    /**
     * Same two-point rule as the five-argument constructor: index 0 is the center, index 1 the
     * perimeter.
     */
    @Override
    public void setPoints(List<GisPoint> points) {
        centerPoint = points.get(0);
        perimeterPoint = points.get(1);
    }

    @Override
    public void saveAdaptors(List<GeotoolsAdaptor> adaptors) {

        // Each adaptor gets its own file; an IOException is logged and the loop continues, so one
        // failure does not stop the remaining writes.
        for (GeotoolsAdaptor adaptor : adaptors) {
            try (ObjectOutputStream outputStream = createCachingOutputStream(adaptor)) {
                // A null stream means the file could not be prepared (already logged), so that
                // adaptor is skipped.
                if (outputStream != null) {
                    outputStream.writeObject(adaptor);
                }
            } catch (IOException exception) {
                logger.error(exception.getMessage());
            }
        }
    }

    @Override
    public List<GeotoolsAdaptor> readAdaptors() {

        List<GeotoolsAdaptor> adaptors = new ArrayList<>();
        File adaptorsFiles = new File(GEOTOOLS_ADAPTORS_CACHE_LOCATION);

        // The folder must exist, as isCacheAvailable checks, because listFiles returns null
        // otherwise and the loop would throw NullPointerException.
        for (File adaptorFile : adaptorsFiles.listFiles()) {

            try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(adaptorFile))) {
                GeotoolsAdaptor adaptor = (GeotoolsAdaptor) inputStream.readObject();
                // The raster is recalculated instead of taken from the file, so it reflects the
                // points and terrain analysis set at read time.
                handleAoSRaster(adaptor);

                adaptors.add(adaptor);

            } catch (IOException | ClassNotFoundException exception) {
                // An unreadable entry is logged and skipped, so the returned list can be shorter
                // than the folder's entry count.
                logger.error(exception.getMessage());
            }
        }

        return adaptors;
    }

    @Override
    public void deleteCache(List<String> symbolsKeys) {
        File cacheFolder = new File(GEOTOOLS_ADAPTORS_CACHE_LOCATION);

        // Matches direct children by exact name only; a missing folder gives null and the method
        // does nothing.
        File[] cacheFiles = cacheFolder.listFiles(createCachedDataFileFilter(symbolsKeys));
        if (cacheFiles == null) {
            return;
        }
        for (File cacheFile : cacheFiles) {

            try {
                // On a plain file the walk only calls visitFile; on a folder it deletes the
                // contents before the folder. An IOException ends that entry's walk, which is
                // logged, and the next entry is still tried.
                Path path = cacheFile.toPath();
                // Deletes the files and then the folder itself
                Files.walkFileTree(path, createFileVisitor());
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
        }
    }

    private FileFilter createCachedDataFileFilter(List<String> symbolsKeys) {

        return (new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return symbolsKeys.contains(pathname.getName());
            }
        });
    }

    /**
     * visitFile deletes each file and postVisitDirectory runs only after all children are visited,
     * so each directory is already empty when it is deleted.
     */
    private SimpleFileVisitor createFileVisitor() {

        return (new SimpleFileVisitor<Path>() {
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

    private void handleAoSRaster(GeotoolsAdaptor adaptor) {

        // Only TerrainAnalysisRasterToLuciadObjectAdapter instances carry a raster; all other
        // adaptors are returned as read.
        if (!(adaptor instanceof TerrainAnalysisRasterToLuciadObjectAdapter)) {
            return;
        }

        TerrainAnalysisRasterToLuciadObjectAdapter objectAdapter = (TerrainAnalysisRasterToLuciadObjectAdapter) adaptor;

        objectAdapter.setRaster(terrainAnalysis.calculateAoSRaster(centerPoint, perimeterPoint));
    }

    private ObjectOutputStream createCachingOutputStream(GeotoolsAdaptor adaptor) {

        String symbolFolderPath = GEOTOOLS_ADAPTORS_CACHE_LOCATION;
        File symbolFolder = new File(symbolFolderPath);
        // The file name is the adaptor's hashCode in decimal, so two adaptors with equal hash
        // codes write to the same file and the later one replaces the earlier.
        File geoSymbolCacheFile = new File(symbolFolderPath + "\\" + adaptor.hashCode());
        ObjectOutputStream outputStream = null;

        try {

            // mkdirs creates the whole missing folder chain; FileOutputStream then truncates an
            // existing file, so saving again replaces old contents.
            if (!symbolFolder.exists() || !geoSymbolCacheFile.exists()) {
                symbolFolder.mkdirs();
                geoSymbolCacheFile.createNewFile();
            }

            outputStream = (new ObjectOutputStream(new FileOutputStream(geoSymbolCacheFile)));
        } catch (IOException e) {
            // On failure null is returned, which saveAdaptors treats as "skip this adaptor".
            logger.error(e.getMessage());
        }

        return outputStream;
    }
}
