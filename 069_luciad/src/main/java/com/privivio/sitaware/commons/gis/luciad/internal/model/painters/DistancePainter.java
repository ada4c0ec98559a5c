package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.TLcdSymbol;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ALcdGXYPen;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom painter for distance measurement lines. Supports editing and snapping. Draws the label
 * with distance and bearing for each line segment and the total length.
 */
public class DistancePainter extends TLcdGXYPointListPainter {

    private static final Logger logger = LoggerFactory.getLogger(DistancePainter.class);
    private static final int LINE_WIDTH = 3;
    /**
     * One shared bold 17-point font, used both to draw and to measure the labels.
     */
    private static final Font font = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 17);
    public static final int CIRCLE_RADIUS = 7;
    public static final TLcdSymbol SNAP_ICON = new TLcdSymbol(3, 8, Color.GREEN);
    public static final Color SELECTION_COLOR = Color.RED;
    public static final Color TEXTCOlOR = Color.BLACK;

    private final GeoTools geoTools;
    private final Color lineColor;
    private final TLcdMapJPanel view;
    private final ApplicationSettingsComponent appSettings;
    private final boolean isPreview;

    private DistanceLineToLuciadObjectAdapter distanceLineToLuciadObjectAdapter;

    public DistancePainter(Color lineColor, GeoTools geoTools, TLcdMapJPanel view,
                           ApplicationSettingsComponent appSettings, boolean isPreview) {
        super(4);
        this.lineColor = lineColor;
        this.view = view;
        this.appSettings = appSettings;
        this.isPreview = isPreview;

        TLcdG2DLineStyle l2m = new TLcdG2DLineStyle(lineColor, LINE_WIDTH, SELECTION_COLOR, LINE_WIDTH);
        l2m.setAntiAliasing(true);
        setLineStyle(l2m);

        this.geoTools = geoTools;
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);

        // Requires a DistanceLineToLuciadObjectAdapter, and paint and drawHandles need it set
        // before they run.
        distanceLineToLuciadObjectAdapter = (DistanceLineToLuciadObjectAdapter) aObject;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext aContext) {
        final List<GisPoint> gisPoints = distanceLineToLuciadObjectAdapter.getGisObject().getPoints();
        final Map<GisPoint, Double> altitudes = distanceLineToLuciadObjectAdapter.getGisObject().getAltitudes();
        int size = gisPoints.size();

        // An empty line draws nothing. A single point draws only the start circle and, when
        // selected or in preview, its handle.
        if (size == 0) {
            return;
        }

        // The line counts as selected when bit 0x20 or bit 0x40 of the mode is set.
        boolean selected = (mode & 0x20) != 0 || (mode & 0x40) != 0;

        double totalDistance = 0d;
        Color oldColor = graphics.getColor();

        graphics.setColor(lineColor);
        Graphics2D g2 = (Graphics2D) graphics;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(LINE_WIDTH));
        // Cache a copy of the current transform matrix.
        final AffineTransform orig = g2.getTransform();

        graphics.setFont(font);

        GisPoint firstGisPoint = gisPoints.get(0);
        Point firstGisViewPoint = PainterUtil.convertGisPointToAwtPoint(aContext, firstGisPoint);
        drawStartCircle(g2, firstGisViewPoint);

        try {
            if (size > 1) {
                // The arrow head is drawn before the segments because the last segment ends at the
                // middle of its base, not at the tip.
                Point arrowBaseMiddlePoint = drawArrowHead(g2, PainterUtil.convertGisPointToAwtPoint(aContext, gisPoints.get(size - 2)), PainterUtil
                        .convertGisPointToAwtPoint(aContext, gisPoints.get(size - 1)));

                for (int i = 1; i < size; i++) {

                    GisPoint secondGisPoint = gisPoints.get(i);
                    Point secondGisViewPoint = PainterUtil.convertGisPointToAwtPoint(aContext, secondGisPoint);

                    // Only the segment line takes the selection colour; line 250 resets it before
                    // the labels are drawn.
                    if (selected || isPreview) {
                        graphics.setColor(SELECTION_COLOR);
                    }

                    if (i == size - 1) {
                        // With two points the last segment is also the first, so it runs from the
                        // circle edge to the arrow base.
                        drawLine(graphics, firstGisViewPoint, arrowBaseMiddlePoint, i == 1);
                    }
                    else {
                        drawLine(graphics, firstGisViewPoint, secondGisViewPoint, i == 1);
                    }

                    graphics.setColor(lineColor);

                    // Distance and bearing come from the model points, not from the shortened view
                    // points.
                    double distance = PainterUtil.calculateDistanceInMeters(firstGisPoint, secondGisPoint, geoTools);

                    totalDistance += distance;

                    String bearing = PainterUtil.getBearingWithNorthTypeString(firstGisPoint, secondGisPoint, geoTools, appSettings);

                    //Calculate the altitude differences for this line segment
                    String altitudeDifferenceText = PainterUtil.getAltitudeDifferenceString(appSettings, altitudes, firstGisPoint, secondGisPoint);

                    // Inside this branch size > 1 is always true, so every segment gets its
                    // distance label.
                    drawLineLabels(g2, firstGisViewPoint, secondGisViewPoint, PainterUtil.getDistanceString(appSettings, distance), bearing, size > 1, altitudeDifferenceText);

                    firstGisViewPoint = secondGisViewPoint;
                    firstGisPoint = secondGisPoint;
                }

                //Total distance and altitude of the "first" point of the line
                String firstTotalDistanceText = PainterUtil.getDistanceString(appSettings, totalDistance) + "\n" + PainterUtil.getAltitudeStringWithSource(appSettings, altitudes.get(gisPoints.get(0)));
                // The start label is placed using the first segment and the end label using the
                // last, each showing the total distance.
                PainterUtil.writeTotalLength(g2, appSettings, PainterUtil.convertGisPointToAwtPoint(aContext, gisPoints.get(0)), PainterUtil.convertGisPointToAwtPoint(aContext, gisPoints.get(1)), firstTotalDistanceText, true);

                //Total distance and altitude of the "last" point of the line
                String lastTotalDistanceText = PainterUtil.getDistanceString(appSettings, totalDistance) + "\n" + PainterUtil.getAltitudeStringWithSource(appSettings, altitudes.get(gisPoints.get(size - 1)));
                PainterUtil.writeTotalLength(g2, appSettings, PainterUtil.convertGisPointToAwtPoint(aContext, gisPoints.get(size - 2)), PainterUtil.convertGisPointToAwtPoint(aContext, gisPoints.get(size - 1)), lastTotalDistanceText, false);
            }

        } catch (Exception e) {
            // Any failure skips the rest of the segments and labels. Colour and transform are
            // still restored below.
            logger.error("Could not draw line", e);
        } finally {
            graphics.setColor(oldColor);
            g2.setTransform(orig);
        }

        if (selected) {
            super.paint(graphics, mode, aContext);
        }

        if (selected || isPreview) {
            drawHandles(graphics, aContext);
        }
    }

    /**
     * Renders the handles for each point of the line
     *
     * @param graphics The used graphics
     * @param aContext The GXYContext of the painter
     */
    private void drawHandles(Graphics graphics, ILcdGXYContext aContext) {
        // The pen belongs to the context, so its hot point icon is restored after each handle.
        ALcdGXYPen pen = (ALcdGXYPen) aContext.getGXYPen();
        ILcdIcon originalHotPointIcon = pen.getHotPointIcon();

        DistanceGisModelObject gisObject = distanceLineToLuciadObjectAdapter.getGisObject();
        int size = gisObject.getPoints().size();
        for (int i = 0; i < size; i++) {
            GisPoint gisPoint = gisObject.getPoints().get(i);
            ILcdPoint perimeter = new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
            // Snapped objects are keyed by point index; a missing map means no handle shows the
            // snap icon.
            if (gisObject.getSnappedObjects() != null && gisObject.getSnappedObjects().containsKey(i)) {
                pen.setHotPointIcon(SNAP_ICON);
            }
            else {
                pen.setHotPointIcon(originalHotPointIcon);
            }

            try {
                pen.drawHotPoint(perimeter, aContext.getModelXYWorldTransformation(), aContext.getGXYViewXYWorldTransformation(), graphics);
            } catch (TLcdOutOfBoundsException e) {
                //The handle cannot be drawn; skip it
            } finally {
                pen.setHotPointIcon(originalHotPointIcon);
            }
        }
    }

    /**
     * Draw line connecting the two points. The first line segment starts at the edge of the start
     * circle.
     *
     * @param g                      The used graphics
     * @param firstGisViewPoint      Start of the line segment
     * @param secondGisViewPoint     End of the line segment
     * @param isFirstLineSegmentLine True if this is the start of the line
     */
    private void drawLine(Graphics g, Point firstGisViewPoint, Point secondGisViewPoint, boolean isFirstLineSegmentLine) {
        if (isFirstLineSegmentLine) {
            // The angle is in view pixels, where y grows downwards.
            double angle = Math.atan2(secondGisViewPoint.y - firstGisViewPoint.y, secondGisViewPoint.x - firstGisViewPoint.x);
            // Starts the line on the start circle's edge instead of its centre. For angle 0, x = 6
            // and y = -1; the last branch then gives (5, 0), and the int casts truncate toward
            // zero.
            double x = CIRCLE_RADIUS * Math.cos(angle) - 1;
            double y = CIRCLE_RADIUS * Math.sin(angle) - 1;

            //Adjust the offset by one pixel depending on the quadrant of the angle
            if (Math.toDegrees(angle) < 0 && Math.toDegrees(angle) > -90) {
                x = x + 1;
                y = y - 1;
            }
            else if (Math.toDegrees(angle) > 0 && Math.toDegrees(angle) < 90) {
                x = x + 1;
                y = y + 1;
            }
            else if (Math.toDegrees(angle) < -90) {
                x = x - 1;
                y = y - 1;
            }
            else {
                x = x - 1;
                y = y + 1;
            }

            g.drawLine(firstGisViewPoint.x + (int) x, firstGisViewPoint.y + (int) y, secondGisViewPoint.x, secondGisViewPoint.y);
        }
        else {
            g.drawLine(firstGisViewPoint.x, firstGisViewPoint.y, secondGisViewPoint.x, secondGisViewPoint.y);
        }
    }

    /**
     * Draw a simple arrow head at the end of the line, pointing along the last line segment.
     *
     * @param g2                 The used graphics
     * @param firstGisViewPoint  The start of the last line segment
     * @param lastGisViewPoint   The end of the line
     * @return The middle point of the arrow base
     */
    private Point drawArrowHead(Graphics2D g2, Point firstGisViewPoint, Point lastGisViewPoint) {

        double dx = lastGisViewPoint.x - firstGisViewPoint.x;
        double dy = lastGisViewPoint.y - firstGisViewPoint.y;
        double theta = Math.atan2(dy, dx);
        return drawArrow(g2, theta, lastGisViewPoint.getX(), lastGisViewPoint.getY());
    }

    /**
     * @param g2 The used graphics
     * @param theta Angle of the rotation
     * @param x0  X ordinate of the arrow tip in the view
     * @param y0  Y ordinate of the arrow tip in the view
     * @return The middle point of the arrow base
     */
    private Point drawArrow(Graphics2D g2, double theta, double x0, double y0) {
        int lengthOfArrow = 15;

        // Each barb is 15 px long at 30° to the line. For theta 0 and tip (100, 100) the barbs end
        // at about (87.0, 92.5) and (87.0, 107.5), and the base middle is (87, 100).
        double phi = Math.toRadians(30);
        double x = x0 - lengthOfArrow * Math.cos(theta + phi);
        double y = y0 - lengthOfArrow * Math.sin(theta + phi);
        g2.draw(new Line2D.Double(x0, y0, x, y));

        x = x0 - lengthOfArrow * Math.cos(theta - phi);
        y = y0 - lengthOfArrow * Math.sin(theta - phi);
        g2.draw(new Line2D.Double(x0, y0, x, y));

        double x3 = x0 - lengthOfArrow * Math.cos(theta + phi);
        double y3 = y0 - lengthOfArrow * Math.sin(theta + phi);
        double x4 = x0 - lengthOfArrow * Math.cos(theta - phi);
        double y4 = y0 - lengthOfArrow * Math.sin(theta - phi);

        g2.draw(new Line2D.Double(x3, y3, x4, y4));

        int middleX = (int) (x3 + ((x4 - x3) / 2));
        int middleY = (int) (y3 + ((y4 - y3) / 2));

        return new Point(middleX, middleY);
    }

    /**
     * Draw a small filled dot and a circle with a diameter of 14 pixels around the starting point
     *
     * @param g2                 The used graphics
     * @param firstGisViewPoint  Center of the circle
     */
    private void drawStartCircle(Graphics2D g2, Point firstGisViewPoint) {
        // This is the diameter of the dot; 3 / 2 is 1 in integer division, so the dot's top-left
        // corner is 2 px up and left of the point.
        int ovalDiameter = 3;
        int x = firstGisViewPoint.x - (ovalDiameter / 2) - 1;
        int y = firstGisViewPoint.y - (ovalDiameter / 2) - 1;
        g2.fillOval(x, y, ovalDiameter, ovalDiameter);
        // The 14 px ring is CIRCLE_RADIUS * 2. drawLine starts the first segment on this edge, so
        // change both values together.
        g2.drawOval(firstGisViewPoint.x - CIRCLE_RADIUS - 1, firstGisViewPoint.y - CIRCLE_RADIUS - 1, 14, 14);
    }

    /**
     * Draw the distance and bearing labels for the line segment. The distance label is drawn above
     * the line when the segment points to the left, below it otherwise.
     *
     * @param g2                 The used graphics
     * @param firstGisViewPoint  Start of the line segment
     * @param lastGisViewPoint   End of the line segment
     * @param distance           Label of the distance value.
     * @param bearing            Label of the bearing value. Will always be painted.
     * @param firstSegmentOrOnly Whether the distance label is painted
     * @param altitudeDifferenceString Altitude difference appended to the distance label
     * @throws TLcdOutOfBoundsException Exception thrown
     */
    private void drawLineLabels(final Graphics2D g2, final Point firstGisViewPoint, final Point lastGisViewPoint, final String distance, final String bearing, final boolean firstSegmentOrOnly,
                                final String altitudeDifferenceString) throws TLcdOutOfBoundsException {
        Color oldColor = g2.getColor();
        g2.setColor(TEXTCOlOR);

        FontMetrics fm = g2.getFontMetrics(font);

        try {
            // The labels are centred on the segment midpoint, rounded down by integer division.
            Point point = new Point((firstGisViewPoint.x + lastGisViewPoint.x) / 2, (firstGisViewPoint.y + lastGisViewPoint.y) / 2);

            double dx = lastGisViewPoint.x - firstGisViewPoint.x;
            double dy = lastGisViewPoint.y - firstGisViewPoint.y;
            double angle = Math.toDegrees(Math.atan2(dy, dx));

            //Calculate view rotation and rotate the graphics to that angle
            double rotation = PainterUtil.getViewRotation(angle);

            g2.rotate(Math.toRadians(rotation), point.x, point.y);

            // The width covers only the distance text, so the appended altitude text runs on past
            // the centre to the right.
            int distanceStringWidth = fm.stringWidth(distance);
            int bearingStringWidth = fm.stringWidth(bearing);
            
            //Determine if it is better to draw the label on top of the line
            boolean drawOnTopOfLine = (angle > 90 || angle < -90);

            if (drawOnTopOfLine) {
                if (firstSegmentOrOnly) {
                    g2.drawString(distance + altitudeDifferenceString, point.x - distanceStringWidth / 2, point.y - 5);
                }
                g2.drawString(bearing, point.x - bearingStringWidth / 2, point.y + fm.getHeight());
            }
            else {
                if (firstSegmentOrOnly) {
                    g2.drawString(distance + altitudeDifferenceString, point.x - distanceStringWidth / 2, point.y + fm.getHeight());
                }
                g2.drawString(bearing, point.x - bearingStringWidth / 2, point.y - 5);
            }

            //Rotate the graphics back
            g2.rotate(Math.toRadians(-rotation), point.x, point.y);

        } catch (RuntimeException ex) {
            logger.error("Could not draw label.", ex);
            return;
        } finally {
            g2.setColor(oldColor);
        }
    }

    @Override
    public boolean edit(Graphics aGraphics, int aMode, ILcdGXYContext aContext) {

        /*
            Notify the adapter when the editor modified the object
         */

        boolean modified = super.edit(aGraphics, aMode, aContext);
        // The adapter is told only when the editor reports an actual change.
        if (modified) {
            DistanceLineToLuciadObjectAdapter adapter = (DistanceLineToLuciadObjectAdapter) getObject();
            adapter.objectModifiedByEditor();

        }
        return modified;
    }

    @Override
    public boolean isTouched(Graphics aGraphics, int mode, ILcdGXYContext aContext) {
        //Only points count as touched for these modes
        if ((mode & 2) != 0 || (mode & 0x40) != 0) {
            return getTouchedPoint(aContext) != -1;
        }
        return super.isTouched(aGraphics, mode, aContext);
    }

    @Override
    public boolean supportSnap(Graphics aGraphics, ILcdGXYContext aContext) {
        return true;
    }

    public ILcdIcon getSnapIcon() {
        return SNAP_ICON;
    }
}
