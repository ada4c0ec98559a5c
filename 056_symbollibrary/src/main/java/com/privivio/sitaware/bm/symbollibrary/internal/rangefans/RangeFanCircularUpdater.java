package com.privivio.sitaware.bm.symbollibrary.internal.rangefans;

import com.privivio.sitaware.bm.symbollibrary.internal.GeoDataCalculator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;

import java.util.Collections;
import java.util.List;

/**
 * Class for updating a {@link RangeFanCircular} with geo points and altitudes.
 */

public class RangeFanCircularUpdater {

    /**
     * Point list layout: index 0 is the location, followed by one point per range.
     */
    private static final int LOCATION = 1;
    private static final int CIRCULAR_POINTS = 1;
    /**
     * Two points is the least that defines one range: the location plus one circle point.
     */
    private static final int MIN_POINTS = LOCATION + CIRCULAR_POINTS;

    private final RangeFanCircular rangeFanCircular;
    private final GeoDataCalculator calculator;
    private List<Point> points;
    private List<Altitude> altitudes;

    /**
     * Static initializer with {@link RangeFanCircular}
     */
    public static RangeFanCircularUpdater given(RangeFanCircular rangeFanCircular) {
        return new RangeFanCircularUpdater(rangeFanCircular);
    }

    /**
     * Returns true if a {@link RangeFanCircular} can be created based on the given list of {@link Point}
     *
     * @param points the list of Point objects
     * @return true if can be created
     */
    public static boolean canCreateFromPoints(List<Point> points) {
        // Only the count is checked. A list of 2 points gives exactly one range.
        return points.size() >= MIN_POINTS;
    }

    private RangeFanCircularUpdater(RangeFanCircular rangeFanCircular) {
        this.rangeFanCircular = rangeFanCircular;
        this.calculator = GeoDataCalculator.instance();
    }

    /**
     * Sets a list of geo points to the {@link RangeFanCircular}
     *
     * @param points the list of points
     */
    public void setPoints(List<Point> points) {
        // Each call appends new ranges; ranges already on the symbol are kept.
        this.points = Collections.unmodifiableList(points);
        for (int i = 0; i < maxPossibleArcs(); i++) {
            rangeFanCircular.getRange().add(createRangeWithIndex(i));
        }
    }

    /**
     * Sets a list of {@link Altitude} to the {@link RangeFanCircular}.
     * <p>
     * ! The altitudes are assigned to the ranges in order of increasing distance !
     *
     * @param altitudes the list of altitudes
     */
    public void setAltitudes(List<Altitude> altitudes) {
        this.altitudes = Collections.unmodifiableList(altitudes);
        // A sorted copy matches altitudes by distance without reordering the symbol's list. The
        // range objects are shared, so setAltitude changes the symbol.
        List<Range> ranges = RangesSorter.sort(rangeFanCircular.getRange());
        for (int i = 0; i < ranges.size(); i++) {
            Range circular = ranges.get(i);
            Altitude altitude = getAltitudeByIndex(i);
            circular.setAltitude(altitude);
        }
    }
    
    private Range createRangeWithIndex(int index) {
        Point location = points.get(LOCATION - 1);
        // Index 0 reads points.get(1), and index 2 reads points.get(3).
        Point startPoint = points.get(LOCATION + (CIRCULAR_POINTS * index));

        return createRange(location, startPoint);
    }

    private Range createRange(Point from, Point to) {
        // Only the distance from the location is kept; the direction of the circle point is
        // dropped.
        double distance = calculator.calculateDistance(from, to);
        return DomainObjectFactory.createRange(distance);
    }

    private int maxPossibleArcs() {
        // With 4 points this is (4 - 1) / 1 = 3 ranges. An empty list gives -1, so no range is
        // added.
        return (points.size() - LOCATION) / CIRCULAR_POINTS;
    }

    private Altitude getAltitudeByIndex(int index) {
        // Missing altitudes become null: with 3 ranges and 1 altitude, the two farther ranges get
        // null. Surplus altitudes are ignored.
        return altitudes.size() > index ? altitudes.get(index) : null;
    }

}
