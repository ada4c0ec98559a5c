/*
 * Picks the deleter that removes one side's copy of a map, according to that map's type. If the
 * difference lacks a map on either side, a NullFileDeleter is returned. The same happens for a
 * type with no case here, after an error is logged.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.MapsContentDifference;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.MapsDataContentProvider;

import java.nio.file.Paths;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapDeleterFactory {
    private static Logger logger = LoggerFactory.getLogger(MapDeleterFactory.class);

    public static MapDeleter create(MapsContentDifference mapsContentDifference, DataContentProvider.Source source, MapsDataContentProvider mapsDataContentProvider) {
        if (!mapsContentDifference.hasMapsOnBothSides()) {
            return new NullFileDeleter();
        }

        // The source names the side being kept. For LOCAL the remote map is chosen for deletion;
        // for any other source the local map is chosen.
        final BackgroundMapInternal mapToDelete = source == DataContentProvider.Source.LOCAL ? mapsContentDifference.getRemoteMap() : mapsContentDifference.getLocalMap();
        switch (mapToDelete.getMapType()) {

            case CLIP_AND_SHIP:
                // Clip-and-ship deletion also receives every map on the same side as the map being
                // removed. Remote maps are looked up under the difference's remote path made
                // absolute, and their values are handed to the deleter.
                Map<String, BackgroundMapInternal> allMaps = source == DataContentProvider.Source.LOCAL ? mapsDataContentProvider.getRemoteMap(Paths.get(mapsContentDifference.getRemotePath()).toAbsolutePath()) : mapsDataContentProvider.getLocalMap();
                return new ClipNShipMapDeleter(mapToDelete, allMaps.values());

            case ESRI_CACHE:
            // ESRI cache and the second clip-and-ship type share one deleter.
            case CLIP_AND_SHIP_2:
                return new EsriCacheMapDeleter(mapToDelete);

            case GEOTIFF:
                return new GeoTiffMapDeleter(mapToDelete);

            case SHAPE:
                return new ShapeMapDeleter(mapToDelete);

            case MR_SID:
                return new MrSidMapDeleter(mapToDelete);

            case GEOPDF:
                return new GeospatialPdfMapDeleter(mapToDelete);

            case CADRG:
                return new CadRgMapDeleter(mapToDelete);

            default:
                logger.error("Data Copy Tool does not support map type : " + mapToDelete.getMapType());
                return new NullFileDeleter();
        }
    }
}
