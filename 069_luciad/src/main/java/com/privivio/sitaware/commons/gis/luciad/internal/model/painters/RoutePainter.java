package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.ILcdObjectIconProvider;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.BaseObjectEditingGisController;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RouteObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Paints a route as a polyline with way points, distance labels and the route name.
 */
public class RoutePainter extends PolylinePainter {

    private static final Logger logger = LoggerFactory.getLogger(RoutePainter.class);

    private TLcdMapJPanel mapPanel;

    /**
     * Painter for the active segment during route execution.
     */
    private TLcdGXYPointListPainter activeSegmentPainter = new TLcdGXYPointListPainter(4);
    /**
     * The halo decorator wraps activeSegmentPainter, so it paints whatever object and line style
     * are set on that painter, with a black outline 1 wide.
     */
    private HaloPainterDecorator haloPainterDecorator = new HaloPainterDecorator(activeSegmentPainter, Color.black, 1);

    /**
     * Painters for way points.
     */
    private TLcdGXYIconPainter wayPointMarkerPainter = new WayPointPainter();

    /**
     * Set by isTouched to the icon that was hit, or null when none was. getWayPointsPositions
     * compares new positions against it to mark the selection.
     */
    private WayPointPosition selectedWayPoint;

    /**
     * Application setting component to provide application setting (e.g distance display in meters or nautical miles)
     */
    private ApplicationSettingsComponent appSettings;

    /**
     * GeoTools for calculations of GisPoint coordinates.
     */
    private GeoTools geoTools;

    /**
     * Constants for text writing on map.
     */
    private static final Font FONT = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 17);
    private static final Color TEXTCOLOR = Color.BLACK;

    public RoutePainter(TLcdMapJPanel mapPanel, ApplicationSettingsComponent appSettings, GeoTools geoTools) {
        this.mapPanel = mapPanel;
        wayPointMarkerPainter.setIconProvider(new WayPointObjectIconProvider());
        this.appSettings = appSettings;
        this.geoTools = geoTools;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // The painter only works on route adapters. Any other object fails this cast.
        RouteObjectToLuciadObjectAdapter objectAdapter = (RouteObjectToLuciadObjectAdapter) getObject();
        // In route execution mode the way points are painted before the route, and the active segment on top of it.
        if (GisSymbolsUtil.isRouteExecution(objectAdapter.getGisObject())) {
           // The distance labels are painted inside paintWayPoints. In execution mode they
           // therefore end up under the route line.
           paintWayPoints(graphics, mode, context);
           // paint the route with the current settings
           super.paint(graphics, mode, context);
           paintActiveSegment(graphics, mode, context);
        } else {
           // paint the route with the current settings
           super.paint(graphics, mode, context);
           paintWayPoints(graphics, mode, context);
        }
    }

    /**
     * Paints label with distance between waypoints.
     * @param graphics graphics
     * @param mode mode
     * @param iLcdGXYContext context
     */
    private void paintDistanceLabels(Graphics graphics, int mode, ILcdGXYContext iLcdGXYContext) {

        // Labels need at least two way points. With zero the method returns before touching the
        // font. With one, the font is set and restored but nothing is drawn.
        List<GisWayPoint> gisWayPoints = getGisWayPoints(getObject());
        int size = gisWayPoints.size();

        if (size == 0) {
            return;
        }

        Graphics2D graphics2D = (Graphics2D) graphics;

        // Ensure anti aliasing is on
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Backup font
        Font oldFont = graphics2D.getFont();


        // Set font
        graphics2D.setFont(FONT);

        // This is the sum of all legs. For example, legs of 1000 m and 2500 m give 3500 m. The
        // start and end labels both show this same total.
        double totalDistance = 0;

        try {

            // Get start and stop point.
            if (size > 1) {

                // Each way point is paired with its predecessor, so n way points give n - 1 legs.
                for (int i = 1; i < size; i++) {

                    GisPoint fromPoint = gisWayPoints.get(i - 1).getGisPoint();
                    GisPoint toPoint = gisWayPoints.get(i).getGisPoint();

                    Double distance = PainterUtil.calculateDistanceInMeters(fromPoint, toPoint, geoTools);
                    totalDistance += distance;

                }

                // Start
                PainterUtil.writeTotalLength(graphics2D, appSettings,
                        PainterUtil.convertGisPointToAwtPoint(iLcdGXYContext, gisWayPoints.get(0).getGisPoint()),
                        PainterUtil.convertGisPointToAwtPoint(iLcdGXYContext, gisWayPoints.get(1).getGisPoint()),
                        PainterUtil.getDistanceString(appSettings, totalDistance), true);

                // End
                PainterUtil.writeTotalLength(graphics2D, appSettings,
                        PainterUtil.convertGisPointToAwtPoint(iLcdGXYContext, gisWayPoints.get(size - 2).getGisPoint()),
                        PainterUtil.convertGisPointToAwtPoint(iLcdGXYContext, gisWayPoints.get(size - 1).getGisPoint()),
                        PainterUtil.getDistanceString(appSettings, totalDistance), false);

                // Safe only because size > 1 here. drawRouteName reads the way points at (size -
                // 1) / 2 and the one after it.
                drawRouteName(iLcdGXYContext, graphics2D, gisWayPoints);
            }

        } catch (TLcdOutOfBoundsException e) {
            // Logged rather than rethrown, so the rest of the route still paints and the old font
            // is restored below.
            logger.error("could not draw label", e);
        }

        // Restore the old font.
        graphics2D.setFont(oldFont);
    }

    /**
     * While reshaping, paintWayPoints draws only the touched way point's icon.
     */
    private boolean isReshapingMode(int mode) {
        return (mode & 2) != 0
                || (mode & 0x40) != 0;
    }

    /**
     * The way points of the route to paint.
     *
     * @param object the object adapter
     * @param mode the mode
     * @return ArrayList with objects of <code>WayPointPosition</code>
     * @throws IllegalStateException if the object type is not supported
     */
    private List<WayPointPosition> getWayPointsPositions(Object object, int mode, ILcdGXYContext context) {

        if (!(object instanceof RouteObjectToLuciadObjectAdapter)) {
            throw new IllegalStateException("incorrect object type set on painter: " + object.getClass());
        }

        List<GisWayPoint> wayPoints = getGisWayPoints(object);

        // Holds one entry per way point, with null where no icon is painted. Indexes therefore
        // match the way point indexes that paintWayPoints compares with getTouchedPoint.
        List<WayPointPosition> wayPointPositions = new ArrayList<>(wayPoints.size());

        WayPointType type;


        int index = 0;
        for (GisWayPoint wayPoint : wayPoints) {
            // Index 0 is checked first. A route with a single way point therefore gets only
            // START_POINT, never an end type.
            if(index == 0) {
                type = WayPointType.START_POINT;
            } else if(index == wayPoints.size() - 1) {
                if(wayPoint.isFollowRoute()) {
                    type = WayPointType.END_POINT_FOLLOW_ROAD;
                } else {
                    type = WayPointType.END_POINT_FIND_WAY;
                }
            } else {
                if(wayPoint.isFollowRoute()) {
                    type = WayPointType.INTERMEDIATE_POINT_FOLLOW_ROAD;
                } else {
                    type = WayPointType.INTERMEDIATE_POINT_FIND_WAY;
                }
            }
            index++;


            WayPointPosition wpNew = null;
            // The start and end always get an icon. Intermediate way points get one only when they
            // are not simple.
            if (!GisSymbolsUtil.isWayPointSimple(wayPoint) || type.equals(WayPointType.START_POINT)
                    || type.equals(WayPointType.END_POINT_FOLLOW_ROAD)
                    || type.equals(WayPointType.END_POINT_FIND_WAY)) {
                ShapeModelObject route = ((RouteObjectToLuciadObjectAdapter) object).getGisObject();
                // The first pass has no icon, so the shift is 0 and only the view round trip
                // through mapPanel is applied. The second pass shifts by half the icon height.
                // That icon is looked up from the type, so the type must already be set.
                wpNew = getWayPointIconPosition(new WayPointPosition(wayPoint.getGisPoint(), type, route, wayPoint), null, context);
                wpNew = getWayPointIconPosition(wpNew, wayPointMarkerPainter.getIconProvider().getIcon(wpNew), context);

                // The type is changed only after the shift. The offset therefore uses the icon of
                // the original type, not the SELECTED icon. Selection shows only when mode bit
                // 0x20 is set.
                if (wpNew.equals(selectedWayPoint) && (mode & 0x20) != 0) {
                    wpNew.setPointType(WayPointType.SELECTED);
                }
            }
            wayPointPositions.add(wpNew);
        }

        return wayPointPositions;
    }

    private List<GisWayPoint> getGisWayPoints(final Object object) {
        RouteObjectToLuciadObjectAdapter objectAdapter = (RouteObjectToLuciadObjectAdapter)object;
        return objectAdapter.getWayPoints();
    }

    /**
     * Paints the way points.
     *
     * @param graphics the graphics
     * @param mode the mode
     */
    private void paintWayPoints(Graphics graphics, int mode, ILcdGXYContext context) {
        List<WayPointPosition> wayPointPositions = getWayPointsPositions(getObject(), mode, context);

        for (int index = 0; index < wayPointPositions.size(); index++) {
            WayPointPosition wpp = wayPointPositions.get(index);

            if (wpp != null) {
                if (!isReshapingMode(mode)
                        || (isReshapingMode(mode) && getTouchedPoint(context) == index)) {

                    wayPointMarkerPainter.setObject(wpp);
                    wayPointMarkerPainter.paint(graphics, mode, context);
                }
            }
        }
        // Labels are painted after the icons, so they sit on top of them. They are painted in
        // every mode, including reshaping.
        paintDistanceLabels(graphics, mode, context);
    }

    /**
     * Highlights the leg leading into the first way point marked active. It runs back from that
     * point to the nearest earlier non-simple way point, or to the start.
     */
    private void paintActiveSegment(Graphics graphics, int mode, ILcdGXYContext context) {

        // let's locate the first way point in the route execution mode
        GisWayPoint activeWayPoint = null;
        List<GisWayPoint> wayPoints = getGisWayPoints(getObject());

        for (GisWayPoint wayPoint : wayPoints) {
            if (isActiveWayPoint(wayPoint)) {
                activeWayPoint = wayPoint;
                break;
            }
        }
        int activeWayPointIndex = activeWayPoint != null ? wayPoints.indexOf(activeWayPoint) : -1;

        // Only continue if we have an active way point that is not the first way point of the route.
        if (activeWayPoint != null && activeWayPointIndex > 0) {
            // create polyline
            List<TLcdLonLatPoint> points = new ArrayList<>();
            // add the active way point and then other points going backward, continuing past simple way points
            points.add(new TLcdLonLatPoint(activeWayPoint.getGisPoint().longitude, activeWayPoint.getGisPoint().latitude));
            GisWayPoint previousWayPoint;
            do {
                // Example: with way points 0 (start), 1 and 2 simple, and 3 active, the polyline
                // is 3, 2, 1, 0. If 1 is not simple, it stops at 3, 2, 1. The pre-decrement plus
                // the index > 0 guard keep the index from going below 0.
                previousWayPoint = wayPoints.get(--activeWayPointIndex);
                points.add(new TLcdLonLatPoint(previousWayPoint.getGisPoint().longitude, previousWayPoint.getGisPoint().latitude));

            } while (GisSymbolsUtil.isWayPointSimple(previousWayPoint) && activeWayPointIndex > 0);

            TLcdLonLatPolyline polyline = new TLcdLonLatPolyline(new TLcd2DEditablePointList(points.toArray(new ILcd2DEditablePoint[0]), false));
            activeSegmentPainter.setObject(polyline);
            // This is the route's own line style object. The colour is swapped to white only while
            // the segment is painted, then put back so the route keeps its colour.
            TLcdG2DLineStyle style = (TLcdG2DLineStyle) getLineStyle();
            Color oldColor = style.getColor();
            style.setColor(Color.white);
            activeSegmentPainter.setLineStyle(style);
            // Painted through the decorator, so the white segment gets its black halo.
            haloPainterDecorator.paint(graphics, mode, context);
            style.setColor(oldColor);
        }
    }

    /**
     * Calculates position in map, on which given way point icon will be painted.
     *
     * @param point point of the center of way point icon
     * @param icon  way point icon
     * @param context context of the map
     * @return the given point with its position shifted up by half the icon height
     */
    private WayPointPosition getWayPointIconPosition(WayPointPosition point, ILcdIcon icon, ILcdGXYContext context) {
        // Mutates and returns the given position. A 32 px icon moves it 16 px. Odd heights
        // truncate, so 33 px also gives 16.
        int viewHeight = 0;
        // Calculates how high relative to waypoint center the icon should be.

        if (icon != null) {
            viewHeight = icon.getIconHeight() / 2;
        }

        Point newIconPoint =
                ConversionUtil.convertModelPointToViewPoint(
                        new TLcdLonLatPoint(point.getPosition().longitude, point.getPosition().latitude), context);
        // View y grows downward, so subtracting moves the point up on screen.
        newIconPoint.setLocation(newIconPoint.getX(), newIconPoint.getY() - viewHeight);
        GisPoint gisPoint = ConversionUtil.convertViewPointToGisPoint(newIconPoint, mapPanel);

        // If the view point cannot be converted back, the position is left as it was.
        if (gisPoint != null) {
            point.setPosition(gisPoint);
        }

        return point;
    }

    /**
     * Initializes way points after the route was edited.
     *
     * @param mode    the mode
     * @param context the context
     * @return true - if well edited
     */
    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {

        // super.edit runs first, so the point list already holds the change before the adapter is
        // notified. Its result is returned whichever branch runs.
        boolean result = super.edit(graphics, mode, context);
        RouteObjectToLuciadObjectAdapter adapter = (RouteObjectToLuciadObjectAdapter) getObject();
        // the resulting set of updates to be performed on the gis object
        if ((mode & 0x200) != 0
                || (mode & 0x100) != 0) {
            adapter.pointAppended();
        } else if ((mode & 0x40) != 0) {
            adapter.pointsUpdated();
        } else if ((mode & BaseObjectEditingGisController.POINT_INSERTED) != 0) {
            int index = insertAdapterPoint(mode, context);
            adapter.pointInserted(index);
        } else if ((mode & BaseObjectEditingGisController.POINT_MODIFIED) != 0
                || (mode & BaseObjectEditingGisController.POINT_REMOVED) != 0) {
            // This is the existing point nearest the edit position, within the drag distance.
            int index = getSelectedPointIndex(context);
            adapter.pointModified(index);
        }
        return result;
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        // Way point icons are tested before the route line. The first icon hit wins and is
        // remembered for selection.
        for (WayPointPosition wpp : getWayPointsPositions(getObject(), mode, context)) {
            if (wpp != null) {
                wayPointMarkerPainter.setObject(wpp);
                if (wayPointMarkerPainter.isTouched(graphics, mode, context)) {
                    selectedWayPoint = wpp;
                    return true;
                }
            }
        }
        // Cleared on a miss, so a stale selection is never drawn.
        selectedWayPoint = null;
        return super.isTouched(graphics, mode, context);
    }

    /**
     * Calculates the bounds of the route, extended in height by the way point icon height.
     *
     * @param graphics the graphics
     * @param mode the mode
     * @param context the GXY context of the map
     * @param bounds the bounds to fill in
     * @throws TLcdNoBoundsException if the route has no bounds
     */
    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        super.boundsSFCT(graphics, mode, context, bounds);
        // Icons are painted shifted up from their way points. The top of the bounds is raised by a
        // full icon height so they fall inside the bounds.
        bounds.setToIncludePoint2D(new TLcdXYPoint(bounds.getLocation().getX(),
                bounds.getLocation().getY() - WayPointIconManager.getWayPointIconHeight()));
    }

    /**
     * No editing will be performed on the adapter object here; the adapter is updated in edit instead.
     */
    @Override
    protected void editAdapterObject() {
        // do nothing
    }

    /**
     * Gets TLcdPoint equivalent coordinates (x,y) and calculates which polyline's point is nearest.
     *
     * @param context GXY context
     * @return index of point
     */
    private int getSelectedPointIndex(ILcdGXYContext context) {
        Point editedAt = new Point(context.getX(), context.getY());
        double distance = editedAt.distance(new Point(context.getDeltaX(), context.getDeltaY()));
        return MathUtil.calculateNearestPointWithinDistance(getAdapterPoints(),
                editedAt, distance, context);
    }

    /**
     * Inserts point to polyline.
     *
     * @param context - GXY Context
     * @return index of inserted point
     */
    private int insertAdapterPoint(int mode, ILcdGXYContext context) {
        RouteObjectToLuciadObjectAdapter adapter = (RouteObjectToLuciadObjectAdapter) getObject();
        GisPoint editedAtGisPoint = ConversionUtil.convertViewPointToGisPoint(new Point(context.getX(), context.getY()), mapPanel);
        TLcdLonLatPoint pointToAdd = new TLcdLonLatPoint();
        // The new point goes right after the returned index. For example, a returned 2 puts it at
        // 3 and moves the old point 3 to 4. The adapter is told index + 1.
        int index = MathUtil.calculateNearestPointOnPolyline(getAdapterPoints(),
                new TLcdLonLatPoint(editedAtGisPoint.longitude, editedAtGisPoint.latitude), pointToAdd);
        insert2DPoint(adapter.get2DEditablePointList(), index + 1, pointToAdd.getX(), pointToAdd.getY(), mode, context);

        return index + 1;
    }

    /**
     * Get points from polyline.
     *
     * @return list of points
     */
    private List<ILcdPoint> getAdapterPoints() {
        // A new list is built on every call from the adapter's current point list.
        List<ILcdPoint> result = new ArrayList<>();
        RouteObjectToLuciadObjectAdapter adapter = (RouteObjectToLuciadObjectAdapter) getObject();
        ILcd2DEditablePointList pointList = adapter.get2DEditablePointList();
        for (int i = 0; i < pointList.getPointCount(); i++) {
            result.add(pointList.getPoint(i));
        }
        return result;
    }

    private boolean isActiveWayPoint(GisWayPoint wayPoint) {
        Object active = wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_ACTIVE_EXECUTION);
        // Only a Boolean true counts as active. A missing property or one of another type means
        // inactive.
        return active instanceof Boolean && (Boolean) active;
    }

    /**
     * Draws route's name in center.
     * @param context
     * @param graphics2D
     * @param gisWayPoints
     * @throws TLcdOutOfBoundsException
     */
    private void drawRouteName(ILcdGXYContext context, Graphics2D graphics2D, List<GisWayPoint> gisWayPoints) throws TLcdOutOfBoundsException {

        // The name is drawn only when the first way point belongs to a route.
        if (gisWayPoints.get(0).getRoute() != null) {
            String textString = gisWayPoints.get(0).getRoute().getRouteName();

            // This picks the middle leg. 2 points give 0 to 1, 4 points give 1 to 2, and 5 points
            // give 2 to 3.
            int indexStart = (gisWayPoints.size() - 1) / 2;
            int indexEnd = indexStart + 1;

            Point fromPoint = PainterUtil.convertGisPointToAwtPoint(context, gisWayPoints.get(indexStart).getGisPoint());
            Point toPoint = PainterUtil.convertGisPointToAwtPoint(context, gisWayPoints.get(indexEnd).getGisPoint());

            Color oldColor = graphics2D.getColor();

            graphics2D.setColor(TEXTCOLOR);
            FontMetrics fm = graphics2D.getFontMetrics(FONT);


            try {

                Point center = new Point((fromPoint.x + toPoint.x) / 2, (fromPoint.y + toPoint.y) / 2);

                // The angle is measured in view pixels and lies in (-180, 180] degrees.
                double rotationInDegrees = Math.toDegrees(Math.atan2(toPoint.y - fromPoint.y, toPoint.x - fromPoint.x));
                double normalizedRotation = PainterUtil.getViewRotation(rotationInDegrees);
                graphics2D.rotate(Math.toRadians(normalizedRotation), center.x, center.y);

                int stringWidth = fm.stringWidth(textString);

                // For legs pointing left in view, the text goes one font height along +y in the
                // rotated frame. Otherwise it goes 5 px along -y.
                boolean showDistanceOnTop = (rotationInDegrees > 90 || rotationInDegrees < -90);

                if (showDistanceOnTop) {
                    graphics2D.drawString(textString, center.x - stringWidth / 2, center.y + fm.getHeight());
                } else {
                    graphics2D.drawString(textString, center.x - stringWidth / 2, center.y - 5);
                }

                // Undoes the rotation so later painting on the same graphics is not rotated.
                graphics2D.rotate(Math.toRadians(-normalizedRotation), center.x, center.y);
            } catch (RuntimeException e) {
                logger.error("Could not draw label.", e);
            } finally {
                // The colour is restored even when drawing the label fails.
                graphics2D.setColor(oldColor);
            }


        }
    }

    /**
     * Internal class for retrieving way point icon provider.
     */
    private class WayPointObjectIconProvider implements ILcdObjectIconProvider {

        @Override
        public ILcdIcon getIcon(Object o) throws IllegalArgumentException {
            // canGetIcon lets callers check first. Anything that is not a WayPointPosition is
            // rejected here.
            if (!(o instanceof WayPointPosition)) {
                throw new IllegalStateException("Incorrect object type set on painter: " + o.getClass());
            }

            WayPointPosition wayPoint = (WayPointPosition) o;

            // The icon depends only on the point type, so SELECTED positions get their own icon.
            return WayPointIconManager.getWayPointIcon(wayPoint.getPointType());
        }

        @Override
        public boolean canGetIcon(Object o) {
            return o instanceof WayPointPosition;
        }
    }
}
