package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Converter for points.
 */
public class PointsConverter {

    /**
     * This is a static utility and is never instantiated.
     */
    private PointsConverter() {

    }

    /**
     * Converts {@code Point} to {@code GisPoint}.
     *
     * @param point {@code Point} to convert
     *
     * @return converted {@code GisPoint}
     */
    public static GisPoint pointToGisPoint(Point point) {
        // Only latitude and longitude are copied, so any other data on the Point is not carried
        // over.
        return new GisPoint(point.getLatitude(), point.getLongitude());
    }

    /**
     * Converts {@code GisPoint} to {@code Point}.
     *
     * @param gisPoint {@code GisPoint} to convert
     *
     * @return converted {@code Point}
     */
    public static Point gisPointToPoint(GisPoint gisPoint) {

        // A new Point is built on each call. Only longitude and latitude are set, and every other
        // property keeps its default.
        Point point = new Point();
        point.setLongitude(gisPoint.longitude);
        point.setLatitude(gisPoint.latitude);

        return point;
    }

    /**
     * Converts list of {@code GisPoint} into a list of {@code Point}.
     *
     * @param gisPoints list of {@code GisPoint} to convert
     *
     * @return list of converted {@code Point}s
     */
    public static List<Point> gisPointsToPoints(List<GisPoint> gisPoints) {
        // Order is kept. A null element makes gisPointToPoint throw NullPointerException.
        return gisPoints.stream().map(PointsConverter::gisPointToPoint).collect(Collectors.toList());
    }



}
