/*
 * Lists layer source formats whose XML text is exactly each constant's name.
 */
package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LayerFormat.
 */
@XmlType(name = "LayerFormat")
@XmlEnum
public enum LayerFormat {


    /**
     * Shapefile
     * 
     */
    SHAPE,

    /**
     * GeoTIFF raster image
     * 
     */
    GEOTIFF,

    DTED,

    DEM,

    HQ_CACHE,

    /**
     * Extension point
     * 
     */
    EXTENSION;

    public String value() {
        return name();
    }

    /**
     * valueOf needs the exact name: unknown text throws IllegalArgumentException, null throws
     * NullPointerException.
     */
    public static LayerFormat fromValue(String v) {
        return valueOf(v);
    }

}
