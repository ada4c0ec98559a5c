package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.GisLine;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds self intersections of lines and areas, and crossing points of lines.
 * Points are compared in the plane of their longitude (x) and latitude (y).
 */
public final class IntersectUtil {

    private IntersectUtil() {
    }

    /**
     * Returns the segments of an open line that cross another, not adjacent segment of it.
     */
    public static List<GisLine> getIntersectedLinePoints(List<GisPoint> points) {
        return intersectedSegments(points, false);
    }

    /**
     * Returns the segments of a closed area (the last point joined to the first) that cross another,
     * not adjacent segment of it.
     */
    public static List<GisLine> getIntersectedAreaPoints(List<GisPoint> points) {
        return intersectedSegments(points, true);
    }

    /**
     * Returns the crossing segments of the symbol behind a map object; an object that is no symbol has none.
     */
    public static List<GisLine> getIntersectedLinePoints(Object object) {
        List<GisPoint> points = symbolPoints(object);
        return points == null ? Collections.<GisLine>emptyList() : getIntersectedLinePoints(points);
    }

    /**
     * Returns the crossing segments of the area behind a map object; an object that is no symbol has none.
     */
    public static List<GisLine> getIntersectedAreaPoints(Object object) {
        List<GisPoint> points = symbolPoints(object);
        return points == null ? Collections.<GisLine>emptyList() : getIntersectedAreaPoints(points);
    }

    /**
     * Whether the symbol behind a map object crosses itself (as an area when it is one, else as a line).
     */
    public static boolean hasIntersectedLines(Object object) {
        if (!(object instanceof SymbolObjectToLuciadObjectAdapter)) {
            return false;
        }
        boolean area = ((SymbolObjectToLuciadObjectAdapter) object).getGisObject().getType() == SymbolModelObjectType.AREA;
        return !(area ? getIntersectedAreaPoints(object) : getIntersectedLinePoints(object)).isEmpty();
    }

    public static boolean isValidLine(ILcd2DEditablePointList pointList) {
        return getIntersectedLinePoints(toGisPoints(pointList)).isEmpty();
    }

    public static boolean isValidArea(ILcd2DEditablePointList pointList) {
        return getIntersectedAreaPoints(toGisPoints(pointList)).isEmpty();
    }

    /**
     * Paints each line with the given painter.
     */
    public static void paintIntersectedLines(Graphics graphics, int paintMode, ILcdGXYContext gxyContext,
                                             TLcdGXYPointListPainter painter, List<GisLine> lines) {
        for (GisLine line : lines) {
            TLcdLonLatPoint[] ends = {new TLcdLonLatPoint(line.pointA.longitude, line.pointA.latitude),
                    new TLcdLonLatPoint(line.pointB.longitude, line.pointB.latitude)};
            painter.setObject(new TLcdLonLatPolyline(new TLcd2DEditablePointList(ends, false)));
            painter.paint(graphics, paintMode, gxyContext);
        }
    }

    /**
     * Returns the crossing point of the line through a1 and a2 with the line through b1 and b2.
     *
     * @throws IllegalStateException when the lines are parallel
     */
    public static TLcdXYZPoint getIntersectedPoint(TLcdXYZPoint a1, TLcdXYZPoint a2, TLcdXYZPoint b1, TLcdXYZPoint b2) {
        double d = cross(a2.getX() - a1.getX(), a2.getY() - a1.getY(), b2.getX() - b1.getX(), b2.getY() - b1.getY());
        if (d == 0) {
            throw new IllegalStateException("lines are parallel");
        }
        double t = cross(b1.getX() - a1.getX(), b1.getY() - a1.getY(), b2.getX() - b1.getX(), b2.getY() - b1.getY()) / d;
        return new TLcdXYZPoint(a1.getX() + t * (a2.getX() - a1.getX()), a1.getY() + t * (a2.getY() - a1.getY()), a1.getZ());
    }

    /**
     * Returns the point where two consecutive segments that do not cross meet: the middle between the
     * end of the first and the start of the second.
     */
    public static TLcdXYZPoint getIntersectionPointForLineSegments(TLcdXYZPoint a1, TLcdXYZPoint a2, TLcdXYZPoint b1, TLcdXYZPoint b2) {
        return new TLcdXYZPoint((a2.getX() + b1.getX()) / 2, (a2.getY() + b1.getY()) / 2, (a2.getZ() + b1.getZ()) / 2);
    }

    private static List<GisPoint> symbolPoints(Object object) {
        if (object instanceof SymbolObjectToLuciadObjectAdapter
                && ((SymbolObjectToLuciadObjectAdapter) object).getGisObject() instanceof SymbolModelObject) {
            return ((SymbolModelObject) ((SymbolObjectToLuciadObjectAdapter) object).getGisObject()).getPoints();
        }
        return null;
    }

    private static List<GisPoint> toGisPoints(ILcd2DEditablePointList pointList) {
        List<GisPoint> points = new ArrayList<>();
        for (int i = 0; i < pointList.getPointCount(); i++) {
            points.add(new GisPoint(pointList.getPoint(i).getY(), pointList.getPoint(i).getX()));
        }
        return points;
    }

    private static List<GisLine> intersectedSegments(List<GisPoint> points, boolean closed) {
        List<GisLine> segments = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            segments.add(new GisLine(points.get(i - 1), points.get(i)));
        }
        if (closed && points.size() > 2) {
            segments.add(new GisLine(points.get(points.size() - 1), points.get(0)));
        }
        List<GisLine> intersected = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            for (int j = 0; j < segments.size(); j++) {
                boolean adjacent = Math.abs(i - j) <= 1 || (closed && Math.abs(i - j) == segments.size() - 1);
                if (!adjacent && crosses(segments.get(i), segments.get(j))) {
                    intersected.add(segments.get(i));
                    break;
                }
            }
        }
        return intersected;
    }

    private static boolean crosses(GisLine a, GisLine b) {
        double d1 = side(b.pointA, b.pointB, a.pointA);
        double d2 = side(b.pointA, b.pointB, a.pointB);
        double d3 = side(a.pointA, a.pointB, b.pointA);
        double d4 = side(a.pointA, a.pointB, b.pointB);
        return d1 * d2 < 0 && d3 * d4 < 0;
    }

    private static double side(GisPoint from, GisPoint to, GisPoint p) {
        return cross(to.longitude - from.longitude, to.latitude - from.latitude, p.longitude - from.longitude, p.latitude - from.latitude);
    }

    private static double cross(double x1, double y1, double x2, double y2) {
        return x1 * y2 - y1 * x2;
    }
}
