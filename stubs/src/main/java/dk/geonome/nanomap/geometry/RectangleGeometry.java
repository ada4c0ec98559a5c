package dk.geonome.nanomap.geometry;

import dk.geonome.nanomap.geo.DefaultPoint;
import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Stand-in for NanoMap's rectangle geometry (NanoMap is not served by any registry): a center, a
 * length along the rotation (degrees clockwise from north) and a width across it, in metres.
 */
public class RectangleGeometry {

    private static final ReferenceEllipsoid ELLIPSOID = ReferenceEllipsoid.WGS_1984;

    private final Point center;
    private final double length;
    private final double width;
    private final double rotation;

    private RectangleGeometry(Point center, double length, double width, double rotation) {
        this.center = center;
        this.length = length;
        this.width = width;
        this.rotation = MoreMath.normalize360(rotation);
    }

    public static RectangleGeometry createMeters(Point center, double length, double width, double rotation) {
        return new RectangleGeometry(center, length, width, rotation);
    }

    /**
     * Builds the rectangle from half its extents in degrees: the longitude half-span across it and
     * the latitude half-span along it (for rotation 0).
     */
    public static RectangleGeometry createDegrees(Point center, double halfLongitudeSpan, double halfLatitudeSpan, double rotation) {
        double length = 2 * ELLIPSOID.getGeodesicDistanceM(center, new DefaultPoint(center.getX(), center.getY() + halfLatitudeSpan));
        double width = 2 * ELLIPSOID.getGeodesicDistanceM(center, new DefaultPoint(center.getX() + halfLongitudeSpan, center.getY()));
        return new RectangleGeometry(center, length, width, rotation);
    }

    /**
     * Builds the rectangle around the corridor from start to end that reaches the given distance
     * to each side of the center line.
     */
    public static RectangleGeometry createFromCorridor(Point start, Point end, double halfWidth) {
        return new RectangleGeometry(ELLIPSOID.getGeodesicPoint(start, end, 0.5), ELLIPSOID.getGeodesicDistanceM(start, end), 2 * halfWidth,
                ELLIPSOID.getGeodesicAzimuthDegree(start, end));
    }

    public Point getCenter() {
        return center;
    }

    public double getLength() {
        return length;
    }

    public double getWidth() {
        return width;
    }

    public double getRotation() {
        return rotation;
    }
}
