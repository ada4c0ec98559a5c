package dk.geonome.nanomap.geometry;

import dk.geonome.nanomap.geo.Point;

/**
 * Stand-in for NanoMap's multipoint helpers (NanoMap is not served by any registry).
 */
public final class MultipointGeometrySupport {

    private MultipointGeometrySupport() {
    }

    /**
     * @return true if the points, as a closed ring in longitude/latitude, run counter-clockwise
     *         (positive signed area)
     */
    public static boolean isCCWOriented(Point[] points) {
        double twiceArea = 0;
        for (int i = 0; i < points.length; i++) {
            Point current = points[i];
            Point next = points[(i + 1) % points.length];
            twiceArea += current.getX() * next.getY() - next.getX() * current.getY();
        }
        return twiceArea > 0;
    }
}
