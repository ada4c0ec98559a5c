/*
 * Implements the GeoTools operations on top of a Luciad map panel: coordinate text formatting and
 * parsing, geodesic distance, azimuth and destination math, conversions between screen pixels, map
 * world coordinates and lon/lat, polyline simplification, bearing-line intersection and
 * triangulation, terrain altitude lookups, and hooking selection listeners to map layers.
 * Formatting and parsing go through a table of string strategies keyed by format, filled once by
 * the constructor. Pixel and world conversions use the panel's current world reference and view
 * transformation, so their results follow the current pan, zoom and projection. Layers arrive
 * through setters, and listener registration only reaches layers that were set before the call.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.reference.ILcdGridReference;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightBounds;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.tea.TLcdGXYViewBasedTerrainElevationProvider;
import com.luciad.transformation.TLcdGeoReference2GeoReference;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.ILcdXYWorldReference;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GeotoolsCacheFactory;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.container.PointBearingContainer;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsFanLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.TerrainAnalysisUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.DouglasPeuckerLineSimplification;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GridConvergenceUtils;
import com.privivio.sitaware.commons.gis.luciad.internal.util.LonLatToDMStringStrategy;
import com.privivio.sitaware.commons.gis.luciad.internal.util.LonLatToDecimalStringStrategy;
import com.privivio.sitaware.commons.gis.luciad.internal.util.LonLatToDegreesStringStrategy;
import com.privivio.sitaware.commons.gis.luciad.internal.util.LonLatToMgrsStringStrategy;
import com.privivio.sitaware.commons.gis.luciad.internal.util.LonLatToStringStrategy;
import com.privivio.sitaware.commons.gis.luciad.internal.util.LonLatToUtmStringStrategy;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MagneticDeclinationUtils;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Luciad specific implementation of the {@link GeoTools} interface. For Javadoc
 * of class and its methods, see the interface, {@link GeoTools}.
 *
 */
public class GeoToolsImpl implements GeoTools {
    private static final Logger logger = LoggerFactory.getLogger(GeoToolsImpl.class);

    /**
     * Source of the user's current coordinate system, which picks the default text format in the
     * one-argument getTextualRepresentation.
     */
    private final GisViewControl gisViewControl;
    /**
     * Map panel whose world reference, view transformation and size drive every pixel, world and
     * viewport computation below, as well as terrain altitude lookups.
     */
    private final TLcdMapJPanel mapPanel;

    /**
     * Format-to-strategy table, used for formatting, for format-specific parsing and, through
     * values(), for free-form parsing and text scanning; a format with no entry yields null from
     * those lookups.
     */
    private Map<TextualRepresentationFormat, LonLatToStringStrategy> converters = new HashMap<>();

    /**
     * Layers stay null until their setter is called; the add...Listener methods only register with
     * layers that are non-null at that moment.
     */
    private DistanceLayerImpl distanceLayer;
    private RangeRingsLayerImpl rrLayer;
    private RangeRingsFanLayerImpl rrfLayer;
    private TerrainAnalysisLayerImpl hpLayer;
    private TerrainAnalysisLayerImpl aosLayer;
    private TerrainAnalysisLayerImpl losLayer;

    public GeoToolsImpl(GisViewControl gisViewControl, TLcdMapJPanel mapPanel) {
        this.gisViewControl = gisViewControl;
        this.mapPanel = mapPanel;

        // Fills the converter table before any public method can run, since every format and parse
        // path reads it.
        initialize();
    }

    private void initialize() {
        converters.put(TextualRepresentationFormat.Mgrs, new LonLatToMgrsStringStrategy());
        converters.put(TextualRepresentationFormat.Utm, new LonLatToUtmStringStrategy());
        // Several formats share one strategy class but differ by the DegreesFormat argument, so
        // each key must be paired with the matching DegreesFormat constant.
        converters.put(TextualRepresentationFormat.LatLonDecMin, new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMS));
        converters.put(TextualRepresentationFormat.LatLonNSWE, new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMSdSSS));
        converters.put(TextualRepresentationFormat.LatLonDegMinSecMs, new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMSSM));
        converters.put(TextualRepresentationFormat.LatLonDegMindec, new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMMMmmm));
        converters.put(TextualRepresentationFormat.LatLonNSWEMinutes, new LonLatToDMStringStrategy());
        converters.put(TextualRepresentationFormat.LatLonDecimal, new LonLatToDecimalStringStrategy());
    }

    @Override
    public String getTextualRepresentation(GisPoint point) {
        // A null point yields an empty string rather than null, whereas an unmapped format in the
        // two-argument overload yields null.
        if (point == null) {
            return "";
        }

        CoordinateSystemType currentCoordinateSystem = gisViewControl.getCoordinateSystem();
        // Latitude/longitude maps to the LatLonDecMin format; a coordinate system outside the
        // three handled cases maps to a null format, and converters.get(null) finds no entry, so
        // the result is null.
        return getTextualRepresentation(point, asTextualRepresentation(currentCoordinateSystem));
    }

    public GeotoolsCacheFactory getGeotoolsCacheFactory() {
        // Each call creates a new factory; nothing is cached on this instance.
        return new GeotoolsCacheFactoryImpl();
    }

    private GeoTools.TextualRepresentationFormat asTextualRepresentation(CoordinateSystemType coordinateSystemType) {
        // Switching on an enum needs a non-null coordinate system; the caller passes whatever
        // gisViewControl reports.
        switch (coordinateSystemType) {
            case LATITUDE_LONGITUDE: {
                return TextualRepresentationFormat.LatLonDecMin;
            }
            case MGRS: {
                return TextualRepresentationFormat.Mgrs;
            }
            case UTM: {
                return TextualRepresentationFormat.Utm;
            }
            default:
                return null;
        }
    }

    @Override
    public String getTextualRepresentation(GisPoint point,
            TextualRepresentationFormat format) {
        String result = null;
        LonLatToStringStrategy lonLatToStringStrategy = converters
                .get(format);
        if (lonLatToStringStrategy != null) {
            result = lonLatToStringStrategy.lonLatToString(point);
        }
        return result;
    }

    @Override
    public GisPoint getGeodesicPoint(GisPoint startPoint, double distance, double azimuth) {
        // TLcdLonLatPoint takes longitude first, while GisPoint is constructed latitude first, so
        // the argument order flips between the two types here and on the return line.
        TLcdLonLatPoint start = new TLcdLonLatPoint(startPoint.longitude, startPoint.latitude);

        TLcdLonLatPoint result = MathUtil.getGeodesicPoint(start, distance, azimuth);
        return new GisPoint(result.getLat(), result.getLon());
    }

    @Override
    public GisPoint convertViewPointToGeodesicPoint(Point point) {
        return ConversionUtil.convertViewPointToGisPoint(point, mapPanel);
    }

    @Override
    public Point convertGeodesicPointToViewPoint(GisPoint gisPoint) {

        // Goes lon/lat to map world coordinates and then world to view pixels, so the pixel
        // depends on the panel's current projection and zoom.
        TLcdXYZPoint worldPoint = ConversionUtil.convertGisPointToWorldCoordinates(gisPoint, mapPanel.getXYWorldReference());

        return ConversionUtil.convertWorldPointToViewPoint(worldPoint, mapPanel);
    }

    @Override
    public double getGeodesicDistance(GisPoint startPoint, GisPoint endPoint) {
        TLcdLonLatPoint start = new TLcdLonLatPoint(startPoint.longitude, startPoint.latitude);
        TLcdLonLatPoint end = new TLcdLonLatPoint(endPoint.longitude, endPoint.latitude);

        return MathUtil.getGeodesicDistance(start, end);
    }

    public List<GisPoint> simplifyPolyLine(List<GisPoint> points, double distanceTolerance) {
        // An empty input returns an immutable empty list; the simplifier is never called with no
        // points.
        if (points.isEmpty()) {
            return Collections.emptyList();
        }

        // The tolerance is compared against distances in map world units, which is why it is
        // scaled before being handed to the simplifier.
        double tolerance = getWorldDistance(distanceTolerance);

        // Points are projected into map world XY, simplified there, then converted back to
        // GisPoints, so simplification acts on the projected shape rather than on raw degrees.
        return getGisPointsFromJTSPoints(DouglasPeuckerLineSimplification.simplify(getXYCoordinates(points), tolerance));
    }

    public int calculateNearestPoint(List<GisPoint> points, GisPoint toPoint) {
        // Returns the index of the nearest element of points, not the point itself;
        // calcClosestIntersection relies on this index.
        return MathUtil.calculateNearestPoint(ConversionUtil.convertGisPointsToLuciadPoints(points),
                new TLcdLonLatPoint(toPoint.longitude, toPoint.latitude));
    }

    private double getWorldDistance(double distanceTolerance) {
        ILcdXYWorldReference reference = mapPanel.getXYWorldReference();

        // Only grid (projected) references carry a unit of measure; for any other world reference
        // the tolerance passes through unscaled.
        if (reference instanceof ILcdGridReference) {
            distanceTolerance *= ((ILcdGridReference) reference).getUnitOfMeasure();
        }
        return distanceTolerance;
    }

    private TLcdXYPoint[] getXYCoordinates(List<GisPoint> points) {
        TLcdXYPoint[] result = new TLcdXYPoint[points.size()];
        for (int i = 0; i < points.size(); i++) {
            TLcdXYPoint point = ConversionUtil.convertGisPointToWorldPoint(new TLcdLonLatPoint(
                    points.get(i).longitude, points.get(i).latitude), mapPanel);
            // Each array entry is a new TLcdXYPoint built from the converted x and y, so the
            // simplifier receives points of exactly that type.
            result[i] = new TLcdXYPoint(point.getX(), point.getY());
        }

        return result;
    }

    private List<GisPoint> getGisPointsFromJTSPoints(TLcdXYPoint[] points) {
        List<GisPoint> gisPoints = new ArrayList<>(points.length);
        for (TLcdXYPoint c : points) {
            GisPoint gisPoint = ConversionUtil.convertWorldCoordinatesToGisPoint(c, mapPanel);
            gisPoints.add(gisPoint);
        }
        return gisPoints;
    }

    public GisPoint calculateNearestPointOnPolyline(List<GisPoint> points, GisPoint toPoint, int[] segmentIndex) {
        // Empty point that MathUtil fills with the nearest position found on the polyline.
        TLcdLonLatPoint resultedPoint = new TLcdLonLatPoint();

        int index = MathUtil.calculateNearestPointOnPolyline(ConversionUtil.convertGisPointsToLuciadPoints(points),
                new TLcdLonLatPoint(toPoint.longitude, toPoint.latitude), resultedPoint);
        // segmentIndex is an out-parameter: it must have at least one slot, and slot 0 receives
        // the index that MathUtil returns.
        segmentIndex[0] = index;
        return new GisPoint(resultedPoint.getLat(), resultedPoint.getLon());
    }

    public List<String> findCoordinatesInText(String textToParse) {
        List<String> coordinates = new ArrayList<>();
        // Every strategy scans the whole text and all hits are appended, so a string recognised by
        // two strategies appears twice; order follows HashMap iteration, which is unspecified.
        for (LonLatToStringStrategy strategy : converters.values()) {
            coordinates.addAll(strategy.findCoordinatesInText(textToParse));
        }
        return coordinates;
    }

    public GisPoint getPointFromTextualRepresentation(String coordinateString) {

        for (LonLatToStringStrategy strategy : converters.values()) {
            // The first strategy whose matches() accepts the string is used even if its parse then
            // fails; in that case null is returned without trying other strategies, and with
            // several matching strategies the winner depends on HashMap order.
            if (strategy.matches(coordinateString)) {
                return convertStringToCoordinate(coordinateString, strategy);
            }
        }

        // Fallback
        return null;
    }

    public GisPoint getPointFromTextualRepresentation(String coordinateString, CoordinateSystemType coordinateType) {

        // Unlike the overload above, strategies come in a fixed list order chosen by the
        // coordinate system type.
        for (LonLatToStringStrategy strategy : getStrategies(coordinateType)) {
            if (strategy.matches(coordinateString)) {
                return convertStringToCoordinate(coordinateString, strategy);
            }
        }

        // Fallback
        return null;
    }

    private List<LonLatToStringStrategy> getStrategies(CoordinateSystemType coordinateSystemType) {

        List<LonLatToStringStrategy> result = new ArrayList<>();

        // equals() on the constant lets a null type fall through to the degree-based list instead
        // of throwing.
        if (CoordinateSystemType.MGRS.equals(coordinateSystemType)) {
            result.add(new LonLatToMgrsStringStrategy());
        } else if (CoordinateSystemType.UTM.equals(coordinateSystemType)) {
            result.add(new LonLatToUtmStringStrategy());
        } else {
            // New strategy instances on every call; the first entry in this list whose matches()
            // accepts the string decides the parse.
            result.add(new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMS));
            result.add(new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMSdSSS));
            result.add(new LonLatToDecimalStringStrategy());
            result.add(new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMSSM));
            result.add(new LonLatToDegreesStringStrategy(LonLatToDegreesStringStrategy.DegreesFormat.DMMMmmm));
            result.add(new LonLatToDMStringStrategy());
        }
        return result;
    }

    public GisPoint calculateLineIntersection(GisPoint pointX, double bearingX,
            GisPoint pointY, double bearingY) {

        double radLat1 = Math.toRadians(pointX.latitude);
        double radLon1 = Math.toRadians(pointX.longitude);
        double radLat2 = Math.toRadians(pointY.latitude);
        double radLon2 = Math.toRadians(pointY.longitude);
        double radBear1 = Math.toRadians(bearingX);
        double radBear2 = Math.toRadians(bearingY);
        // Differences in latitude and longitude in radians, fed to the haversine expression below.
        double alfX = radLat2 - radLat1;
        double alfY = radLon2 - radLon1;

        // calculate angular diff between PointX and PointY
        double x = 2 * Math.asin(Math.sqrt(Math.sin(alfX / 2) * Math.sin(alfX / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(alfY / 2) * Math.sin(alfY / 2)));

        // Zero angular distance means both points coincide, so no unique intersection exists.
        if (x == 0) {
            return null;
        }

        // initial bearing
        double initBearing = Math.acos((Math.sin(radLat2) - Math.sin(radLat1) * Math.cos(x)) / (Math.sin(x) * Math.cos(radLat1)));

        // final bearing
        double finalBearing = Math.acos((Math.sin(radLat1) - Math.sin(radLat2) * Math.cos(x)) / (Math.sin(x) * Math.cos(radLat2)));

        // right angular difference of PointX as initial bearing from North has to be negative if sin < 0
        double o1 = (Math.sin(radLon2 - radLon1) > 0) ? initBearing : (2 * Math.PI) - initBearing;
        // right angular difference of PointY as final bearing from North has to be negative
        double o2 = (Math.sin(radLon2 - radLon1) > 0) ? (2 * Math.PI) - finalBearing : finalBearing;

        // a1 and a2 are the angles between each given bearing and the X-Y great circle; they are
        // only used through sin and cos below, so any whole turn left over by Java's sign-keeping
        // % has no effect on the result.
        double a1 = (radBear1 - o1 + Math.PI) % (2 * Math.PI) - Math.PI;
        double a2 = (o2 - radBear2 + Math.PI) % (2 * Math.PI) - Math.PI;

        // if both angular difference of PointX and PointY is for some reason 0, lines are parallel or coincident
        if (Math.sin(a1) == 0 && Math.sin(a2) == 0) {
            return null;
        }

        // if resulting angles have a different sign, intersection happens on the other side of the earth
        // this additional bearing is only a positive angle
        if (Math.sin(a1) * Math.sin(a2) < 0) {
            return null;
        }

        // calculate angle of resulting intersection point
        double a3 = Math.acos(-Math.cos(a1) * Math.cos(a2) + Math.sin(a1) * Math.sin(a2) * Math.cos(x));
        // calculating angular difference between Point 1 and result point
        double finalX = Math.atan2(Math.sin(x) * Math.sin(a1) * Math.sin(a2), Math.cos(a2) + Math.cos(a1) * Math.cos(a3));
        // calculating latitude of result point
        double finalLat = Math.asin(Math.sin(radLat1) * Math.cos(finalX) + Math.cos(radLat1) * Math.sin(finalX) * Math.cos(radBear1));
        // calculating angular difference of longitudes
        double finalDelta = Math.atan2(Math.sin(radBear1) * Math.sin(finalX) * Math.cos(radLat1), Math.cos(finalX) - Math.sin(radLat1) * Math.sin(finalLat));
        // calculating longitude of result point
        double finalLon = radLon1 + finalDelta;

        // recalculate to degrees and wrap the longitude into the range [-180, 180)
        return new GisPoint(Math.toDegrees(finalLat), ((Math.toDegrees(finalLon) + 540) % 360) - 180);
    }

    /**
     * The bearings are boxed Doubles and are unboxed when passed on, so both must be non-null.
     */
    public GisPoint calcClosestIntersection(GisPoint pointX, Double bearingX, GisPoint pointY, Double bearingY) {
        // Let's determine the possible points of intersections
        List<GisPoint> intersections = new ArrayList(2);
        // Each bearing is tried forward and reversed, four combinations in all, because the
        // bearing lines may cross behind either observer; a combination with no usable crossing
        // contributes null.
        intersections.add(calculateLineIntersection(pointX, bearingX, pointY, bearingY));
        intersections.add(calculateLineIntersection(pointX, bearingX, pointY, turnAroundDegree(bearingY)));
        intersections.add(calculateLineIntersection(pointX, turnAroundDegree(bearingX), pointY, bearingY));
        intersections.add(calculateLineIntersection(pointX, turnAroundDegree(bearingX), pointY, turnAroundDegree(bearingY)));

        List<GisPoint> filteredIntersections = intersections.stream()
                .filter(point -> point != null)
                .collect(Collectors.toList());

        if (filteredIntersections.isEmpty()) {
            return null;
        }

        // Of the non-null candidates, the one nearest pointX wins; calculateNearestPoint returns
        // its index into the filtered list.
        return filteredIntersections.get(calculateNearestPoint(filteredIntersections, pointX));
    }

    /**
     * Averages the points as unit vectors on the sphere and converts the mean back to lat/lon.
     * Example: (0,0) and (0,90) give x = 0.5, y = 0.5, z = 0, so the centre is latitude 0,
     * longitude 45. An empty collection divides 0 by 0, making every coordinate NaN.
     */
    public GisPoint calculateCenterPoint(Collection<GisPoint> gisPoints) {
        double x = 0;
        double y = 0;
        double z = 0;

        for (GisPoint point : gisPoints) {
            double lat = point.latitude * Math.PI / 180;
            double lon = point.longitude * Math.PI / 180;
            x += Math.cos(lat) * Math.cos(lon);
            y += Math.cos(lat) * Math.sin(lon);
            z += Math.sin(lat);
        }

        x = x / gisPoints.size();
        y = y / gisPoints.size();
        z = z / gisPoints.size();

        double centralLon = Math.atan2(y, x);
        double centralRoot = Math.sqrt(x * x + y * y);
        double centralLat = Math.atan2(z, centralRoot);

        return new GisPoint(centralLat * 180 / Math.PI, centralLon * 180 / Math.PI);
    }

    public GisPoint calculateTriangulation(List<PointBearingContainer> pointBearingContainer) {
        List<GisPoint> points = new LinkedList();
        List<Double> bearings = new LinkedList();

        for (PointBearingContainer container : pointBearingContainer) {
            points.add(container.getPoint());
            bearings.add(container.getBearing());
        }

        // The capacity is only a hint; at most one entry is added per point.
        List<GisPoint> intersectionPoints = new ArrayList(3);

        for (int i = 0; i < points.size(); i++) {
            // Pairs each observation with the next and wraps the last to the first: three entries
            // give pairs (0,1), (1,2), (2,0); two entries give (0,1) and (1,0); a single entry is
            // paired with itself, its points coincide and no intersection is found.
            int j = ((i + 1) == points.size()) ? 0 : i + 1;
            GisPoint intersection = calcClosestIntersection(points.get(i), bearings.get(i), points.get(j), bearings.get(j));
            if (intersection != null) {
                intersectionPoints.add(intersection);
            }
        }

        GisPoint result = calculateCenterPoint(intersectionPoints);
        // When no pair produced an intersection, the centre of an empty list is NaN, so null is
        // returned instead of a NaN point.
        return (Double.isNaN(result.latitude) || Double.isNaN(result.longitude)) ? null : result;
    }

    /**
     * Reverses a bearing. Examples: 90 becomes 270, stays 270 after both modulo steps, then
     * exceeds 180 and becomes -90; 0 becomes 180 and stays 180.
     */
    public Double turnAroundDegree(double degree) {
        double result;

        // Turn around
        result = degree + 180;

        // The degree must be in the range (-180, 180]
        result = result % 360; // The result is in the range (-360, 360)
        result = ((result + 360) % 360); // The result is in the range [0, 360)
        result = (result > 180) ? result - 360 : result; // The result is in the range (-180, 180]

        return result;
    }

    @Override
    public double getAzimuth(GisPoint from, GisPoint to) {
        ILcdPoint lcdFrom = ConversionUtil.convertGisPointToLuciadPoint(from);
        ILcdPoint lcdTo = ConversionUtil.convertGisPointToLuciadPoint(to);
        // Azimuth from the first point to the second, as computed by MathUtil.calculateAzimuth on
        // the converted Luciad points.
        return MathUtil.calculateAzimuth(lcdFrom, lcdTo);
    }

    private GisPoint convertStringToCoordinate(String coordinateString,
            LonLatToStringStrategy converter) {

        GisPoint result = null;
        // Any Throwable thrown while parsing is swallowed, so callers see null both for
        // unparseable text and for text no strategy accepted.
        try {
            result = converter.stringToLonLat(coordinateString);
        } catch (Throwable e) {
            // Nothing by design
        }
        return result;
    }

    @Override
    public double getMagneticDeclinationAt(GisPoint location) {
        return MagneticDeclinationUtils.instance().getMagneticDeclinationAt(location);
    }

    @Override
    public double getGridConvergenceAt(GisPoint location) {
        return GridConvergenceUtils.instance().getGridConvergenceAt(location);
    }

    @Override
    public Double getAltitudeAboveSeaLevel(GisPoint location) {
        // Altitude comes from terrain data reachable through the map panel's view, queried with
        // the point in the WGS84 reference.
        TLcdGXYViewBasedTerrainElevationProvider altitudeProvider = TerrainAnalysisUtil.getTerrainElevationProvider(mapPanel);
        ILcdPoint point = ConversionUtil.convertGisPointToLuciadPoint(location);
        double alt = altitudeProvider.retrieveAltitudeAt(point, ConversionUtil.WGS84_REFERENCE);
        // A special value from the altitude descriptor marks a spot with no elevation data; it is
        // reported as null rather than as a number.
        if (altitudeProvider.getAltitudeDescriptor().isSpecialValue(alt)) {
            return null;
        }
        return alt;
    }

    public GisPoint getPointFromTextualRepresentation(String coordinateString,
            TextualRepresentationFormat format) {
        GisPoint result = null;
        // Parses with the strategy for this exact format and does not call matches() first; an
        // unmapped format or a failed parse returns null.
        LonLatToStringStrategy strategy = converters.get(format);
        if (strategy != null) {
            result = convertStringToCoordinate(coordinateString, strategy);
        }
        return result;
    }

    public void addDistanceSelectionListener(GisSelectionListener<DistanceGisModelObject> listener) {
        // Registration is dropped when no distance layer has been set yet, so setDistanceLayer
        // must come first.
        if (distanceLayer != null) {
            distanceLayer.addGisSelectionListener(listener);
        }
    }

    public void setDistanceLayer(DistanceLayerImpl layer) {
        distanceLayer = layer;
    }

    /**
     * The same listener is added to every terrain analysis layer that is set; unset layers are
     * skipped without error.
     */
    public void addTerrainAnalysisSelectionListener(GisSelectionListener<TerrainAnalysisGisModelObject> listener) {
        if (hpLayer != null) {
            hpLayer.addGisSelectionListener(listener);
        }
        if (aosLayer != null) {
            aosLayer.addGisSelectionListener(listener);
        }
        if (losLayer != null) {
            losLayer.addGisSelectionListener(listener);
        }
    }

    public boolean isPointWithinViewport(double visibleMapInViewPortSize, GisPoint point) {
        // Viewport width is a fraction of the screen width, not of the panel width; for example
        // 0.5 on a 1920-pixel screen gives 960 pixels, while the height is the panel's own height.
        double width = Toolkit.getDefaultToolkit().getScreenSize().getWidth() * visibleMapInViewPortSize;
        Rectangle viewBounds = new Rectangle(0, 0, (int) width, mapPanel.getHeight());
        ILcdGXYViewXYWorldTransformation gxyViewXYWorldTransformation = mapPanel.getGXYViewXYWorldTransformation();
        ILcd2DEditableBounds worldBounds = new TLcdXYBounds();
        // Turns the pixel rectangle into map world bounds, which are then converted to geodetic
        // lon/lat bounds so the GisPoint can be tested directly.
        gxyViewXYWorldTransformation.viewAWTBounds2worldSFCT(viewBounds, worldBounds);
        TLcdGeoReference2GeoReference geo2geo = new TLcdGeoReference2GeoReference();

        // The map's world reference must be an ILcdGeoReference for this cast to succeed.
        ILcdGeoReference mapReference = (ILcdGeoReference) mapPanel.getXYWorldReference();
        geo2geo.setSourceReference(mapReference);
        ILcdGeoReference wgs84 = new TLcdGeodeticReference();
        geo2geo.setDestinationReference(wgs84);
        TLcdLonLatHeightBounds wgs84Bounds = new TLcdLonLatHeightBounds();
        try {
            // If the view area cannot be expressed in geodetic bounds, the method answers false
            // and logs at debug level instead of failing.
            geo2geo.sourceBounds2destinationSFCT(worldBounds, wgs84Bounds);
        } catch (TLcdNoBoundsException e) {
            logger.debug("Could not determine if point is inside visible area", e);
            return false;
        }
        ILcdPoint lonLatPoint = new TLcdLonLatPoint(point.longitude, point.latitude);
        return wgs84Bounds.contains2D(lonLatPoint);
    }

    /**
     * Layer setters only store the reference; listeners added before a setter call are not carried
     * over to the new layer.
     */
    public void setHPSelectionLayer(TerrainAnalysisLayerImpl layer) {
        this.hpLayer = layer;
    }

    public void setAosSelectionLayer(TerrainAnalysisLayerImpl layer) {
        this.aosLayer = layer;
    }

    public void setLoSSelectionLayer(TerrainAnalysisLayerImpl layer) {
        this.losLayer = layer;
    }

    public void setRangeRingsSelectionLayer(RangeRingsLayerImpl rrLayer) {
        this.rrLayer = rrLayer;
    }

    public void addRangeRingsSelectionListener(GisSelectionListener<RangeRingsGisModelObject> rrSelectionListener) {
        // As with the other add methods, a listener is ignored when the range rings layer has not
        // been set.
        if (rrLayer != null) {
            rrLayer.addGisSelectionListener(rrSelectionListener);
        }
    }

    public void setRangeRingsFanSelectionLayer(RangeRingsFanLayerImpl rrfLayer) {
        this.rrfLayer = rrfLayer;
    }

    public void addRangeRingsFanSelectionListener(GisSelectionListener<RangeRingsFanGisModelObject> rrfSelectionListener) {
        // Ignored unless setRangeRingsFanSelectionLayer was called beforehand.
        if (rrfLayer != null) {
            rrfLayer.addGisSelectionListener(rrfSelectionListener);
        }
    }
}
