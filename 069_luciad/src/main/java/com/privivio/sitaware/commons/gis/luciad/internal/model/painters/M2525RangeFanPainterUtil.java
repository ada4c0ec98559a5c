/*
 * Converts the flat point list of a range fan into a chain of geodesic arc bands and back, and
 * uses those bands to find which handle a gesture touches and to apply angle and radius drags.
 * Point 0 is the shared center, and each following pair of points defines one sector whose inner
 * radius is the previous sector's outer radius. The list is read by pointsToArcBands, edited in
 * arc-band form, and written back over the same points by arcBandsToPoints. Angles stored in the
 * bands are azimuths passed through forwardAzimuthToAngle, which maps 0 to 90 and 90 to 0. The
 * remaining helpers build concentric circles from the points and measure and stack label text in
 * view coordinates.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdCircle;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;
import com.luciad.shape.shape2D.ILcd2DEditableArcBand;
import com.luciad.shape.shape2D.ILcd2DEditableCircle;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatArcBand;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.util.TLcdPair;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.TacticalGraphicsCircleUtil;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Geometry and label helpers for MS2525 range fan graphics.
 */
class M2525RangeFanPainterUtil {

    /**
     * Tolerance in degrees for deciding whether two sectors share a start or end angle;
     * differences under 0.00001 count as equal.
     */
    private static final double PRECISION = 1E-5;

    /**
     * Result of hit testing: the shared center, a sector's outer start or end corner, the arrow
     * beyond the largest sector, or nothing.
     */
    enum Handle {
        CENTER, START_ANGLE, END_ANGLE, ARROW, NONE
    }

    /**
     * Hit-tests the raw point list by rebuilding its sectors; only the handle kind is returned, so
     * callers that need the sector itself use getTouchedSectorHandle.
     */
    static Handle getTouchedHandle(ILcdGXYContext context, ILcdPointList points) {
        return getTouchedSectorHandle(context, pointsToArcBands(points)).getValue();
    }

    /**
     * Checks in a fixed priority, and the first match wins where handles overlap: the center, then
     * the arrow of the largest sector, then each sector in list order with its outer start corner
     * before its outer end corner. NONE comes paired with a null sector. An empty list throws from
     * findLargestSectorWithNonZeroRadius.
     */
    private static TLcdPair<ILcd2DEditableArcBand, Handle> getTouchedSectorHandle(ILcdGXYContext context,
                                                                                  List<ILcd2DEditableArcBand> sectors) {

        ILcd2DEditableArcBand largestSector = findLargestSectorWithNonZeroRadius(sectors);

        if (isTouched(largestSector.getCenter(), context)) {
            return new TLcdPair<>(largestSector, Handle.CENTER);
        }

        if (isTouched(arrowPoint(largestSector), context)) {
            return new TLcdPair<>(largestSector, Handle.ARROW);
        }

        for (ILcd2DEditableArcBand sector : sectors) {
            // corner 1: outer start corner
            if (isTouched(sectorPoint(1, sector), context)) {
                return new TLcdPair<>(sector, Handle.START_ANGLE);
            }

            // corner 3: outer end corner
            if (isTouched(sectorPoint(3, sector), context)) {
                return new TLcdPair<>(sector, Handle.END_ANGLE);
            }
        }

        return new TLcdPair<>(null, Handle.NONE);
    }

    /**
     * Scans from the outermost sector inward and returns the first band with thickness, meaning
     * its min and max radius differ; if every band is flat it falls back to the last sector.
     * Example: bands 0-500 and 500-500 return the first. An empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private static ILcd2DEditableArcBand findLargestSectorWithNonZeroRadius(List<ILcd2DEditableArcBand> sectors) {
        for (int i = sectors.size() - 1; i >= 0; i--) {
            if (sectors.get(i).getMinRadius() != sectors.get(i).getMaxRadius()) {
                return sectors.get(i);
            }
        }

        return sectors.get(sectors.size() - 1);
    }

    /**
     * Places the arrow handle on the sector's bisector. The half-arc is added to the start angle
     * and the sum is passed through forwardAzimuthToAngle, which is its own inverse because 90 -
     * (90 - a) = a, so this turns the stored angle back into azimuth form for getGeodesicPoint.
     */
    private static TLcdLonLatPoint arrowPoint(ILcd2DEditableArcBand sector) {
        //Makes sure the arrow is outside of the sector.
        double arrowDistance = sector.getMaxRadius() * 1.2;
        double centerAngle = forwardAzimuthToAngle(sector.getStartAngle() + (sector.getArcAngle() / 2));
        return MathUtil.getGeodesicPoint(sector.getCenter(), arrowDistance, centerAngle);
    }

    /**
     * The context position minus its delta is tested rather than the current cursor position, with
     * a pixel tolerance from getSensitivity.
     */
    private static boolean isTouched(ILcdPoint point, ILcdGXYContext context) {
        int x = context.getX() - context.getDeltaX();
        int y = context.getY() - context.getDeltaY();
        int sensitivity = getSensitivity(context);
        ILcdModelXYWorldTransformation model2World = context.getModelXYWorldTransformation();
        ILcdGXYViewXYWorldTransformation view2World = context.getGXYViewXYWorldTransformation();
        return context.getGXYPen().isTouched(point, x, y, sensitivity, model2World, view2World);
    }

    /**
     * Reads point 0 as the center and each following pair (1,2), (3,4), ... as one sector. A
     * trailing unpaired point is ignored, and null or empty input gives an empty list. Example: 5
     * points yield two sectors, 4 points only one.
     */
    static List<ILcd2DEditableArcBand> pointsToArcBands(ILcdPointList points) {
        List<ILcd2DEditableArcBand> sectors = new ArrayList<>();

        if (points != null && points.getPointCount() > 0) {
            ILcdPoint center = points.getPoint(0);

            for (int i = 1; i < points.getPointCount() - 1; i += 2) {
                ILcdPoint point1 = points.getPoint(i);
                ILcdPoint point2 = points.getPoint(i + 1);
                ILcd2DEditableArcBand sector = createArcBand(center, point1, point2);
                // Chains the bands: each sector's inner radius is the previous outer radius (0 for
                // the first), and its outer radius is raised to at least that, so bands never
                // invert. Example: previous max 800 with pair distances 300 and 600 gives an
                // 800-800 band.
                sector.setMinRadius(previousSectorMaxRadius(sectors));
                sector.setMaxRadius(Math.max(sector.getMaxRadius(), sector.getMinRadius()));
                sectors.add(sector);
            }
        }

        return sectors;
    }

    private static double previousSectorMaxRadius(List<ILcd2DEditableArcBand> sectors) {
        return sectors.isEmpty() ? 0 : sectors.get(sectors.size() - 1).getMaxRadius();
    }

    /**
     * Both radii come from geodesic distances, with the nearer point setting the inner radius. The
     * sweep runs from point1 as start to point2 as end.
     */
    private static ILcd2DEditableArcBand createArcBand(ILcdPoint center, ILcdPoint point1, ILcdPoint point2) {
        double distToPoint1 = MathUtil.getGeodesicDistance(center, point1);
        double distToPoint2 = MathUtil.getGeodesicDistance(center, point2);
        double minRadius = Math.min(distToPoint1, distToPoint2);
        double maxRadius = Math.max(distToPoint1, distToPoint2);
        double startAngle = azimuthInDegrees(center, point1);
        double endAngle = azimuthInDegrees(center, point2);
        double arcAngle = getArcAngle(startAngle, endAngle);

        return new TLcdLonLatArcBand(center, minRadius, maxRadius, startAngle, arcAngle);
    }

    /**
     * Rebuilds the bands and finds the touched sector. It measures distance and angle from that
     * sector's center to the drag target, moves the matching start or end angles, sets the touched
     * sector's outer radius, and writes every band back into the same points. A touched sector is
     * required, since NONE pairs with a null key. If no target point is available, nothing
     * changes.
     */
    static void editObjectInternally(ILcdGXYContext context, TLcdEditableMS2525bObject points) {
        List<ILcd2DEditableArcBand> sectors = pointsToArcBands(points);

        TLcdPair<ILcd2DEditableArcBand, Handle> touchedSectorHandle = getTouchedSectorHandle(context, sectors);
        ILcd2DEditableArcBand touchedSector = touchedSectorHandle.getKey();
        Handle touchedHandle = touchedSectorHandle.getValue();

        ILcd2DEditablePoint targetModelPoint = TacticalGraphicsCircleUtil.getTargetModelPoint(context);
        if (targetModelPoint == null) {
            return;
        }
        double newMaxRadius = MathUtil.getGeodesicDistance(touchedSector.getCenter(), targetModelPoint);

        double newAngle = azimuthInDegrees(touchedSector.getCenter(), targetModelPoint);

        // Every sector up to and including the touched one that shares its angle is rotated with
        // it, so stacked inner bands stay aligned; sectors after it are left alone.
        if (Handle.START_ANGLE.equals(touchedHandle)) {
            findSectorsBeforeTouchedSectorWithSameStartAngles(sectors, touchedSector)
                    .forEach(sector -> setStartAngle(sector, newAngle));
        } else if (Handle.END_ANGLE.equals(touchedHandle)) {
            findSectorsBeforeTouchedSectorWithSameEndAngles(sectors, touchedSector)
                    .forEach(sector -> setEndAngle(sector, newAngle));
        }

        // The new outer radius is clamped to the inner radius so the band cannot invert. The next
        // sector's inner radius is not stored here but is recomputed from this max when the points
        // are read again.
        touchedSector.setMaxRadius(Math.max(touchedSector.getMinRadius(), newMaxRadius));

        arcBandsToPoints(sectors, points);
    }

    /**
     * The subList end is exclusive, so the +1 includes the touched sector itself, which always
     * passes its own angle filter and is edited.
     */
    private static List<ILcd2DEditableArcBand> findSectorsBeforeTouchedSectorWithSameStartAngles(List<ILcd2DEditableArcBand> sectors, ILcd2DEditableArcBand touchedSector) {
        int touchedSectorIndex = sectors.indexOf(touchedSector);
        List<ILcd2DEditableArcBand> sectorsBeforeTouched = sectors.subList(0, touchedSectorIndex + 1);

        return sectorsBeforeTouched.stream()
                .filter(sector -> haveSameStartAngle(sector, touchedSector))
                .collect(Collectors.toList());
    }

    private static boolean haveSameStartAngle(ILcd2DEditableArcBand firstSector, ILcd2DEditableArcBand secondSector) {
        return Math.abs(firstSector.getStartAngle() - secondSector.getStartAngle()) < PRECISION;
    }

    /**
     * Keeps the end edge fixed while moving the start. Example: start 90 with arc -45 (end 45) and
     * a new start of 100 gives arc 45 - 100 = -55.
     */
    private static void setStartAngle(ILcd2DEditableArcBand sector, double newStartAngle) {
        double sectorEndAngle = sector.getStartAngle() + sector.getArcAngle();
        sector.setStartAngle(newStartAngle);
        sector.setArcAngle(sectorEndAngle - newStartAngle);
    }

    private static List<ILcd2DEditableArcBand> findSectorsBeforeTouchedSectorWithSameEndAngles(List<ILcd2DEditableArcBand> sectors, ILcd2DEditableArcBand touchedSector) {
        int touchedSectorIndex = sectors.indexOf(touchedSector);
        List<ILcd2DEditableArcBand> sectorsBeforeTouched = sectors.subList(0, touchedSectorIndex + 1);

        return sectorsBeforeTouched.stream()
                .filter(sector -> haveSameEndAngle(sector, touchedSector))
                .collect(Collectors.toList());
    }

    /**
     * End angles are normalized before comparing because start plus a negative arc can drop below
     * zero. Example: start 30 with arc -45 gives -15, which normalizes to 345.
     */
    private static boolean haveSameEndAngle(ILcd2DEditableArcBand firstSector, ILcd2DEditableArcBand secondSector) {
        double firstEndAngle = normalize(firstSector.getStartAngle() + firstSector.getArcAngle());
        double secondEndAngle = normalize(secondSector.getStartAngle() + secondSector.getArcAngle());

        return Math.abs(firstEndAngle - secondEndAngle) < PRECISION;
    }

    /**
     * Keeps the start edge and moves only the end. Example: start 90 with a new end of 30 gives
     * arc -60.
     */
    private static void setEndAngle(ILcd2DEditableArcBand sector, double newEndAngle) {
        sector.setArcAngle(newEndAngle - sector.getStartAngle());
    }

    /**
     * Writes the chain back in the layout pointsToArcBands reads: the center and the first
     * sector's two outer points, then corners 0 and 3 of each later sector. Only existing points
     * are moved, up to the smaller of the two counts, so the list never grows or shrinks. An empty
     * sector list throws.
     */
    private static void arcBandsToPoints(List<ILcd2DEditableArcBand> sectors, ILcd2DEditablePointList points) {
        List<ILcdPoint> sectorPoints = new ArrayList<>();

        sectorPoints.addAll(getFirstSectorPoints(sectors.get(0)));

        for (int i = 1; i < sectors.size(); i++) {
            ILcd2DEditableArcBand sector = sectors.get(i);
            sectorPoints.add(sectorPoint(0, sector));
            sectorPoints.add(sectorPoint(3, sector));
        }

        for (int i = 0; i < sectorPoints.size() && i < points.getPointCount(); i++) {
            ILcdPoint sectorPoint = sectorPoints.get(i);
            points.move2DPoint(i, sectorPoint.getX(), sectorPoint.getY());
        }
    }

    /**
     * Both points lie on the outer radius at the start and end angles, converted back through
     * forwardAzimuthToAngle. The end angle is normalized first so that a negative start-plus-arc
     * sum is brought into range.
     */
    private static List<ILcdPoint> getFirstSectorPoints(ILcd2DEditableArcBand firstSector) {
        ILcdPoint center = firstSector.getCenter();
        double maxRadius = firstSector.getMaxRadius();

        double startAngle = forwardAzimuthToAngle(firstSector.getStartAngle());
        double endAngle = forwardAzimuthToAngle(normalize(firstSector.getStartAngle() + firstSector.getArcAngle()));

        ILcdPoint startAnglePoint = MathUtil.getGeodesicPoint(center, maxRadius, startAngle);
        ILcdPoint endAnglePoint = MathUtil.getGeodesicPoint(center, maxRadius, endAngle);

        return Arrays.asList(center, startAnglePoint, endAnglePoint);
    }

    /**
     * Fills a new point with the band's corner for the given index through the library's
     * side-effect corner method; index 1 is the outer start corner and 3 the outer end corner.
     */
    static TLcdLonLatPoint sectorPoint(int type, ILcd2DEditableArcBand sector) {
        TLcdLonLatPoint point = new TLcdLonLatPoint();
        sector.corner2DEditablePointSFCT(type, point);
        return point;
    }

    /**
     * Point 0 is the center, and every later point adds one circle through it, so n points give n
     * - 1 circles; null or empty input gives none.
     */
    static List<ILcd2DEditableCircle> pointsToCircles(ILcdPointList points) {
        List<ILcd2DEditableCircle> circles = new ArrayList<>();

        if (points != null && points.getPointCount() > 0) {
            ILcdPoint center = points.getPoint(0);

            for (int i = 1; i < points.getPointCount(); i++) {
                ILcdPoint circlePoint = points.getPoint(i);
                circles.add(createCircle(center, circlePoint));
            }
        }

        return circles;
    }

    private static TLcdLonLatCircle createCircle(ILcdPoint center, ILcdPoint circlePoint) {
        double radius = MathUtil.getGeodesicDistance(center, circlePoint);
        return new TLcdLonLatCircle(center, radius, new TLcdEllipsoid());
    }

    /**
     * Gives a point on the circle at its radius along angle 0 from the center.
     */
    static TLcdLonLatPoint circlePoint(ILcdCircle circle) {
        return MathUtil.getGeodesicPoint(circle.getCenter(), circle.getRadius(), 0.0);
    }

    /**
     * Example: 180 gives (360 - 90) % 360 = 270. Inputs above 450 give negative results, since
     * Java's % keeps the dividend's sign.
     */
    static double forwardAzimuthToAngle(double forwardAzimuth) {
        return (360d + (90d - forwardAzimuth)) % 360d;
    }

    /**
     * Subtracting 360 first makes the dividend negative, and Java's % keeps that sign, so for
     * angles in [0, 360) the result lies in (-360, 0]. Example: start 90 and end 45 give -405 %
     * 360 = -45; start 45 and end 90 give -315.
     */
    private static double getArcAngle(double startAngle, double endAngle) {
        return (endAngle - startAngle - 360) % 360;
    }

    /**
     * Adds one turn before taking the remainder, so values in [-360, 360) land in [0, 360); for
     * example, -45 becomes 315. Smaller values stay negative.
     */
    static double normalize(double angle) {
        return (360 + angle) % 360;
    }

    /**
     * A negative context sensitivity falls back to the pen's hot point size.
     */
    private static int getSensitivity(ILcdGXYContext context) {
        return context.getSensitivity() >= 0
                ? context.getSensitivity() : context.getGXYPen().getHotPointSize();
    }

    /**
     * Returns the direction between two points in the same converted angle form that the arc bands
     * store.
     */
    private static double azimuthInDegrees(ILcdPoint from, ILcdPoint to) {
        // radians to degrees
        return forwardAzimuthToAngle(MathUtil.calculateAzimuth(from, to) * 57.29577951308232);
    }

    /**
     * Null or empty text yields a zero rectangle at the origin. Otherwise the font's
     * floating-point bounds, measured relative to the text baseline, are widened to the smallest
     * enclosing integer rectangle.
     */
    static Rectangle getStringBounds(String string, Graphics graphics) {
        if (string == null || string.isEmpty()) {
            return new Rectangle();
        }

        FontMetrics fontMetrics = graphics.getFontMetrics();
        Rectangle2D bounds = fontMetrics.getStringBounds(string, graphics);
        return bounds.getBounds();
    }

    static Point toViewPoint(TLcdLonLatPoint point, ILcdGXYContext context) {
        return ConversionUtil.convertModelPointToViewPoint(point, context);
    }

    /**
     * Stacks the rectangles in place from the first one's y, giving each the font ascent as its
     * height and keeping its x and width. Example: first y of 100 with ascent 12 gives y values
     * 100, 112 and 124. At least one rectangle is required.
     */
    static void arrangeVertically(Graphics graphics, Rectangle... rectangles) {
        int yPos = rectangles[0].y;
        int height = graphics.getFontMetrics().getAscent();

        for (Rectangle rect : rectangles) {
            rect.setBounds(rect.x, yPos, rect.width, height);
            yPos += height;
        }
    }

    /**
     * Label text paired with its view rectangle; the position comes from the label location, and
     * only the width and height are taken from the measured bounds.
     */
    static class StringBounds {
        static final StringBounds EMPTY = new StringBounds("", new Point(), new Rectangle());

        final String value;
        final Rectangle bounds;

        StringBounds(String value, Point location, Rectangle bounds) {
            this.value = value;
            this.bounds = new Rectangle(location.x, location.y, bounds.width, bounds.height);
        }
    }

    /**
     * A null altitude yields the shared EMPTY result. Otherwise the text is "ALT " plus the
     * altitude formatted with its altitude type, placed at the label's view point.
     */
    static StringBounds getAltitudeBounds(GisAltitude altitude, TLcdLonLatPoint labelLocation, Graphics graphics,
                                          ILcdGXYContext context, ApplicationSettingsComponent appSettings) {
        if (altitude == null) {
            return StringBounds.EMPTY;
        }

        String altitudeString = "ALT " + PainterUtil.getAltitudeStringWithAltitudeType(altitude, appSettings);
        Rectangle stringBounds = getStringBounds(altitudeString, graphics);

        return new StringBounds(altitudeString, toViewPoint(labelLocation, context), stringBounds);
    }

    /**
     * The value is formatted by the unit system from the application settings and placed after the
     * prefix; the overload below uses the prefix "RG ".
     */
    static StringBounds getRadiusBounds(double value, String prefix, TLcdLonLatPoint labelLocation, Graphics graphics,
                                        ILcdGXYContext context, ApplicationSettingsComponent appSettings) {
        String radiusString = prefix + appSettings.getUnitSystem().getHelper().format(value);
        Rectangle stringBounds = getStringBounds(radiusString, graphics);

        return new StringBounds(radiusString, toViewPoint(labelLocation, context), stringBounds);
    }

    static StringBounds getRadiusBounds(double value, TLcdLonLatPoint labelLocation, Graphics graphics,
                                        ILcdGXYContext context, ApplicationSettingsComponent appSettings) {
        return getRadiusBounds(value, "RG ", labelLocation, graphics, context, appSettings);
    }
}
