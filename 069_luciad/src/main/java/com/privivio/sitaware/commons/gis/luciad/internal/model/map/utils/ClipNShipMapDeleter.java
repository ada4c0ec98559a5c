/*
 * Deletes an XML-described map together with the layer data it references, keeping any layer
 * filename that the given CLIP_AND_SHIP maps reference more than once. Layer counts are taken
 * first. This map's layers are then removed by format, and the map's own file is deleted last. An
 * interrupt or an IOException stops the process partway and leaves the map file in place.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;
import com.privivio.sitaware.commons.gis.luciad.map.Layer;
import com.privivio.sitaware.commons.gis.luciad.map.LayerFormat;
import com.privivio.sitaware.commons.gis.luciad.map.Map;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ClipNShipMapDeleter extends MapDeleter {
    private static Logger logger = LoggerFactory.getLogger(ClipNShipMapDeleter.class);
    private LayerDeleter layerDeleter;
    /**
     * Only entries of type CLIP_AND_SHIP in this collection count toward deciding whether a layer
     * is shared.
     */
    private Collection<BackgroundMapInternal> allMaps;

    public ClipNShipMapDeleter(BackgroundMapInternal map, Collection<BackgroundMapInternal> allMaps) {
        super(map);
        layerDeleter = new LayerDeleter();
        this.allMaps = allMaps;
    }

    @Override
    public void delete() throws IOException {
        // Suppose map A lists layers x and y and map B lists y. The counts are x=1 and y=2, so
        // deleting A removes x and keeps y.
        Collection<String> layersMentionedMoreThanOnce = getLayersMentionedMoreThanOnce();

        for (Layer layer : getMapsLayers()) {
            // Checked before each layer so the caller can cancel; any layers already deleted stay
            // deleted.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (!layersMentionedMoreThanOnce.contains(layer.getFilename())) {
                layerDeleter.delete(layer);
            }
        }
        deleteFile(Paths.get(getMap().getFile().toURI()));
    }

    private List<Layer> getMapsLayers() {
        Map map = (Map) getMap().getMap();
        return map.getLayers().getLayer();
    }

    private Collection<String> getLayersMentionedMoreThanOnce() {
        java.util.Map<String, Integer> layerIntegerMap = getLayerToIntegerMap();
        Collection<String> layersMentionedMoreThanOnce = new ArrayList<>();
        // Sharing is decided by exact filename strings, and a layer listed twice in the same map
        // also counts as 2.
        for (String filename : layerIntegerMap.keySet()) {
            if (layerIntegerMap.get(filename) > 1) {
                layersMentionedMoreThanOnce.add(filename);
            }
        }
        return layersMentionedMoreThanOnce;
    }

    private java.util.Map<String, Integer> getLayerToIntegerMap() {
        java.util.Map<String, Integer> layerIntegerMap = new HashMap<>();
        Collection<BackgroundMapInternal> maps = getAllClipNCacheMaps();
        for (BackgroundMapInternal map : maps) {
            Map clipMap = (Map) map.getMap();
            for (Layer layer : clipMap.getLayers().getLayer()) {
                String filename = layer.getFilename();
                if (layerIntegerMap.containsKey(filename)) {
                    Integer integer = layerIntegerMap.get(filename);
                    integer++;
                    layerIntegerMap.put(filename, integer);
                } else {
                    layerIntegerMap.put(filename, 1);
                }
            }
        }
        return layerIntegerMap;
    }

    private Collection<BackgroundMapInternal> getAllClipNCacheMaps() {
        Collection<BackgroundMapInternal> result = new ArrayList<>();
        for (BackgroundMapInternal map : allMaps) {
            if (map.getMapType() == BackgroundMapInternal.BackgroundMapType.CLIP_AND_SHIP) {
                result.add(map);
            }
        }
        return result;
    }

    private static class LayerDeleter {
        public void delete(Layer layer) throws IOException {
            // DEM removes the parent directory of the layer file, HQ_CACHE and DTED treat the
            // filename as a directory, and GEOTIFF and SHAPE remove matching sibling files. Any
            // other format is only logged.
            switch (layer.getLayerFormat()) {
                case DEM:
                    File file = new File(layer.getFilename());
                    String parent = file.getParent();
                    // A filename with no parent component deletes nothing.
                    if (parent != null) {
                        deleteDirectory(Paths.get(parent));
                    }
                    break;
                case GEOTIFF:
                    deleteLayerWithFilter(layer);
                    break;
                case HQ_CACHE:
                case DTED:
                    deleteDirectory(Paths.get(layer.getFilename()));
                    break;
                case SHAPE:
                    deleteLayerWithFilter(layer);
                    break;
                default:
                    logger.error("Data Copy Tool does not support layer type : " + layer.getLayerFormat());
                    break;
            }
        }

        private void deleteLayerWithFilter(Layer layer) throws IOException {
            File layerFile = new File(layer.getFilename());
            File parentFile = layerFile.getParentFile();
            if (!parentFile.exists()) {
                return;
            }

            FilenameFilter filter;
            if (layer.getLayerFormat() == LayerFormat.GEOTIFF) {
                filter = new GeoTiffLayerFilenameFilter(layerFile.getName());
            } else if (layer.getLayerFormat() == LayerFormat.SHAPE) {
                filter = new ShapeLayerFilenameFilter(layerFile.getName());
            } else {
                logger.error("No associated filter for this layer type : " + layer.getLayerFormat());
                return;
            }

            // Only files that the format's filter accepts are removed; for example, GeoTIFF
            // "m.tif" also takes "m.tab" and "m.tfw".
            for (File file : parentFile.listFiles(filter)) {
                deleteFile(Paths.get(file.toURI()));
            }

            // The directory is removed only when it is left empty, so unrelated files keep it.
            if (parentFile.list().length == 0) {
                deleteDirectory(Paths.get(parentFile.toURI()));
            }
        }
    }
}
