/*
 * Holds a parsed Clip'n'Ship 2 map and its zoom layers as final values for callers to read.
 * ClipNShip2MapInfoParser builds it and then fills the layer list, adding one LayerInfo per layer
 * element. Corners and extents are four-element arrays read by index.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Map information of a Clip'n'Ship 2 map: its name, EPSG reference, corners and layers.
 * Version 1 maps keep the lon/lat corners on the map, later versions on each layer.
 */
public class ClipNShip2MapInfo {

    private final String mapName;
    /**
     * The parser truncates a parsed double, so a version attribute of 2.7 is stored as 2, and a
     * missing one gives 0.
     */
    private final int version;
    private final int wkid;
    /**
     * The order is north-west x, north-west y, south-east x, south-east y; the array is kept as
     * given, so fewer than four values make the corner getters throw.
     */
    private final double[] corners;
    private final List<LayerInfo> layerInfos = new ArrayList<>();

    ClipNShip2MapInfo(String mapName, int version, int wkid, double[] corners) {
        this.mapName = mapName;
        this.version = version;
        this.wkid = wkid;
        this.corners = corners;
    }

    public String getMapName() {
        return mapName;
    }

    public int getVersion() {
        return version;
    }

    public int getWKID() {
        return wkid;
    }

    public double getNorthWestX() {
        return corners[0];
    }

    public double getNorthWestY() {
        return corners[1];
    }

    public double getSouthEastX() {
        return corners[2];
    }

    public double getSouthEastY() {
        return corners[3];
    }

    /**
     * Returns the live list, not a copy, which is how the parser adds layers after construction.
     */
    public List<LayerInfo> getLayerInfos() {
        return layerInfos;
    }

    /**
     * One zoom level of the map: its tile folder, tile grid, scale, resolution and extent.
     */
    public static class LayerInfo {

        /**
         * The parser stores the map folder joined with the layer's path attribute, so a layer path
         * L0 becomes the L0 folder beside mapinfo.xml.
         */
        private final String path;
        private final int scale;
        private final int rows;
        private final int columns;
        private final double resolution;
        /**
         * The order is min x, min y, max x, max y, matching the getters below.
         */
        private final double[] extent;
        private final double[] corners;

        LayerInfo(String path, int scale, int rows, int columns, double resolution, double[] extent, double[] corners) {
            this.path = path;
            this.scale = scale;
            this.rows = rows;
            this.columns = columns;
            this.resolution = resolution;
            this.extent = extent;
            this.corners = corners;
        }

        public String getPath() {
            return path;
        }

        public int getScale() {
            return scale;
        }

        public int getRows() {
            return rows;
        }

        public int getColumns() {
            return columns;
        }

        public double getResolution() {
            return resolution;
        }

        public double getMinX() {
            return extent[0];
        }

        public double getMinY() {
            return extent[1];
        }

        public double getMaxX() {
            return extent[2];
        }

        public double getMaxY() {
            return extent[3];
        }

        public double getNorthWestX() {
            return corners[0];
        }

        public double getNorthWestY() {
            return corners[1];
        }

        public double getSouthEastX() {
            return corners[2];
        }

        public double getSouthEastY() {
            return corners[3];
        }
    }
}
