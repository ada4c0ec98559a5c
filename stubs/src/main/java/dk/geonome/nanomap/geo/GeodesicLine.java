package dk.geonome.nanomap.geo;

import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Stand-in for NanoMap's geodesic line (NanoMap is not served by any registry): the WGS 84
 * geodesic between two points.
 */
public final class GeodesicLine {

    private static final ReferenceEllipsoid ELLIPSOID = ReferenceEllipsoid.WGS_1984;

    private final Point start;
    private final Point end;

    private GeodesicLine(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public static GeodesicLine createLine(Point start, Point end) {
        return new GeodesicLine(start, end);
    }

    /**
     * @param fraction       position along the line, 0 at the start and 1 at the end
     * @param offsetMeters   distance to move away from the line
     * @param offsetDegrees  direction of the move relative to the line's direction at that
     *                       position, e.g. -90 for the left side
     * @return the point on the line, moved by the offset
     */
    public Point getPoint(double fraction, double offsetMeters, double offsetDegrees) {
        Point onLine = ELLIPSOID.getGeodesicPoint(start, end, fraction);
        if (offsetMeters == 0) {
            return onLine;
        }
        return ELLIPSOID.getGeodesicPoint(onLine, offsetMeters, getTangentAzimuthDeg(start, end, fraction) + offsetDegrees);
    }

    /**
     * @return the direction of the geodesic from start to end at the given fraction of its length,
     *         in degrees clockwise from north
     */
    public static double getTangentAzimuthDeg(Point start, Point end, double fraction) {
        if (fraction >= 1) {
            return MoreMath.normalize360(ELLIPSOID.getGeodesicAzimuthDegree(end, start) + 180);
        }
        Point onLine = ELLIPSOID.getGeodesicPoint(start, end, fraction);
        return ELLIPSOID.getGeodesicAzimuthDegree(onLine, end);
    }
}
