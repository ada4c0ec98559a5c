package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.shape2D.TLcdXYPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas-Peucker simplification of a polyline in world (x, y) coordinates: keeps the end points
 * and, recursively, each point farther than the tolerance from the line between the points kept.
 */
public final class DouglasPeuckerLineSimplification {

    private DouglasPeuckerLineSimplification() {
    }

    /**
     * @param points    the polyline
     * @param tolerance the largest distance a left out point may lie from the simplified line
     * @return the points kept, in their order
     */
    public static TLcdXYPoint[] simplify(TLcdXYPoint[] points, double tolerance) {
        if (points.length < 3) {
            return points.clone();
        }
        boolean[] keep = new boolean[points.length];
        keep[0] = true;
        keep[points.length - 1] = true;
        simplify(points, 0, points.length - 1, tolerance, keep);
        List<TLcdXYPoint> result = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            if (keep[i]) {
                result.add(points[i]);
            }
        }
        return result.toArray(new TLcdXYPoint[result.size()]);
    }

    private static void simplify(TLcdXYPoint[] points, int first, int last, double tolerance, boolean[] keep) {
        double maxDistance = -1;
        int farthest = -1;
        for (int i = first + 1; i < last; i++) {
            double distance = distanceToSegment(points[i], points[first], points[last]);
            if (distance > maxDistance) {
                maxDistance = distance;
                farthest = i;
            }
        }
        if (farthest >= 0 && maxDistance > tolerance) {
            keep[farthest] = true;
            simplify(points, first, farthest, tolerance, keep);
            simplify(points, farthest, last, tolerance, keep);
        }
    }

    private static double distanceToSegment(TLcdXYPoint p, TLcdXYPoint a, TLcdXYPoint b) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.getX() - (a.getX() + t * dx), p.getY() - (a.getY() + t * dy));
    }
}
