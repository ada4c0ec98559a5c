/*
 * JAXB bean for TileImageInfo, describing how cached tile images are stored: format name,
 * compression quality and antialiasing flag, each read from the element named on its getter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representing the TileImageInfo from the Esri map cache XML.
 */
@XmlRootElement(name = "TileImageInfo")
public class TileImageInfo {
    /**
     * Kept as the raw string from CacheTileFormat; null if that element is missing.
     */
    private String cacheTileFormat;
    /**
     * A float, so the XML value is held at single precision; 0 when absent.
     */
    private float compressionQuality;
    private boolean antialiasing;

    @XmlElement(name = "CacheTileFormat")
    public String getCacheTileFormat() {
        return cacheTileFormat;
    }

    public void setCacheTileFormat(String cacheTileFormat) {
        this.cacheTileFormat = cacheTileFormat;
    }

    @XmlElement(name = "CompressionQuality")
    public float getCompressionQuality() {
        return compressionQuality;
    }

    public void setCompressionQuality(float compressionQuality) {
        this.compressionQuality = compressionQuality;
    }

    @XmlElement(name = "Antialiasing")
    public boolean isAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }
}
