package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.util.concurrent.CountDownLatch;

/**
 * Class responsible for calculating geo measurements data using supplied {@code GeoTools} implementation. If {@code
 * GeoTools} service is not available then the calculations methods will block until the service is available.
 */
public class GeoDataCalculator {

    /**
     * The singleton is created eagerly when the class loads. It is shared by every caller that
     * needs geo calculations.
     */
    private static final GeoDataCalculator INSTANCE = new GeoDataCalculator();

    public static GeoDataCalculator instance() {
        return INSTANCE;
    }

    private GeoDataCalculator() {

    }

    /**
     * The latch has a count of 1 and is released by the first setGeoTools call. Until then every
     * calculation blocks, and after that none do.
     */
    private final CountDownLatch geoToolsWaiter = new CountDownLatch(1);

    private GeoTools geoTools;

    /**
     * Sets actuall {@code GeoTools} implementation.
     *
     * @param geoTools implementation of {@code GeoTools} service
     */
    public void setGeoTools(GeoTools geoTools) {
        // The field is assigned before the latch is released, so threads leaving await never see a
        // null geoTools.
        this.geoTools = geoTools;
        notifyGeoToolsSet();
    }

    /**
     * Calculates the distance between given {@code Point}s in meters. If {@code GeoTools} service is not available the
     * calculations will wait for it.
     *
     * @param startPoint {@code Point} representing start point
     * @param endPoint {@code Point} representing end point
     *
     * @return the distance in meter between given {@code Point}s (start and end), ignore {@code Altitude}s
     */
    public double calculateDistance(Point startPoint, Point endPoint) {
        // This blocks with no timeout until setGeoTools has been called at least once.
        waitForGeoTools();
        return geoTools.getGeodesicDistance(PointsConverter.pointToGisPoint(startPoint), PointsConverter.pointToGisPoint(endPoint));
    }

    /**
     * Calculates the azimuth in degrees between given {@code Point}s.
     *
     * @param startPoint {@code Point} representing start point
     * @param endPoint {@code Point} representing end point
     *
     * @return the azimuth in degrees between given {@code Point}s (start and end), ignore {@code Altitude}s
     */
    public double calculateAzimuth(Point startPoint, Point endPoint) {
        waitForGeoTools();
        // Only latitude and longitude reach GeoTools, because pointToGisPoint drops everything
        // else.
        double azimuthInRadians = geoTools.getAzimuth(PointsConverter.pointToGisPoint(startPoint), PointsConverter.pointToGisPoint
                (endPoint));
        // GeoTools returns radians and this method promises degrees.
        return DistanceUtil.radiansToDegree(azimuthInRadians);
    }

    /**
     * Looks for a {@code Point} on given distance and azimuth from given start {@code Point}.
     *
     * @param startPoint start {@code Point}
     * @param distance the distance from start {@code Point} to the {@code Point} that we are looking for
     * @param azimuth the azimuth from start {@code Point} to the {@code Point} that we are looking for
     *
     * @return {@code Point} instance located on given distance and azimuth relative to start point
     */
    public Point calculatePoint(Point startPoint, double distance, double azimuth) {
        waitForGeoTools();
        // distance and azimuth are passed through unchanged. The resulting Point carries only
        // latitude and longitude.
        return PointsConverter.gisPointToPoint(geoTools.getGeodesicPoint(PointsConverter.pointToGisPoint(startPoint), distance,
                azimuth));
    }

    /**
     * Wait for GeoTools service.
     */
    private void waitForGeoTools() {
        try {
            this.geoToolsWaiter.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting surfaces as an unchecked exception that wraps the
            // InterruptedException.
            throw new RuntimeException(e);
        }
    }

    private void notifyGeoToolsSet() {
        this.geoToolsWaiter.countDown();
    }
}
