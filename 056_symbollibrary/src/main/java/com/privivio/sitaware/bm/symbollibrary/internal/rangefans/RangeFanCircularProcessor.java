package com.privivio.sitaware.bm.symbollibrary.internal.rangefans;

import com.privivio.sitaware.bm.symbollibrary.internal.GeoDataCalculator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Class for processing the {@link RangeFanCircular} symbol data. Calculates geo points and
 * collects the altitudes of the symbol's ranges.
 */

public class RangeFanCircularProcessor {

    private final Location symbolLocation;
    private final List<Range> ranges;
    private final GeoDataCalculator calculator;

    /**
     * Static initializer.
     */
    public static RangeFanCircularProcessor given(RangeFanCircular rangeFanCircular) {
        return given(rangeFanCircular, null);
    }

    /**
     * Static initializer.
     */
    public static RangeFanCircularProcessor given(RangeFanCircular rangeFanCircular, Location symbolLocation) {
        return new RangeFanCircularProcessor(rangeFanCircular, symbolLocation);
    }

    private final List<Point> points = new ArrayList<>();
    private final List<Altitude> altitudes = new ArrayList<>();

    private RangeFanCircularProcessor(RangeFanCircular rangeFanCircular, Location symbolLocation) {
        // The ranges are sorted once, into a copy, so ranges added to the symbol later do not show
        // up in the points or altitudes.
        this.ranges = RangesSorter.sort(rangeFanCircular.getRange());
        this.symbolLocation = symbolLocation;
        this.calculator = GeoDataCalculator.instance();
    }

    /**
     * Returns a list of geo points of the symbol: the symbol location followed by one point per range,
     * calculated from the location and the range distance, in order of increasing distance.
     *
     * @return a list of geo points
     */
    public List<Point> getPoints() {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes as well; copy it to keep it.
        points.clear();
        points.add(getLocationPoint());
        // Each range gives one point at azimuth 0.0 and the range distance. This is the
        // one-point-per-range layout that RangeFanCircularUpdater reads back.
        points.addAll(ranges.stream().map(this::getCirclePoint).collect(Collectors.toList()));
        return points;
    }

    /**
     * Returns a list of altitudes of the symbol's ranges, in order of increasing distance,
     * or an empty list if the symbol has no ranges.
     *
     * @return a list of altitudes
     */
    public List<Altitude> getAltitudes() {
        // Altitudes follow the same sorted order as the points, so altitude i belongs to point i +
        // 1.
        altitudes.clear();
        altitudes.addAll(ranges.stream().map(Range::getAltitude).collect(Collectors.toList()));
        return altitudes;
    }

    private Point getLocationPoint() {
        // With the single-argument factory the location is null, so this first entry is null.
        return (Point) symbolLocation;
    }

    private Point getCirclePoint(Range arc) {
        double distance = arc.getDistance();

        return calculator.calculatePoint((Point) symbolLocation, distance, 0.0);
    }

}
