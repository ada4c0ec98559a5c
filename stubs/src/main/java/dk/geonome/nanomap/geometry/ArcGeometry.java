package dk.geonome.nanomap.geometry;

import dk.geonome.nanomap.geo.GeoPosition;
import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Stand-in for NanoMap's arc geometry (NanoMap is not served by any registry): the part of an
 * ellipse between a start and an end angle, both in degrees relative to the major axis.
 */
public class ArcGeometry {

    private static final ReferenceEllipsoid ELLIPSOID = ReferenceEllipsoid.WGS_1984;

    private final EllipseGeometry ellipse;
    private final double startAngle;
    private final double endAngle;

    private ArcGeometry(EllipseGeometry ellipse, double startAngle, double endAngle) {
        this.ellipse = ellipse;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public static ArcGeometry create(Point center, double semiMajorAxis, double semiMinorAxis, double startAngle, double endAngle,
            double rotation) {
        return new ArcGeometry(EllipseGeometry.create(center, semiMajorAxis, semiMinorAxis, rotation), startAngle, endAngle);
    }

    /**
     * Builds the arc from its center, the perimeter points at the ends of its semi-axes and the
     * angles relative to the major axis.
     */
    public static ArcGeometry create(Point center, Point majorPerimeterPoint, Point minorPerimeterPoint, double startAngle,
            double endAngle) {
        return new ArcGeometry(EllipseGeometry.create(center, majorPerimeterPoint, minorPerimeterPoint), startAngle, endAngle);
    }

    public Point getCenterPoint() {
        return ellipse.getCenterPoint();
    }

    public double getSemiMajorAxis() {
        return ellipse.getSemiMajorAxis();
    }

    public double getSemiMinorAxis() {
        return ellipse.getSemiMinorAxis();
    }

    public double getRotation() {
        return ellipse.getRotation();
    }

    public double getStartAngle() {
        return startAngle;
    }

    public double getEndAngle() {
        return endAngle;
    }

    public GeoPosition getMajorPerimeterPoint() {
        return (GeoPosition) ELLIPSOID.getGeodesicPoint(getCenterPoint(), getSemiMajorAxis(), getRotation());
    }

    public GeoPosition getMinorPerimeterPoint() {
        return (GeoPosition) ELLIPSOID.getGeodesicPoint(getCenterPoint(), getSemiMinorAxis(), getRotation() + 90);
    }
}
