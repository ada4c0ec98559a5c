/*
 * Holds one honesty trace for map display: its full list of points, a colour and display name
 * given at construction but changeable by setters, plus a list of displayed points and a selected
 * point that start as null and are set later. Callers should test hasDisplayPoints before using
 * the displayed list.
 */
package com.privivio.sitaware.commons.gis.layer;

import java.awt.Color;
import java.util.List;

/**
 * The class containing all the needed information for displaying a single honesty trace on the map
 */
public class HonestyTraceGisModelObject implements GisModelObject {

    private List<HonestyTracePoint> gisPoints;
    private List<HonestyTracePoint> displayedPoints;
    private Color color;
    private String displayName;
    private HonestyTracePoint selectedPoint;

    public HonestyTraceGisModelObject(List<HonestyTracePoint> gisPoints, Color color, String displayName) {
        this.gisPoints = gisPoints;
        this.color = color;
        this.displayName = displayName;
    }

    public List<HonestyTracePoint> getPoints() {
        return gisPoints;
    }

    public List<HonestyTracePoint> getDisplayedPoints() {
        return displayedPoints;
    }

    /**
     * False both when no displayed list has been set and when it is empty, so a true result means
     * at least one displayed point.
     */
    public boolean hasDisplayPoints() {
        return displayedPoints != null && !displayedPoints.isEmpty();
    }

    public void setDisplayedPoints(List<HonestyTracePoint> displayedPoints) {
        this.displayedPoints = displayedPoints;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public Object getId() {
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public HonestyTracePoint getSelectedPoint() {
        return selectedPoint;
    }

    public void setSelectedPoint(HonestyTracePoint selectedPoint) {
        this.selectedPoint = selectedPoint;
    }
}
