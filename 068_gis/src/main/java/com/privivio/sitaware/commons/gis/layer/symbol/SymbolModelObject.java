package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.List;

/**
 * SymbolModelObject ReadOnly model object for WarFX
 */
public interface SymbolModelObject extends ShapeModelObject {

    /**
     * @return the points C2 list for symbols like corridor
     */
    public List<GisPoint> getPoints();

    /**
     * Update the points for model object.  
     * 
     * @param gisPoints to update the symbol for this few points
     */
    public void setPoints(List<GisPoint> gisPoints);

}
