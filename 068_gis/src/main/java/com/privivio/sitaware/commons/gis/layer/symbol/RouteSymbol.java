package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.List;

/**
 * GIS Route model object
 */
public interface RouteSymbol extends ShapeModelObject {
    
    /**
     * Get points of the {@code RouteSymbol}.
     * 
     * @return points C2 list for polyline
     */
    List<GisWayPoint> getPoints();

    /**
     * Get the name of the routes.
     *
     * @return The route name
     */
    String getRouteName();
    
    /**
     * Gets the march speed selected for the route
     *
     * @return The march speed
     */
    Integer getMarchSpeed();

    /**
     * Set way points for the route
     *
     * @param initalPoints List of way points to be placed
     */
    void setPoints(List<GisWayPoint> initalPoints);

    /**
     * Update the points of the route
     *
     * @param initalPoints List of way points to be placed
     */
    void updatePoints(List<GisPoint> initalPoints);

    /**
     * Append point to the end of the {@code RouteSymbol}.
     * 
     * @param gisPoint to append
     */
    void appendPoint(GisPoint gisPoint);

    /**
     * Insert point to the provided index of the {@code RouteSymbol}.
     * 
     * @param index where the point should be added
     * @param gisPoint to insert to the route
     */
    void insertPoint(int index, GisPoint gisPoint);

    /**
     * Remove {@code GisPoint} of the provided index from the {@code RouteSymbol}.
     * 
     * @param index to removed
     */
    void removePoint(int index);

    /**
     * Modified the {@code GisWayPoint} of the provided index for the {@code RouteSymbol}.
     * @param index to modify
     */
    void modifyPoint(int index);
}
