package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.TLcdGXYPainterColorStyle;
import com.luciad.view.gxy.painter.TLcdGXYCirclePainter;
import com.luciad.view.gxy.painter.TLcdGXYRoundedPointListPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportRectangleToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.PainterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains methods that are used by fire support painters.
 *
 */
public class FireSupportPainterUtil
{

    private static Logger logger = LoggerFactory.getLogger(FireSupportPainterUtil.class);

    private static final Font FONT =
            new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 19);
    private static final Color TEXTCOLOR = Color.BLACK;

    private static final Color FIRE_MISSION_OUTER_COLOR = Color.WHITE;
    private static final Color FIRE_MISSION_INNER_COLOR = Color.RED;

    private static final Color FIRE_MISSION_PLANNED_OUTER_COLOR = Color.red;
    private static final Color FIRE_MISSION_PLANNED_INNER_COLOR = Color.white;

    private static final Color RECORDED_TARGET_OUTER_COLOR = Color.white;
    private static final Color RECORDED_TARGET_INNER_COLOR = Color.black;

    private static final Color REFERENCE_TARGET_OUTER_COLOR = Color.black;
    private static final Color REFERENCE_TARGET_INNER_COLOR = Color.white;
    // Color which is used to fill the danger close area
    private static final Color DANGER_CLOSE_FILL_COLOUR = new Color(153,0,0,13);
    // Color which is used to draw the danger close area border
    private static final Color DANGER_CLOSE_LINE_COLOUR = new Color(153,0,0,127);

    /**
     * Draw the given text on the line between the given points.
     *
     * @param text     the text
     * @param g2d      the Graphics2D instance on which the text should be drawn
     * @param firstPoint  the point where the line starts
     * @param secondPoint the point where the line ends
     */
    public static void drawTextOnLine(String text, Graphics2D g2d, Point firstPoint, Point secondPoint)
    {
        // This is the same as the two-text form with no second text.
        drawTextOnLine(text, null, g2d, firstPoint, secondPoint);
    }

    /**
     * Draw the given text on the line between the given points. If a second text is given it is drawn on the other side
     * of the line.
     *
     * @param firstText    the first text
     * @param secondText   the second text
     * @param g2d          the Graphics2D instance on which the text should be drawn
     * @param firstPoint   the point where the line starts
     * @param secondPoint  the point where the line ends
     */
    public static void drawTextOnLine(String firstText, String secondText, Graphics2D g2d, Point firstPoint, Point secondPoint)
    {

        // Colour and font are restored in finally, so the caller's graphics state is back even
        // when drawing fails.
        Color originalColor = g2d.getColor();
        Font originalFont = g2d.getFont();
        AffineTransform originalTransform = g2d.getTransform();

        // Widths are measured with FONT, the font the text is drawn in.
        FontMetrics fontMetrics = g2d.getFontMetrics(FONT);
        g2d.setFont(FONT);
        g2d.setColor(TEXTCOLOR);

        try
        {

            // Text is centred on the midpoint of the two points, and the rotation below turns the
            // canvas around this same point.
            Point textPosition = new Point(
                (firstPoint.x + secondPoint.x) / 2,
                (firstPoint.y + secondPoint.y) / 2);

            // Calculate the angle between the points
            double angleBetweenPoints = Math.toDegrees(Math.atan2((double)secondPoint.y - firstPoint.y,
                (double)secondPoint.x - firstPoint.x));

            // Get the rotation for the view so the text is rotated in the right direction
            double rotation = PainterUtil.getViewRotation(angleBetweenPoints);

            // Apply the rotation and then draw the text
            g2d.rotate(Math.toRadians(rotation), textPosition.x, textPosition.y);

            // Find the width of the wider text (a text that is null counts as 0)
            int width =
                (firstText == null ? 0 : fontMetrics.stringWidth(firstText))
                    > (secondText == null ? 0 : fontMetrics.stringWidth(secondText))

                    ? (firstText == null ? 0 : fontMetrics.stringWidth(firstText))
                    : (secondText == null ? 0 : fontMetrics.stringWidth(secondText));

            // Screen y grows downward, so an angle beyond plus or minus 90 degrees means the line
            // points left. The first text then goes below the line and the second above; otherwise
            // it is the reverse.
            boolean isSecondTextAlignedToBottom = angleBetweenPoints > 90 || angleBetweenPoints < -90;

            // Draw first text on one side of the line.
            if (isSecondTextAlignedToBottom)
            {
                // A baseline at y - 5 puts text just above the line, and one at y + height - 5
                // puts it below. With a font height of 23, the lower baseline sits 18 pixels below
                // the midpoint. Both texts start half the wider width left of the midpoint, so
                // they share a left edge.
                g2d.drawString(firstText, textPosition.x - (width / 2), textPosition.y + fontMetrics.getHeight() - 5);
            }
            else
            {
                g2d.drawString(firstText, textPosition.x - (width / 2), textPosition.y - 5);
            }

            // Draw second text on the other side of the line.
            if (secondText != null)
            {
                if (!isSecondTextAlignedToBottom)
                {
                    g2d.drawString(secondText, textPosition.x - (width / 2), textPosition.y + fontMetrics.getHeight() - 5);
                }
                else
                {
                    g2d.drawString(secondText, textPosition.x - (width / 2), textPosition.y - 5);
                }
            }

            // Remove the rotation
            g2d.rotate(Math.toRadians(-rotation), textPosition.x, textPosition.y);

        }
        catch (RuntimeException e)
        {
            // A RuntimeException is logged, not rethrown, so the caller's painting continues.
            logger.error("Could not draw label.", e);
        }
        finally
        {
            g2d.setColor(originalColor);
            g2d.setFont(originalFont);
            g2d.setTransform(originalTransform);
        }
    }

    /**
     * Return a Point in awt coordinates based on a geodetic point.
     * 
     * @param gxyContext the gxy context to use for transformations
     * @param point the point to transform to awt point
     * @return the point in awt coordinates
     * @throws TLcdOutOfBoundsException if the point cannot be transformed
     */
    public static Point getAwtPoint(ILcdGXYContext gxyContext, ILcdPoint point) throws TLcdOutOfBoundsException
    {
        // This is two steps, model to world and then world to view pixels; either step can throw
        // TLcdOutOfBoundsException.
        Point awtPoint = new Point();
        TLcdXYZPoint xyzPoint = new TLcdXYZPoint();
        gxyContext.getModelXYWorldTransformation().modelPoint2worldSFCT(point, xyzPoint);
        gxyContext.getGXYViewXYWorldTransformation().worldPoint2viewAWTPointSFCT(xyzPoint, awtPoint);
        return awtPoint;
    }

    /**

     Tries to convert a given string to a double value, returns 0.0 in case of exception.

     @param s The string to be converted to double.
     @return Double value of provided string or 0.0 if the string cannot be parsed.
     */

    static double toDouble(String s)
    {
        try
        {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e)
        {
            // Any text parseDouble rejects gives 0.0, which cannot be told apart from a real zero.
            return 0.0;
        }
    }

    /**

     Retrieves the danger close distance from a given symbol model object.
     @param symbolModelObject The symbol model object from which to retrieve the danger close distance.

     @return The danger close distance (0.0 if it cannot be parsed), or null if danger close is not set.
     */
    static Double getDangerCloseDistance(ShapeModelObject symbolModelObject)
    {
        // The cast is unchecked, so a map with other value types only fails when a value is read.
        Map<String, String> properties = (Map<String, String>) symbolModelObject.getSymbolProperty(SymbolProperty.EXT2);
        // Only the text "true", in any case, enables danger close. A missing map or flag returns
        // null, which differs from the 0.0 returned for an unparseable distance.
        boolean isDangerClose = properties != null && Boolean.parseBoolean(properties.get("DANGER_CLOSE"));
        Double danger_close_distance = null;
        if (isDangerClose)
        {
            danger_close_distance = toDouble(properties.get("DANGER_CLOSE_DISTANCE"));
        }
        return danger_close_distance;
    }

    /**

     Returns a TLcdGXYCirclePainter object with specific properties used to highlight danger close area.
     @param centre The center point of the circle painter
     @param dangerCloseDistance The danger close distance of the circle painter
     @return A TLcdGXYCirclePainter object with properties set for danger close area.
     */
    static TLcdGXYCirclePainter getDangerCloseCirclePainter(ILcdPoint centre, double dangerCloseDistance)
    {
        TLcdGXYCirclePainter circlePainter = new TLcdGXYCirclePainter();
        circlePainter.setMode(2);
        // The intersection cast makes the lambda serializable; a plain lambda would not be.
        circlePainter.setFillStyle((ILcdGXYPainterStyle & Serializable) (Graphics g, Object o, int i, ILcdGXYContext iLcdGXYContext) ->
            g.setColor(DANGER_CLOSE_FILL_COLOUR));
        circlePainter.setLineStyle(new TLcdGXYPainterColorStyle(DANGER_CLOSE_LINE_COLOUR));
        // The circle is centred on centre with the danger close distance as radius, on a new
        // ellipsoid.
        circlePainter.setObject(new TLcdLonLatCircle(centre, dangerCloseDistance, new TLcdEllipsoid()));
        return circlePainter;
    }

    /**

     Creates a rounded rectangle painter for the danger close area of a target.
     @param points A list of TLcdLonLatPoint objects outlining the danger close area of the target.
     @return A TLcdGXYRoundedPointListPainter object representing the rounded rectangle for the danger close area of the target.
     */
    static TLcdGXYRoundedPointListPainter getDangerCloseRoundedRectanglePainter(List<TLcdLonLatPoint> points)
    {
        TLcdGXYRoundedPointListPainter roundedPainter = new TLcdGXYRoundedPointListPainter();
        roundedPainter.setRoundness(0.7);
        roundedPainter.setMode(2);
        roundedPainter.setLineStyle(new TLcdGXYPainterColorStyle(DANGER_CLOSE_LINE_COLOUR));
        roundedPainter.setFillStyle((ILcdGXYPainterStyle & Serializable) (Graphics g, Object o, int i, ILcdGXYContext iLcdGXYContext) ->
            g.setColor(DANGER_CLOSE_FILL_COLOUR));
        // The list order becomes the outline order, so the points must come in ring order, as
        // calculateDangerClosePoints gives them.
        roundedPainter.setObject(new TLcdLonLatPolyline(
                new TLcd2DEditablePointList(points.stream().toArray(TLcdLonLatPoint[]::new), false)));
        return roundedPainter;
    }

    /**

     Finds points on a 90 degree arc around a starting point, beginning at the given azimuth, at equal increments.
     @param point1 the starting point
     @param startAzimuth the starting azimuth angle in degrees
     @param steps the number of points to find
     @param ellipsoid the ellipsoid on which to find points
     @param danger_close_distance the distance from the point to be considered
     @param points the list to add the found points to
     */
    static void findPointsOnThePeriphery(ILcdPoint point1, double startAzimuth, int steps, ILcdEllipsoid ellipsoid,
                                         double danger_close_distance, List<TLcdLonLatPoint> points)
    {
        // The arc's end points are left out because the caller adds them itself. With 3 steps the
        // increment is 90 / 4 = 22.5, giving start minus 22.5, minus 45 and minus 67.5. Points are
        // appended in order of decreasing azimuth. Zero or negative steps add nothing.
        double increment = 90.0 / (steps + 1);
        for (int i = 1; i <= steps; i++)
        {
            TLcdLonLatPoint p = new TLcdLonLatPoint();
            ellipsoid.geodesicPointSFCT(point1, danger_close_distance, startAzimuth - (increment * i), p);
            points.add(p);
        }
    }

    /**
     * Calculate corner points of rectangle based on adapter's points and width.
     * 
     *
     * @param adapter FireSupportRectangleToLuciadObjectAdapter
     * @return List{@code <TLcdLonLatPoint>}
     */

    public static List<TLcdLonLatPoint> calculateCornerPoints(FireSupportRectangleToLuciadObjectAdapter adapter)
    {
        // WIDTH holds the full width, and halving it gives each side's offset from the line
        // between the first two points. The cast unboxes a Double, so the property must hold a
        // Double.
        double width = (double) adapter.getGisObject().getSymbolProperty(SymbolProperty.WIDTH) / 2;
        // Only the first two points of the adapter's list are used, and they are copied into new
        // lon/lat points.
        TLcdLonLatPoint point1 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(0));
        TLcdLonLatPoint point2 = new TLcdLonLatPoint(adapter.get2DEditablePointList().getPoint(1));
        ILcdEllipsoid ellipsoid = new TLcdEllipsoid();
        // The result is in radians, while the corner and danger close calculations add and
        // subtract degrees, hence the conversion.
        double azimuthInRadians = ellipsoid.forwardAzimuth2D(point1, point2);
        double forwardAzimuthInDegrees = Math.toDegrees(azimuthInRadians);

        return getCornerPointsForRectangle(point1, point2, width, ellipsoid, forwardAzimuthInDegrees);
    }

    /**
     * Calculates the outside corner points for a rectangle based on two given points, a half width, and the azimuth from the first to the second point.
     * 
     *
     * @param point1                TLcdLonLatPoint
     * @param point2                TLcdLonLatPoint
     * @param width                 double
     * @param ellipsoid             ILcdEllipsoid
     * @param forwardAzimuthInDegrees double
     * @return List{@code <TLcdLonLatPoint>}
     */
    public static List<TLcdLonLatPoint> getCornerPointsForRectangle(TLcdLonLatPoint point1, TLcdLonLatPoint point2, double width,
                                                                    ILcdEllipsoid ellipsoid, double forwardAzimuthInDegrees)
    {
        //OUTSIDE coordinates:

        TLcdLonLatPoint corner1 = new TLcdLonLatPoint();
        // corner1 and corner2 lie beside point1, corner3 and corner4 beside point2, so the list
        // walks around the rectangle. With azimuth 0 (point2 due north), corner1 is west of
        // point1, corner2 east of point1, corner3 east of point2 and corner4 west of point2. width
        // is the offset from the centre line, not the full width.
        ellipsoid.geodesicPointSFCT(point1, width, forwardAzimuthInDegrees - 90, corner1);
        TLcdLonLatPoint corner2 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(point1, width, forwardAzimuthInDegrees + 90, corner2);
        TLcdLonLatPoint corner3 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(point2, width, forwardAzimuthInDegrees + 90, corner3);
        TLcdLonLatPoint corner4 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(point2, width, forwardAzimuthInDegrees - 90, corner4);
        return Arrays.asList(corner1, corner2, corner3, corner4);

    }

    /**
     * Calculates the points outlining the danger close area around a rectangle.
     * 
     *
     * @param corner1 TLcdLonLatPoint
     * @param corner2 TLcdLonLatPoint
     * @param corner3 TLcdLonLatPoint
     * @param corner4 TLcdLonLatPoint
     * @param ellipsoid ILcdEllipsoid
     * @param forwardAzimuthInDegrees  double
     * @param danger_close_distance double
     * @return List {@code <TLcdLonLatPoint>}
     */
    public static List<TLcdLonLatPoint> calculateDangerClosePoints(TLcdLonLatPoint corner1, TLcdLonLatPoint corner2,
                                                                   TLcdLonLatPoint corner3, TLcdLonLatPoint corner4,
                                                                   ILcdEllipsoid ellipsoid,
                                                                   double forwardAzimuthInDegrees,
                                                                   double danger_close_distance)
    {
        // Each corner gets two points pushed out by the danger close distance, one along each
        // outward direction of its two sides. For corner1, which lies beside point1 on the minus
        // 90 side, these are minus 90 (sideways) and minus 180 (away from point2).
        TLcdLonLatPoint ec11 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner1, danger_close_distance, forwardAzimuthInDegrees - 90, ec11);
        TLcdLonLatPoint ec12 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner1, danger_close_distance, forwardAzimuthInDegrees - 180, ec12);

        TLcdLonLatPoint ec21 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner2, danger_close_distance, forwardAzimuthInDegrees - 180, ec21);
        TLcdLonLatPoint ec22 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner2, danger_close_distance, forwardAzimuthInDegrees + 90, ec22);

        TLcdLonLatPoint ec31 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner3, danger_close_distance, forwardAzimuthInDegrees + 90, ec31);
        TLcdLonLatPoint ec32 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner3, danger_close_distance, forwardAzimuthInDegrees, ec32);

        TLcdLonLatPoint ec41 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner4, danger_close_distance, forwardAzimuthInDegrees, ec41);
        TLcdLonLatPoint ec42 = new TLcdLonLatPoint();
        ellipsoid.geodesicPointSFCT(corner4, danger_close_distance, forwardAzimuthInDegrees - 90, ec42);

        // The outline runs corner1, corner2, corner3, corner4. Around each corner the azimuth only
        // decreases over a 90 degree sweep, and each corner's last azimuth equals the next
        // corner's first. With azimuth 0, corner1 sweeps 270 to 180 and corner2 starts at 180. So
        // the 20 points (two ends plus three arc points per corner) form one ring without
        // crossings, and reordering these calls would tangle it.
        List<TLcdLonLatPoint> points = new LinkedList<>();
        points.add(ec11);
        findPointsOnThePeriphery(corner1, forwardAzimuthInDegrees - 90, 3, ellipsoid, danger_close_distance, points);
        points.add(ec12);
        points.add(ec21);
        findPointsOnThePeriphery(corner2, forwardAzimuthInDegrees - 180, 3, ellipsoid, danger_close_distance, points);
        points.add(ec22);
        points.add(ec31);
        findPointsOnThePeriphery(corner3, forwardAzimuthInDegrees + 90, 3, ellipsoid, danger_close_distance, points);
        points.add(ec32);
        points.add(ec41);
        findPointsOnThePeriphery(corner4, forwardAzimuthInDegrees, 3, ellipsoid, danger_close_distance, points);
        points.add(ec42);
        return points;
    }

    /**
     * Get logically correct outer line color based on symbol code. The outer line color is double lines
     * around inner color lines.
     * @param symbolCodeString String
     * @return color Color
     */

    public static Color getOuterLineColor(String symbolCodeString)
    {
        // Missions choose by planned or not. Every other code uses recorded target colours if
        // recorded, and reference target colours otherwise. In each pair outer and inner are
        // swapped: a planned mission draws red outside white, an unplanned one white outside red.
        if (GisSymbolsUtil.isFireSupportMission(symbolCodeString))
        {
            return GisSymbolsUtil.isFireSupportPlannedMission(symbolCodeString)
                    ? FIRE_MISSION_PLANNED_OUTER_COLOR : FIRE_MISSION_OUTER_COLOR;
        }
        else
        {
            return GisSymbolsUtil.isFireSupportTargetRecorded(symbolCodeString)
                    ? RECORDED_TARGET_OUTER_COLOR : REFERENCE_TARGET_OUTER_COLOR;
        }
    }

    /**
     * Get logically correct inner line color based on symbol code. The inner lines is attached
     * to outer color
     * @param symbolCodeString String
     * @return color Color
     */

    public static Color getInnerLineColor(String symbolCodeString)
    {
        // Must stay in step with getOuterLineColor, since each inner colour is meant to be drawn
        // inside the matching outer one.
        if (GisSymbolsUtil.isFireSupportMission(symbolCodeString))
        {
            return GisSymbolsUtil.isFireSupportPlannedMission(symbolCodeString)
                    ? FIRE_MISSION_PLANNED_INNER_COLOR : FIRE_MISSION_INNER_COLOR;
        }
        else {
            return GisSymbolsUtil.isFireSupportTargetRecorded(symbolCodeString)
                    ? RECORDED_TARGET_INNER_COLOR : REFERENCE_TARGET_INNER_COLOR;

        }
    }
}
