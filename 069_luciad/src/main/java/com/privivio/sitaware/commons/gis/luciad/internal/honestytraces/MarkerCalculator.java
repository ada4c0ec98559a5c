package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceMarkerModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Calculates the markers shown along an honesty trace.
 */
class MarkerCalculator {
    /**
     * Also serves as the pause limit. A trace staying within DISTANCE_THRESHOLD for longer than
     * this gets a DELAY marker.
     */
    private static final long TWENTY_MINUTES = 1200000L;

    private GisComponent gisComponent;
    private HonestyTraceGisModelObject honestyTraceGisModelObject;
    private long interval;
    /**
     * Measured in the units returned by getGeodesicDistance.
     */
    private final int DISTANCE_THRESHOLD = 20;

    /**
     * Constructor.
     *
     * @param gisComponent             the gis component.
     * @param honestyTraceGisModelObject the honesty trace object to calculate markers for
     * @param interval                 the time interval to calculate markers for.
     */
    public MarkerCalculator(GisComponent gisComponent, HonestyTraceGisModelObject honestyTraceGisModelObject, long interval) {
        this.gisComponent = gisComponent;
        this.honestyTraceGisModelObject = honestyTraceGisModelObject;
        this.interval = interval;

    }

    /**
     * Calculates and updates the interval markers list according to the interval value. Importantly, it will also add the
     * first and last point of the track to the marker list
     *
     * @return calculated interval markers.
     */
    public List<HonestyTraceMarkerToLuciadObjectAdaptor> calculateMarkers() {
        // Requires at least one displayed point, otherwise get(0) throws. A single point yields
        // only a start marker.
        List<HonestyTracePoint> points = honestyTraceGisModelObject.getDisplayedPoints();
        List<HonestyTraceMarkerToLuciadObjectAdaptor> markersAdaptors = new ArrayList<>();

        // Add the first marker with the time value of the first point.
        markersAdaptors.add(createStartMarker(points.get(0)));
        if (points.size() > 1) {
            // markers should not be added if interval has not been set
            if (interval != 0) {
                markersAdaptors.addAll(calculateIntermediatePoints());
            }

            // Add the last marker with the time value of the last point.
            markersAdaptors.add(createEndMarker(points.get(points.size() - 1)));
        }
        return markersAdaptors;
    }

    private List<HonestyTraceMarkerToLuciadObjectAdaptor> calculateIntermediatePoints() {
        List<HonestyTracePoint> points = honestyTraceGisModelObject.getDisplayedPoints();

        // use the default interval when -1 is given.
        interval = interval == -1 ? TWENTY_MINUTES : interval;
        long totalTime = 0;
        HonestyTracePoint pausePoint = points.get(0);
        double totalDistance = 0;
        List<HonestyTraceMarkerToLuciadObjectAdaptor> adaptors = new ArrayList<>();

        // go through each point and accumulate the elapsed time and distance
        for (int i = 1; i < points.size() - 1; i++) {
            HonestyTracePoint point = points.get(i);

            HonestyTracePoint prevPoint = points.get(i - 1);
            // Time elapsed since the last interval marker. It keeps growing during a pause, so the
            // first moving point afterwards can get a marker at once.
            totalTime += pointTime(point) - pointTime(prevPoint);

            boolean potentialPause;
            // Path length travelled since the last point that counted as moving.
            totalDistance += getDistance(prevPoint, point);

            if (totalDistance < DISTANCE_THRESHOLD && !point.isNoGpsEndPoint()) {
                potentialPause = true;
                // if the trace has stayed within the distance threshold for more than twenty minutes,
                // we consider the trace to not be moving anymore and thus add the point
                // with a delay marker
                if (pointTime(point) - pointTime(pausePoint) > TWENTY_MINUTES) {
                    // Interval and delay markers store the interval length in their time field.
                    // Start, end and DTG markers store an absolute time.
                    adaptors.add(createMarkerAdaptor(point, interval, HonestyTraceMarkerModelObject.MarkerPointType.DELAY));
                    pausePoint = point;
                }
            } else {
                potentialPause = false;
                // Movement beyond the threshold, or a no-GPS end point, ends the pause and
                // restarts the distance count from this point.
                totalDistance = 0;
                pausePoint = point;
            }

            // Example with a 20-minute interval and moving points every 7 minutes: totalTime goes
            // 7, 14, 21. The marker lands on the third point and the count resets to 0.
            if (isMarkerIntervalNeeded(potentialPause, point, totalTime, interval)) {
                // add interval marker
                adaptors.add(createMarkerAdaptor(point, interval, HonestyTraceMarkerModelObject.MarkerPointType.INTERVAL,
                        honestyTraceGisModelObject.getColor()));
                totalTime = 0;
            }
        }
        return adaptors;
    }

    private long pointTime(HonestyTracePoint point) {
        return point.getTime().getTime();
    }

    private HonestyTraceMarkerToLuciadObjectAdaptor createStartMarker(HonestyTracePoint point) {
        return createMarkerAdaptor(point, point.getTime().getTime(), HonestyTraceMarkerModelObject.MarkerPointType.START_POINT);
    }

    private HonestyTraceMarkerToLuciadObjectAdaptor createEndMarker(HonestyTracePoint point) {
        return createMarkerAdaptor(point, point.getTime().getTime(), HonestyTraceMarkerModelObject.MarkerPointType.END_POINT);
    }

    public static HonestyTraceMarkerToLuciadObjectAdaptor createMarkerAdaptor(HonestyTracePoint point, long pointTime, HonestyTraceMarkerModelObject.MarkerPointType markerPointType, Color color) {
        return new HonestyTraceMarkerToLuciadObjectAdaptor(new HonestyTraceMarkerModelObject(point.getLatitude(), point.getLongitude(), pointTime, markerPointType, color));
    }

    public static HonestyTraceMarkerToLuciadObjectAdaptor createMarkerAdaptor(HonestyTracePoint point, long pointTime, HonestyTraceMarkerModelObject.MarkerPointType markerPointType) {
        return new HonestyTraceMarkerToLuciadObjectAdaptor(new HonestyTraceMarkerModelObject(point.getLatitude(), point.getLongitude(), pointTime, markerPointType));
    }

    private double getDistance(HonestyTracePoint point, HonestyTracePoint prevPoint) {
        GisPoint gisPoint = new GisPoint(point.getLatitude(), point.getLongitude());
        GisPoint prevGisPoint = new GisPoint(prevPoint.getLatitude(), prevPoint.getLongitude());
        return gisComponent.getGeoTools().getGeodesicDistance(gisPoint, prevGisPoint);
    }

    private boolean isMarkerIntervalNeeded(boolean potentialPause, HonestyTracePoint honestyTracePoint, Long pointInterval, Long interval) {
        // Strictly greater. A point exactly one interval after the last marker does not get one.
        return !potentialPause && !honestyTracePoint.isNoGpsEndPoint() && pointInterval > interval;
    }
}
