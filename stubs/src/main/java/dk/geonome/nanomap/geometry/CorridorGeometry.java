package dk.geonome.nanomap.geometry;

import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.geo.PointList;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Stand-in for NanoMap's corridor geometry (NanoMap is not served by any registry): a center line
 * and the corridor's full width in metres.
 */
public class CorridorGeometry {

    private static final ReferenceEllipsoid ELLIPSOID = ReferenceEllipsoid.WGS_1984;

    private final double width;
    private final PointList centerPoints;

    private CorridorGeometry(double width, PointList centerPoints) {
        this.width = width;
        this.centerPoints = centerPoints;
    }

    public static CorridorGeometry create(double width, PointList centerPoints) {
        return new CorridorGeometry(width, centerPoints);
    }

    /**
     * The center line runs through the rectangle's center along its rotation, from the middle of
     * one short side to the other; the width is the rectangle's width.
     */
    public static CorridorGeometry createFromRectangle(RectangleGeometry rectangle) {
        Point center = rectangle.getCenter();
        double halfLength = rectangle.getLength() / 2;
        Point first = ELLIPSOID.getGeodesicPoint(center, halfLength, rectangle.getRotation() + 180);
        Point second = ELLIPSOID.getGeodesicPoint(center, halfLength, rectangle.getRotation());
        return new CorridorGeometry(rectangle.getWidth(), new PointList(new Point[] {first, second}));
    }

    public PointList getCenterPoints() {
        return centerPoints;
    }

    public double getWidth() {
        return width;
    }
}
