package dk.geonome.nanomap.geo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for NanoMap's point list (NanoMap is not served by any registry): an immutable
 * sequence of points.
 */
public class PointList {

    private final Point[] points;

    public PointList(Point[] points) {
        this.points = points.clone();
    }

    public PointList(List<? extends Point> points) {
        this.points = points.toArray(new Point[0]);
    }

    public Point get(int index) {
        return points[index];
    }

    public int length() {
        return points.length;
    }

    public int size() {
        return points.length;
    }

    /**
     * @return a new list with the points in reverse order
     */
    public PointList reverse() {
        List<Point> reversed = Arrays.asList(points.clone());
        Collections.reverse(reversed);
        return new PointList(reversed);
    }

    public Point[] toArray() {
        return points.clone();
    }

    public Point[] getPointArray() {
        return points.clone();
    }
}
