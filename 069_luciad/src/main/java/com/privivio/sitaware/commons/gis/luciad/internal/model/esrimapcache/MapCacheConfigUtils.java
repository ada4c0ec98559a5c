package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache;

import com.luciad.model.ILcdModelReference;
import com.luciad.projection.ILcdProjection;
import com.luciad.reference.ILcdGridReference;
import com.luciad.reference.format.TLcdWKTReferenceParser;
import com.luciad.view.ILcdLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model.CacheInfo;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model.EnvelopeN;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration utilities for reading ESRI map caches.
 */
public class MapCacheConfigUtils {
    /**
     * Both this file and the bounds file must exist for isMapCache to accept a directory. This one
     * is parsed as CacheInfo and the bounds file as EnvelopeN.
     */
    public static final String MAP_CACHE_CONFIG_XML = "conf.xml";
    public static final String MAP_BOUNDS_CONFIG_XML = "conf.cdi";
    public static final String MAP_CACHE_LAYER_DIRECTORY = "_alllayers";
    public static final String MAP_CACHE_EXPLODED_FORMAT = "esriMapCacheStorageModeExploded";
    public static final String MAP_CACHE_COMPACT_FORMAT = "esriMapCacheStorageModeCompact";
    public static final String ELEVATION_FOLDER_NAME = "Elevation";
    public static final String DTED_FOLDER_NAME = "DTED";
    public static final String COMPACT_MAP_CACHE_BUNDLE_FILE_EXT = ".bundle";
    public static final String COMPACT_MAP_CACHE_BUNDLX_FILE_EXT = ".bundlx";
    public static final String ELEVATION_LAYER_LABEL = "ESRIMapCacheElevationLayer";

    private static final Logger logger = LoggerFactory.getLogger(MapCacheConfigUtils.class);
    
    /**
     * Each JAXB context is built once, when the class loads, and is shared by every call.
     */
    private final static JAXBContext cacheInfoContext = JaxbUtilities.getJaxbContext(CacheInfo.class);
    private final static JAXBContext envelopeContext = JaxbUtilities.getJaxbContext(EnvelopeN.class);

    /**
     * Read map cache info from specified file
     * @param mapCacheLocation directory to map cache
     * @return CacheInfo instance or null if unknown
     */
    public static CacheInfo readMapCacheInfo(String mapCacheLocation) {
        CacheInfo mapCacheInfo = null;
        File mapCacheConfigFile = new File(buildFileName(mapCacheLocation, MAP_CACHE_CONFIG_XML));
        try {
            // Every call makes a new unmarshaller because JAXB unmarshallers are not thread-safe,
            // while the shared context is. Any JAXBException, such as from a missing or malformed
            // file, is logged and the method returns null.
            Unmarshaller mapConfigUnmarshaller = JaxbUtilities.getUnMarshaller(cacheInfoContext, null);
            mapCacheInfo = (CacheInfo) mapConfigUnmarshaller.unmarshal(mapCacheConfigFile);
        } catch (JAXBException e) {
            logger.error("Error reading map cache info", e);
        }

        return mapCacheInfo;
    }

    /**
     * Read map bounds info from specified file
     * @param mapCacheLocation directory to map cache
     * @return EnvelopeN instance or null if unknown
     */
    public static EnvelopeN readMapBoundsInfo(String mapCacheLocation) {
        EnvelopeN mapBoundsInfo = null;
        File mapCacheBoundsFile = new File(buildFileName(mapCacheLocation, MAP_BOUNDS_CONFIG_XML));
        try {
            // Same pattern as readMapCacheInfo: a new unmarshaller per call, and null when reading
            // fails.
            Unmarshaller mapBoundsUnmarshaller = JaxbUtilities.getUnMarshaller(envelopeContext, null);
            mapBoundsInfo = (EnvelopeN) mapBoundsUnmarshaller.unmarshal(mapCacheBoundsFile);
        } catch (JAXBException e) {
            logger.error("Error reading map bounds info", e);
        }

        return mapBoundsInfo;
    }


    /**
     * Get the model reference as defined in specified map cache info
     * @param mapCacheInfo instance with map cache info
     * @return ILcdModelReference instance
     */
    public static ILcdModelReference getModelReference(CacheInfo mapCacheInfo) {
        // Expects a non-null CacheInfo with tile cache info and a spatial reference. A WKT parse
        // failure becomes an IllegalArgumentException that includes the WKT text.
        String wkt = mapCacheInfo.getTileCacheInfo().getSpatialReference().getWKT();
        TLcdWKTReferenceParser wktReferenceParser = new TLcdWKTReferenceParser();
        try {
            return wktReferenceParser.parseModelReference(wkt);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Error while parsing model reference: " + wkt, e);
        }

    }

    /**
     * Get the projection of given map cache location
     * @param mapCacheLocation directory to map cache
     * @return ILcdProjection instance or null if unknown
     */
    public static ILcdProjection getProjection(String mapCacheLocation) {
        final CacheInfo mapCacheInfo = readMapCacheInfo(mapCacheLocation);
        if (mapCacheInfo == null) {
            return null;
        }
        final ILcdModelReference modelReference = getModelReference(mapCacheInfo);
        ILcdProjection projection = null;
        // Only grid references carry a projection. Any other model reference gives null.
        if (modelReference instanceof ILcdGridReference) {
            projection = ((ILcdGridReference) modelReference).getProjection();
        }
        return projection;
    }


    /**
     * Checks whether specified path is a ESRI map cache
     * @param mapCacheLocation path to examine
     * @return true if cache, otherwise false
     */
    public static boolean isMapCache(final String mapCacheLocation) {
        File mapCacheConfigFile = new File(buildFileName(mapCacheLocation, MAP_CACHE_CONFIG_XML));
        File mapCacheBoundsFile = new File(buildFileName(mapCacheLocation, MAP_BOUNDS_CONFIG_XML));
        return mapCacheConfigFile.exists() && mapCacheBoundsFile.exists();
    }


    /**
     * Get path to "_alllayers" directory that contains the levels
     * @param mapLocation map cache location
     * @return path to the _alllayers directory
     */
    public static String getLayersDirectory(final String mapLocation) {
        return buildFileName(mapLocation, MAP_CACHE_LAYER_DIRECTORY);
    }

    /**
     * Get path to specified level directory
     * @param levelsDirectory directory where level directories are located
     * @param levelId       level index
     * @return path to the level directory with the same number as specified level ID
     */
    public static String getLevelDirectory(String levelsDirectory, int levelId) {
        // The pattern pads the level to at least two digits: 3 gives "L03", 12 gives "L12" and 123
        // gives "L123".
        return buildFileName(levelsDirectory, "L" + new DecimalFormat("##00").format(levelId));
    }


    /**
     * Checks whether the specified location is a map cache row to be used in exploded mode
     * @param location file, or directory, to examine
     * @return true if the location is a row directory, otherwise false
     */
    public static boolean isExplodedMapCacheRow(File location) {
        // Exploded rows are directories whose names start with "R".
        return location.isDirectory() && location.getName().startsWith("R");
    }

    /**
     * Checks whether the specified location is a map cache row in compact mode
     * @param location file, or directory, to examine
     * @return true if the location is a row file, otherwise false
     */
    public static boolean isCompactMapCacheRow(File location) {
        // Compact rows are files whose names start with "R". Both the bundle and the bundlx file
        // of a row pass this check.
        return location.isFile() && location.getName().startsWith("R");
    }

    /**
     * Checks whether the specified location is a map cache column to be used in exploded mode
     * @param location file, or directory, to examine
     * @return true if the location is a column directory, otherwise false
     */
    public static boolean isColumn(String location) {
        // Checks only the name prefix, not whether the location exists or is a directory.
        return location.startsWith("C");
    }

    /**
     * Get the location of the elevation layer if it exists
     * @param pathToLookup path to search for elevation layer
     * @return location to elevation layer or null if none exists
     */
    public static File getElevationLayerLocation(final String pathToLookup) {
        File elevationLayerLocation = null;
        File locationToLookup = new File(pathToLookup);
        if(locationToLookup.exists()) {
            // The name match ignores case. Exactly one match is required, so "Elevation" and
            // "elevation" side by side give null. listFiles returns null when the path is not a
            // readable directory.
            File[] elevationFolder = locationToLookup.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathName) {
                    return pathName.isDirectory() && ELEVATION_FOLDER_NAME.equalsIgnoreCase(pathName.getName());
                }
            });

            if(elevationFolder != null && elevationFolder.length == 1) {
                File[] dtedFolder = elevationFolder[0].listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathName) {
                        return pathName.isDirectory() && DTED_FOLDER_NAME.equalsIgnoreCase(pathName.getName());
                    }
                });
                // Likewise, the Elevation folder must hold exactly one DTED directory.
                elevationLayerLocation = dtedFolder != null && dtedFolder.length == 1 ? dtedFolder[0] : null;
            }
        }

        return elevationLayerLocation;
    }


    /**
     * Get the name of the map cache from the specified location
     * @param location path to map cache
     * @return the map cache name or null if not existing
     */
    public static String getMapCacheName(String location) {
        File file = new File(location);
        return file.exists() ? file.getName() : null;
    }


    /**
     * Checks whether the specified location is a the actual elevation layer location
     * @param location path to check
     * @return true if it is an elevation location
     */
    public static boolean isElevationLayerLocation(String location) {
        boolean result = false;
        File elevationFolder = new File(location);
        if(elevationFolder.exists()) {
            String parent = elevationFolder.getParent();
            // Mirrors getElevationLayerLocation: a DTED directory whose parent is named Elevation,
            // ignoring case. A path with no parent component is rejected.
            result = elevationFolder.isDirectory() && DTED_FOLDER_NAME.equalsIgnoreCase(elevationFolder.getName())
                    && parent != null && ELEVATION_FOLDER_NAME.equalsIgnoreCase(new File(parent).getName());
        }
        return result;
    }

    /**
     * Checks whether the specified layer is of type elevation layer
     * @param layer to inspect
     * @return true if it is an elevation layer
     */
    public static boolean isElevationLayer(ILcdLayer layer) {
        // Matches only layers whose label is exactly ELEVATION_LAYER_LABEL.
        return ELEVATION_LAYER_LABEL.equals(layer.getLabel());
    }

    private static String buildFileName(String location, String fileName) {
        // Plain concatenation with no normalisation, so a location ending in a separator gives a
        // doubled separator.
        return location + File.separator + fileName;
    }
}
