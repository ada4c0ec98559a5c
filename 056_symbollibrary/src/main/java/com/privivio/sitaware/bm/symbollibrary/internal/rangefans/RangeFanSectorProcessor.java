package com.privivio.sitaware.bm.symbollibrary.internal.rangefans;

import com.privivio.sitaware.bm.symbollibrary.internal.GeoDataCalculator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for processing the {@link RangeFanSector} symbol data. Calculates geo points and
 * collects the altitudes of the symbol's range arcs.
 */

public class RangeFanSectorProcessor {

    private final Location symbolLocation;
    private final List<RangeArc> rangeArcs;
    private final GeoDataCalculator calculator;

    /**
     * Static initializer.
     */
    public static RangeFanSectorProcessor given(RangeFanSector rangeFanSector) {
        return given(rangeFanSector, null);
    }

    /**
     * Static initializer.
     */
    public static RangeFanSectorProcessor given(RangeFanSector rangeFanSector, Location symbolLocation) {
        return new RangeFanSectorProcessor(rangeFanSector, symbolLocation);
    }

    private final List<Point> points = new ArrayList<>();
    private final List<Altitude> altitudes = new ArrayList<>();

    private RangeFanSectorProcessor(RangeFanSector rangeFanSector, Location symbolLocation) {
        // The arcs are sorted once, into a copy, so arcs added to the symbol later are not
        // reflected here.
        this.rangeArcs = RangeArcsSorter.sort(rangeFanSector.getRangeArc());
        this.symbolLocation = symbolLocation;
        this.calculator = GeoDataCalculator.instance();
    }

    /**
     * Returns a list of geo points of the symbol: the symbol location followed by the start and end
     * point of each range arc, in order of increasing distance.
     *
     * @return a list of geo points
     */
    public List<Point> getPoints() {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes too.
        points.clear();
        points.add(getLocationPoint());
        // The start point is added before the end point, giving location, start, end, start, end…
        // This is the layout that RangeFanSectorUpdater reads back.
        rangeArcs.forEach(arc -> {
            points.add(getArcStartPoint(arc));
            points.add(getArcEndPoint(arc));
        });
        return points;
    }

    /**
     * Returns a list of altitudes of the symbol's range arcs, in order of increasing distance,
     * or an empty list if the symbol has no range arcs.
     *
     * @return a list of altitudes
     */
    public List<Altitude> getAltitudes() {
        altitudes.clear();
        // Altitude i belongs to the arc whose points sit at 1 + 2i and 2 + 2i; for i = 1 those are
        // points 3 and 4.
        rangeArcs.forEach(arc -> altitudes.add(arc.getRange().getAltitude()));
        return altitudes;
    }

    private Point getArcStartPoint(RangeArc arc) {
        double distance = arc.getRange().getDistance();
        double azimuth = arc.getStartAzimuth();

        // Start and end use the same distance, so both lie on one circle around the location.
        return calculator.calculatePoint((Point) symbolLocation, distance, azimuth);
    }

    private Point getArcEndPoint(RangeArc arc) {
        double distance = arc.getRange().getDistance();
        double azimuth = arc.getEndAzimuth();

        return calculator.calculatePoint((Point) symbolLocation, distance, azimuth);
    }

    private Point getLocationPoint() {
        // With the single-argument factory the location is null, so this first entry is null.
        return (Point) symbolLocation;
    }

}
