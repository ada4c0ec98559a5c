/*
 * Presents a terrain analysis domain object as a single Luciad lon/lat point at a given position,
 * while keeping the domain object so the terrain analysis layer can look it up.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;

import java.io.Serializable;

public class TerrainAnalysisPointToLuciadObjectAdapter extends TLcdLonLatPoint implements TerrainAnalysisObjectToLuciadObjectAdapter, Serializable {

    private TerrainAnalysisGisModelObject gisObject;

    public TerrainAnalysisPointToLuciadObjectAdapter(TerrainAnalysisGisModelObject gisObject, ILcdPoint point) {
        super(point);
        this.gisObject = gisObject;
    }

    /**
     * Overload for TLcdLonLatPoint arguments. Both constructors pass the point to the superclass
     * constructor and store the same domain object.
     */
    public TerrainAnalysisPointToLuciadObjectAdapter(TerrainAnalysisGisModelObject gisObject, TLcdLonLatPoint point) {
        super(point);
        this.gisObject = gisObject;
    }

    @Override
    public TerrainAnalysisGisModelObject getGisObject() {
        return gisObject;
    }
}
