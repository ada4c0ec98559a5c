package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.container.PointBearingContainer;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;

import java.awt.Point;
import java.util.Collection;
import java.util.List;

/**
 * This is an interface for GeoTools. Geotools contain base GIS functions like calculating distances or azimuths.
 */
public interface GeoTools {
    /**
     * The returned factory creates caches that save and reload GeotoolsAdaptor results as files.
     * Each createGeotoolsCache overload takes a cache name and directory, so several caches can
     * coexist side by side.
     */
    GeotoolsCacheFactory getGeotoolsCacheFactory();
    
    /**
     * Enumeration for the types of data available to show in the map
     */  
    enum TextualRepresentationFormat {
        /**
         * These constants drive both directions: getTextualRepresentation renders a point in one
         * of them, and getPointFromTextualRepresentation parses text back. A constant added here
         * must therefore be handled by both the rendering and the parsing implementations.
         * Renaming one changes name() and valueOf() results, and reordering changes ordinal() and
         * values() order. Callers that persist these values rely on both staying stable. This enum
         * is separate from CoordinateSystemType, which has its own parsing overload and covers
         * only three systems.
         */
        LatLonDecMin, LatLonNSWE, LatLonNSWEMinutes, Mgrs, Utm, LatLonDecimal, LatLonDegMinSecMs, LatLonDegMindec
    };

    /**
     * Gets a textual representation of the point
     * @param point the point to represent
     * @return String representation
     */
    String getTextualRepresentation(GisPoint point);

    /**
     * Gets a textual representation of the point
     * @param point the point to represent
     * @param format The format of the textual representation
     * @return String representation
     */
    String getTextualRepresentation(GisPoint point, TextualRepresentationFormat format);

    /**
     * Gets a geodesic point from start point (with azimuth and distance)
     * @param startPoint start point
     * @param azimuth azimuth
     * @param distance distance from start point in meters
     * @return Geodesic point computed from start point
     */
    GisPoint getGeodesicPoint(GisPoint startPoint, double azimuth, double distance);

    /**
     * Converts a point in the view to a geodesic point.
     * @param viewPoint Point to convert
     * @return Geodesic point
     */
    GisPoint convertViewPointToGeodesicPoint(Point viewPoint);

    /**
     * Convert a geodesic point to a point in the view
     * @param geodesicPoint Point to convert
     * @return The converted point
     */
    Point convertGeodesicPointToViewPoint(GisPoint geodesicPoint);

    /**
     * Gets distance between two geodesic points
     * @param p1 first point
     * @param p2 second point
     * @return distance
     */
    double getGeodesicDistance(GisPoint p1, GisPoint p2);

    /** 
     * Simplifies a polyline by removing points that aren't needed
     * @param polyLinePoints the points in the polyline
     * @param accuracy - The tolerance (in maps units) of the algorithm. If two points are within accuracy units of each other they will 
     * be merged to one point. Higher accuracy gives lower possibility of regions (cycles) in resulting simplified polyLine.
     */
    List<GisPoint> simplifyPolyLine(List<GisPoint> polyLinePoints, double accuracy);

    /**
     * Gets the index of the point in an array closes to a specific coordinate
     * @param points The points in the array
     * @param point The coordinate
     * @return The index of the point closes to the coordinate or -1 if no points are in the list
     */
    int calculateNearestPoint(List<GisPoint> points, GisPoint point);

    /**
     * Gets the nearest point on the polyline
     * @param points The coordinates forming the polyline
     * @param point The point to find nearest point too
     * @param nearestIndices The index in the polyline where the coordinate is, an array is used to be able to get multiple return values. The 
     * output value will be stored in the first position [0] of the array.
     * @return The nearest point or null if input point is on the line
     */
    GisPoint calculateNearestPointOnPolyline(List<GisPoint> points, GisPoint point, int[] nearestIndices);
    
    /**
     * Finds OTH coordinates in the message text
     * @param message contains text to be searched
     * @return List of OTH points as (bearing/mils/range)
     */
    List<String> findCoordinatesInText(String message);
    
    /**
     * Gets a point from a textual representation, the format is expected to be one of the described
     * at {@link GeoTools.TextualRepresentationFormat}
     * @param textualRepresentation Representation to create a point from
     * @return The GisPoint from the representation
     */
    GisPoint getPointFromTextualRepresentation(String textualRepresentation);

    /**
     * Gets a point from a textual representation
     * @param textualRepresentation Representation to create a point from
     * @param representation The expected format of the representation
     * @return The GisPoint from the representation
     */
    GisPoint getPointFromTextualRepresentation(String textualRepresentation, CoordinateSystemType representation);
    
    /**
     * Utility method for doing calculations. Calculate the straight line intersection of two half lines defined by their
     * base-points and angle[radians].
     * @param point1 Point making line one
     * @param bearing1 Angle in radians for line one
     * @param point2 Point making line two
     * @param bearing2 Angle in radians for line two
     * @return The intersect point, or <code>null</code> if no point exists
     */
    GisPoint calculateLineIntersection(GisPoint point1, double bearing1, GisPoint point2, double bearing2);

    /**
     * Utility method for doing calculating. Calculate the intersection for the point on two lines that is closes to the first points
     * and is on the first lines right direction. Both lines is defined bu their base-points and angles[radians].
     * <p>Does NOT take into account if the  intersection is on the two lines left direction.
     * @param point1 Point making the base-point for line one
     * @param bearing1 Angle in radians for line one
     * @param point2 Point making the base-point for line two
     * @param bearing2 Angle in radians for the line two
     * @return The intersect point, or <code>null</code> if no point exists
     */
    GisPoint calcClosestIntersection(GisPoint point1, Double bearing1, GisPoint point2, Double bearing2);
    
    /**
     * Returns the center between all the points
     * @param points Points to find the center of
     * @return The center point
     */
    GisPoint calculateCenterPoint(Collection<GisPoint> points);
    
    /**
     * Calculates triangulation on basis of 2 or 3 bearings
     * @param pointBearings a List of point bearings 2 or 3
     * @return calculated point or null
     */
    GisPoint calculateTriangulation(List<PointBearingContainer> pointBearings);

    /**
     * Turn around given angle around 180 degrees
     * @param angle the angle in degrees
     * @return angle turned around
     */
    Double turnAroundDegree(double angle);
    
    /**
     * Get azimuth between two points
     * @param from Point to make azimuth from
     * @param to Point to make azimuth to
     * @return azimuth in degrees
     */
    double getAzimuth(GisPoint from, GisPoint to);

    /**
     * Gets the magnetic declination at point, correction in azimuth to map true north.
     * <p>It may be a relatively small deviation and often fixed, i.e the same for an area
     * @param point the point to get declination for
     * @return declination at point
     */
    double getMagneticDeclinationAt(GisPoint point);
    
    /**
     * This methods returns the angle between astronomical north (the direction along a meridian towards the North Pole) 
     * and the grid north, i.e. the vertical line on a map (UTM).
     * @param point the point to get grid convergence
     * @return angle in degrees
     */
    double getGridConvergenceAt(GisPoint point);
    
    /**
     * Get the height of given point above sea level
     * @param point point
     * @return The altitude, or null if unavailable
     */
    Double getAltitudeAboveSeaLevel(GisPoint point);
   
    /**
     * Gets a point from a textual representation, the format is expected to be one of the described
     * at {@link GeoTools.TextualRepresentationFormat}
     * @param textualRepresentation Representation to create a point from
     * @param format The expected format of the representation
     * @return The GisPoint from the representation
     */ 
    GisPoint getPointFromTextualRepresentation(String textualRepresentation, TextualRepresentationFormat format);
    
    /**
     * Adds a distance selection listener
     * @param selectionListener The listener to add
     */
    void addDistanceSelectionListener(GisSelectionListener<DistanceGisModelObject> selectionListener);
    
    /**
     * Adds a range ring selection listener
     * @param selectionListener The listener to add
     */
    void addRangeRingsSelectionListener(GisSelectionListener<RangeRingsGisModelObject> selectionListener);  
    
    /**
     * Adds a range ring fan selection listener
     * @param selectionListener The listener to add
     */
    void addRangeRingsFanSelectionListener(GisSelectionListener<RangeRingsFanGisModelObject> selectionListener);  
    
    /**
     * Adds a TEA selection listener
     * @param selectionListener The listener to add
     */
    void addTerrainAnalysisSelectionListener(GisSelectionListener<TerrainAnalysisGisModelObject> selectionListener);

    /**
     * Check if the point is within the screen pixels. The margin is given in percent of the screen width, i.e. 0.5 is half a screen from 
     * the left edge and half from the right
     * @param margin margin to use to check, the maximal value is 0.5, meaning only the edges 
     * @param point point to check 
     * @return true if the point is within the screen pixels
     */
    boolean isPointWithinViewport(double margin, GisPoint point);
}
