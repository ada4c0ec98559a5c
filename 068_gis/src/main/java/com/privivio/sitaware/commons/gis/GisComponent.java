package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.List;

import javax.swing.JComponent;

/**
 * This interface is used to declare a GisComponent, a GIS component contains both a map and often several layers.
 */
public interface GisComponent {

    /**
     * Gets the container for this gis map.
     * The container is null until the component is initialized.
     *
     * @return gis map container
     * @see GisFactory
     */
    @CallFromEDT
    JComponent getContainer();

    /**
     * Gets the view control of the map
     *
     * @return the view control
     */
    @CallFromEDT
    GisViewControl getViewControl();

    /**
     * Returns Gets the control used to add/remove and save backgrounds maps.
     *
     * @return the Gis maps control
     */
    @CallFromEDT
    GisMapsControl getMapsControl();

    /**
     * Gets the layer control interface to the GIS.
     *
     * @return the layer control
     */
    @CallFromEDT
    GisLayerControl getLayerControl();

    /**
     * Gets the interaction control interface to the GIS.
     *
     * @return the interaction control
     */
    @CallFromEDT
    GisInteractionControl getInteractionControl();

    /**
     * Returns a list of geodesic lines (GisLine) based on the set of input points.<br> The method detects intersections of user's 
     * line with earth's map layers. The intersected line segments are placed in groups of lines, each group has maintains the line 
     * segments order from the input points.
     * <p>
     * @param inputPoints - List of geodesic points as input
     * @return - List of groups of geodesic lines
     */
    @Deprecated
    @CallFromEDT
    List<GisLine> getIntersectedLinePoints(List<GisPoint> inputPoints);

    /**
     * Return a list of geodesic lines based on the set of input points. The method detects intersections of user's area with
     * earth's map layers, returned line then represent minimal area between intersections of user's area and map layers.
     *
     * @param inputPoints list of geodesic points as input
     * @return a list of lines created from intersections between input area and map layers.
     */
    @Deprecated
    @CallFromEDT
    List<GisLine> getIntersectedAreaPoints(List<GisPoint> inputPoints);

    /**
     * Method return map point for whose arrow is designed to be drawn - arrow with arrow's head positioned on the returned
     * point contains whole input line - thus if whole input line is below the return tip ends in away direction. Returned point
     * is point for which search min and max distance to input points is the smallest.
     *
     * @param inputPoints the input points
     * @return the point for whose arrow is designed to be drawn
     */
    @Deprecated
    @CallFromEDT
    GisPoint getArrowHeadPoint(List<GisPoint> inputPoints);

    /**
     * Gets whole line between two geodesic points.
     *
     * @param pointA one geodesic point on the line.
     * @param pointB other geodesic point on the line.
     *
     * @return whole line between two geodesic points.
     */
    @Deprecated
    @CallFromEDT
    GisLine getLineBetweenPoints(GisPoint pointA, GisPoint pointB);

    /**
     * Gets height between of line defined by two geodesic points.
     *
     * @param pointA one geodesic point on the line.
     * @param pointB other geodesic point on the line.
     *
     * @return height between of line defined by two geodesic points.
     */
    @Deprecated
    @CallFromEDT
    double getHeightBetweenPoints(GisPoint pointA, GisPoint pointB);

    /**
     * Gets the GeoTools unit of the GIS.
     * @return the GeoTools unit
     */
    @CallFromEDT
    GeoTools getGeoTools();

    /**
     * Gets the terrain analysis unit of the GIS.
     * @return the terrain analysis unit
     */
    @CallFromEDT
    TerrainAnalysis getTerrainAnalysis();

    /**
     * Gets the Range Rings unit of the GIS.
     * @return the Range Rings unit
     */
    @CallFromEDT
    RangeRings getRangeRings();

    /**
     * Gets the Honesty Traces unit of the GIS.
     * @return the Honesty Traces unit
     */
    @CallFromEDT
    HonestyTraces getHonestyTraces();

    /**
     * Get the {@link GisAoiControl} of the GIS. Shall be used when an important area shall be defined.
     * @return the control
     */
    @CallFromEDT
    GisAoiControl getAoiControl();
}
