/*
 * Turns arc and ellipse descriptions into nanomap ArcGeometry and EllipseGeometry objects,
 * accepting two kinds of input. C2 Arc and Ellipse values supply numeric axes and orientation,
 * which are passed straight through. ArcEllipseDto and EllipticShapeDto values supply a centre and
 * axis end points, which PointFactory converts. For the arc DTO, the bearings are first made
 * relative to the ellipse orientation.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.geometry;

import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.Ellipse;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArcEllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipticShapeDto;

import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.geometry.ArcGeometry;
import dk.geonome.nanomap.geometry.EllipseGeometry;
import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

public class NanoMapGeometryHelper {

    private NanoMapGeometryHelper() {
        throw new IllegalStateException("Utility class");
    }

    public static ArcGeometry createArcGeometry(Arc arc) {
        Point point = PointFactory.createNanoMapPoint(arc.getCenter());
        return ArcGeometry.create(point, arc.getSemiMajorAxis(), arc.getSemiMinorAxis(), arc.getStartAngle(),
                arc.getEndAngle(), arc.getOrientation());
    }

    /**
     * The DTO holds absolute start and end bearings, and each has the orientation subtracted
     * before normalize360. For example, an orientation of 30 and a start bearing of 10 give -20
     * before normalizing.
     */
    public static ArcGeometry createArcGeometry(ArcEllipseDto arcEllipseDto) {
        double orientation = computeOrientation(arcEllipseDto);

        return ArcGeometry.create(PointFactory.createNanoMapPoint(arcEllipseDto.getCenter()),
                PointFactory.createNanoMapPoint(arcEllipseDto.getSemiMajor()),
                PointFactory.createNanoMapPoint(arcEllipseDto.getSemiMinor()),
                MoreMath.normalize360(arcEllipseDto.getStartBearing() - orientation),
                MoreMath.normalize360(arcEllipseDto.getEndBearing() - orientation));
    }

    /**
     * Orientation is the forward azimuth on the WGS 1984 ellipsoid from the centre to the
     * semi-major end point. It is passed through Math.toDegrees so that it matches the degree
     * bearings it is subtracted from.
     */
    private static double computeOrientation(ArcEllipseDto arcEllipseDto) {
        double radians = ReferenceEllipsoid.WGS_1984.forwardAzimuth(
                PointFactory.createNanoMapPoint(arcEllipseDto.getCenter()),
                PointFactory.createNanoMapPoint(arcEllipseDto.getSemiMajor()));
        return Math.toDegrees(radians);
    }

    /**
     * Returns null when there is no ellipse or no centre, since the centre is needed to place the
     * geometry.
     */
    public static EllipseGeometry createEllipseGeometry(Ellipse ellipse) {
        if (ellipse == null || ellipse.getCenter() == null) {
            return null;
        } else {
            Point point = PointFactory.createNanoMapPoint(ellipse.getCenter());
            return EllipseGeometry.create(point, ellipse.getSemiMajorAxis(), ellipse.getSemiMinorAxis(),
                    ellipse.getOrientation());
        }
    }

    /**
     * Only a null DTO yields null here; unlike the Ellipse overload, the centre is not checked
     * separately.
     */
    public static EllipseGeometry createEllipseGeometry(EllipticShapeDto ellipticShapeDto) {
        if (ellipticShapeDto == null) {
            return null;
        } else {
            return EllipseGeometry.create(PointFactory.createNanoMapPoint(ellipticShapeDto.getCenter()),
                    PointFactory.createNanoMapPoint(ellipticShapeDto.getSemiMajor()),
                    PointFactory.createNanoMapPoint(ellipticShapeDto.getSemiMinor()));
        }
    }

}
