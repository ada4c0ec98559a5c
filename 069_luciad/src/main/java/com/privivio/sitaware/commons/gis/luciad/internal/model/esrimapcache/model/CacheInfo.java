package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class for unmarshalling the ESRI map cache XML.
 */
@XmlRootElement(name = "CacheInfo")
public class CacheInfo {
    /**
     * JAXB binds these through the annotated getters paired with their setters, so each setter
     * must keep the getter's property name. A field stays null when its element is missing from
     * the XML.
     */
    private TileCacheInfo tileCacheInfo;
    private TileImageInfo tileImageInfo;
    private CacheStorageInfo cacheStorageInfo;

    /**
     * Get ESRI map cache info.
     * @return TileCacheInfo.
     */
    @XmlElement(name = "TileCacheInfo")
    public TileCacheInfo getTileCacheInfo() {
        return tileCacheInfo;
    }

    public void setTileCacheInfo(TileCacheInfo tileCacheInfo) {
        this.tileCacheInfo = tileCacheInfo;
    }

    /**
     * Get specifications for image of cached tile.
     * @return TileImageInfo.
     */
    @XmlElement(name = "TileImageInfo")
    public TileImageInfo getTileImageInfo() {
        return tileImageInfo;
    }

    public void setTileImageInfo(TileImageInfo tileImageInfo) {
        this.tileImageInfo = tileImageInfo;
    }

    /**
     * Get storage info.
     * @return CacheStorageInfo.
     */
    @XmlElement(name = "CacheStorageInfo")
    public CacheStorageInfo getCacheStorageInfo() {
        return cacheStorageInfo;
    }

    public void setCacheStorageInfo(CacheStorageInfo cacheStorageInfo) {
        this.cacheStorageInfo = cacheStorageInfo;
    }
}
