/*
 * JAXB bean for TileCacheInfo, the tiling grid of the cache. It holds a spatial reference, a tile
 * origin, tile column and row counts, DPI and the list of detail levels, each bound to the child
 * element named on its getter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *  Defines the tile format (see TileCacheInfo in the map cache XML).
 */
@XmlRootElement(name = "TileCacheInfo")
public class TileCacheInfo {
    private SpatialReference spatialReference;
    private TileOrigin tileOrigin;
    /**
     * TileCols and TileRows are plain ints that default to 0 when their elements are missing, as
     * does dpi.
     */
    private int tileCols;
    private int tileRows;
    private int dpi;
    /**
     * Wraps the LODInfo children in an ArrayOfLODInfo; unlike that class's own list getter, this
     * field stays null when the LODInfos element is absent, so callers must check it before
     * calling getLODInfo.
     */
    private ArrayOfLODInfo LODInfos;

    @XmlElement(name = "SpatialReference")
    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    @XmlElement(name = "TileOrigin")
    public TileOrigin getTileOrigin() {
        return tileOrigin;
    }

    public void setTileOrigin(TileOrigin tileOrigin) {
        this.tileOrigin = tileOrigin;
    }

    @XmlElement(name = "TileCols")
    public int getTileCols() {
        return tileCols;
    }

    public void setTileCols(int tileCols) {
        this.tileCols = tileCols;
    }

    @XmlElement(name = "TileRows")
    public int getTileRows() {
        return tileRows;
    }

    public void setTileRows(int tileRows) {
        this.tileRows = tileRows;
    }

    @XmlElement(name = "DPI")
    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    @XmlElement(name = "LODInfos")
    public ArrayOfLODInfo getLODInfos() {
        return LODInfos;
    }

    public void setLODInfos(
            ArrayOfLODInfo LODInfos) {
        this.LODInfos = LODInfos;
    }
}
