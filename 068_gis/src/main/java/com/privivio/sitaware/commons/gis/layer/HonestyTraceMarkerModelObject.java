/*
 * Models one marker on an honesty trace: a position built from latitude and longitude, a time held
 * as a long, a marker type and an optional colour. The nested MarkerPointType enum ties each type
 * to the image file name used to draw it, read through getImgName.
 */
package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.awt.Color;

public class HonestyTraceMarkerModelObject implements GisModelObject {

    private GisPoint gisPoint;
    private long markerTime;
    private MarkerPointType pointType;
    private Color color;

    public HonestyTraceMarkerModelObject(double latitude, double longitude, long markerTime, MarkerPointType pointType, Color color) {
        this.gisPoint = new GisPoint(latitude, longitude);
        this.markerTime = markerTime;
        this.pointType = pointType;
        this.color = color;
    }

    /**
     * Without a colour argument the colour stays null until setColor is called.
     */
    public HonestyTraceMarkerModelObject(double latitude, double longitude, long markerTime, MarkerPointType pointType) {
        this.gisPoint = new GisPoint(latitude, longitude);
        this.markerTime = markerTime;
        this.pointType = pointType;
    }

    @Override
    public Object getId() {
        return null;
    }

    public GisPoint getGisPoint() {
        return gisPoint;
    }

    /**
     * Latitude and longitude are read straight from the GisPoint built in the constructor, so they
     * always match getGisPoint.
     */
    public double getLatitude() {
        return gisPoint.latitude;
    }

    public double getLongitude() {
        return gisPoint.longitude;
    }

    public long getMarkerTime() {
        return markerTime;
    }

    public MarkerPointType getPointType() {
        return pointType;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Each constant carries a fixed image name passed to the enum constructor.
     */
    public enum MarkerPointType{
        INTERVAL("marker-grey.png"),
        START_POINT("marker-green.png"),
        END_POINT("marker-red.png"),
        DELAY("marker-yellow.png"),
        DTG("marker-blue.png");

        private String imgName;

        MarkerPointType(String imgName) {
            this.imgName = imgName;
        }

        public String getImgName() {
            return imgName;
        }
    }
}
