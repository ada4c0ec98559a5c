package dk.geonome.nanomap.geometry;

import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Stand-in for NanoMap's ellipse geometry (NanoMap is not served by any registry): a center, two
 * semi-axes in metres and the rotation of the major axis in degrees clockwise from north. The
 * perimeter points lie at the ends of the semi-axes (the minor one 90 degrees clockwise from the
 * major one).
 */
public class EllipseGeometry {

    private static final ReferenceEllipsoid ELLIPSOID = ReferenceEllipsoid.WGS_1984;

    private final Point centerPoint;
    private final double semiMajorAxis;
    private final double semiMinorAxis;
    private final double rotation;

    protected EllipseGeometry(Point centerPoint, double semiMajorAxis, double semiMinorAxis, double rotation) {
        this.centerPoint = centerPoint;
        this.semiMajorAxis = semiMajorAxis;
        this.semiMinorAxis = semiMinorAxis;
        this.rotation = MoreMath.normalize360(rotation);
    }

    public static EllipseGeometry create(Point center, double semiMajorAxis, double semiMinorAxis, double rotation) {
        return new EllipseGeometry(center, semiMajorAxis, semiMinorAxis, rotation);
    }

    /**
     * Builds the ellipse from its center and the perimeter points at the ends of its semi-axes.
     */
    public static EllipseGeometry create(Point center, Point majorPerimeterPoint, Point minorPerimeterPoint) {
        return new EllipseGeometry(center, ELLIPSOID.getGeodesicDistanceM(center, majorPerimeterPoint),
                ELLIPSOID.getGeodesicDistanceM(center, minorPerimeterPoint), ELLIPSOID.getGeodesicAzimuthDegree(center, majorPerimeterPoint));
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public double getSemiMajorAxis() {
        return semiMajorAxis;
    }

    public double getSemiMinorAxis() {
        return semiMinorAxis;
    }

    public double getRotation() {
        return rotation;
    }

    public Point getMajorPerimeterPoint() {
        return ELLIPSOID.getGeodesicPoint(centerPoint, semiMajorAxis, rotation);
    }

    public Point getMinorPerimeterPoint() {
        return ELLIPSOID.getGeodesicPoint(centerPoint, semiMinorAxis, rotation + 90);
    }
}
