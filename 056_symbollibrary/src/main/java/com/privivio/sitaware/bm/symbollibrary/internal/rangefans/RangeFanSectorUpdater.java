package com.privivio.sitaware.bm.symbollibrary.internal.rangefans;

import com.privivio.sitaware.bm.symbollibrary.internal.GeoDataCalculator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;

import java.util.Collections;
import java.util.List;

/**
 * Class for updating a {@link RangeFanSector} with geo points and altitudes.
 */

public class RangeFanSectorUpdater {

    /**
     * Point list layout: index 0 is the location, then a start and end point for each arc.
     */
    private static final int LOCATION = 1;
    private static final int ARC_POINTS = 2;
    /**
     * Three points is the least that defines one arc: the location plus one start/end pair.
     */
    private static final int MIN_POINTS = LOCATION + ARC_POINTS;

    private final RangeFanSector rangeFanSector;
    private final GeoDataCalculator calculator;
    private List<Point> points;
    private List<Altitude> altitudes;

    /**
     * Static initializer with {@link RangeFanSector}.
     *
     * @param rangeFanSector the range fan sector to update
     * @return RangeFanSectorUpdater
     */
    public static RangeFanSectorUpdater given(RangeFanSector rangeFanSector) {
        return new RangeFanSectorUpdater(rangeFanSector);
    }

    /**
     * Returns true if a {@link RangeFanSector} can be created based on the given list of {@link Point}
     *
     * @param points the list of Point objects
     * @return true if can be created
     */
    public static boolean canCreateFromPoints(List<Point> points) {
        // Only the count is checked. A list of 3 or 4 points gives exactly one arc.
        return points.size() >= MIN_POINTS;
    }

    private RangeFanSectorUpdater(RangeFanSector rangeFanSector) {
        this.rangeFanSector = rangeFanSector;
        this.calculator = GeoDataCalculator.instance();
    }

    /**
     * Sets a list of geo points to the {@link RangeFanSector}
     *
     * @param points the list of points
     */
    public void setPoints(List<Point> points) {
        this.points = Collections.unmodifiableList(points);
        // Each call appends new arcs; arcs already on the symbol are kept.
        for (int i = 0; i < maxPossibleArcs(); i++) {
            rangeFanSector.getRangeArc().add(createRangeArcWithIndex(i));
        }
    }

    /**
     * Sets a list of {@link Altitude} to the {@link RangeFanSector}.
     * <p>
     * ! The altitudes are assigned to the range arcs in order of increasing distance !
     *
     * @param altitudes the list of altitudes
     */
    public void setAltitudes(List<Altitude> altitudes) {
        this.altitudes = Collections.unmodifiableList(altitudes);
        // A sorted copy matches altitudes by distance without reordering the symbol's list. The
        // arcs are shared, so the symbol's ranges are changed.
        List<RangeArc> rangeArcs = RangeArcsSorter.sort(rangeFanSector.getRangeArc());
        for (int i = 0; i < rangeArcs.size(); i++) {
            RangeArc arc = rangeArcs.get(i);
            Altitude altitude = getAltitudeByIndex(i);
            arc.getRange().setAltitude(altitude);
        }
    }

    private RangeArc createRangeArcWithIndex(int index) {
        Point location = points.get(LOCATION - 1);
        // Index 1 reads start point 3 and end point 4.
        Point startPoint = points.get(LOCATION + (ARC_POINTS * index));
        Point endPoint = points.get(LOCATION + (ARC_POINTS * index) + 1);

        return createRangeArc(location, startPoint, endPoint);
    }

    private RangeArc createRangeArc(Point location, Point startPoint, Point endPoint) {
        double startAzimuth = calculator.calculateAzimuth(location, startPoint);
        double endAzimuth = calculator.calculateAzimuth(location, endPoint);
        // The range distance is taken from the end point only. The start point contributes just
        // its azimuth, so a different start distance is lost.
        Range range = createRange(location, endPoint);

        return DomainObjectFactory.createRangeArc(startAzimuth, endAzimuth, range);
    }

    private Range createRange(Point from, Point to) {
        double distance = calculator.calculateDistance(from, to);
        return DomainObjectFactory.createRange(distance);
    }

    private int maxPossibleArcs() {
        // Integer division drops an unpaired trailing point: 6 points give (6 - 1) / 2 = 2 arcs,
        // and the last point is ignored.
        return (points.size() - LOCATION) / ARC_POINTS;
    }

    private Altitude getAltitudeByIndex(int index) {
        // Missing altitudes become null for the farther arcs; surplus altitudes are ignored.
        return altitudes.size() > index ? altitudes.get(index) : null;
    }

}
