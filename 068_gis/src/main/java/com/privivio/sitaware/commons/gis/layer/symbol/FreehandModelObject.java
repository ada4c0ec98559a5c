package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.List;

/**
 * Implementation of free hand drawing shapes on map.<br>
 * Rubberband visualization is enabled while drawing (two point shape)
 */
public interface FreehandModelObject extends ShapeModelObject {
    
    /**
     * @return the points C2 list for polyline
     * 
     */
    public List<List<GisPoint>> getPoints();

    /**
     * Append new point to polyline
     * 
     * @param point {@code GisPoint}
     */
    public void appendPoint(GisPoint point);
    
    /**
     * Start a new segment of the {@code FreehandModelObject}
     * @param point to add
     */
    public void startSegment(GisPoint point);

    /**
     * Remove the last segment in {@code FreehandModelObject }
     */
    public void removeLastSegment();
}
