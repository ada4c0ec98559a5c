/*
 * Converts Arc geometries to ArcEllipseDto locations and back, using the NanoMap ArcGeometry
 * helper to derive perimeter points in the forward direction and to recover center, angles,
 * rotation and axes in reverse. The forward side folds the arc's orientation into both bearings,
 * while the reverse side reads angles and rotation separately from the geometry rebuilt from the
 * DTO. Each map method casts the geometry or location that its can-map check has verified.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.NanoMapGeometryHelper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArcEllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import dk.geonome.nanomap.geometry.ArcGeometry;
import dk.geonome.nanomap.math.MoreMath;

public class ArcMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Arc arc = (Arc) fromSymbol.getGeometry();
        ArcEllipseDto arcEllipseDto = new ArcEllipseDto();

        arcEllipseDto.setCenter(PointFactory.createPointDto(arc.getCenter(), fromSymbol));
        // Each bearing is the arc's angle rotated by its orientation, e.g. end angle 10 and
        // orientation 45 give 55, which is then passed through MoreMath.normalize360.
        arcEllipseDto.setEndBearing(MoreMath.normalize360(arc.getEndAngle() + arc.getOrientation()));
        arcEllipseDto.setStartBearing(MoreMath.normalize360(arc.getStartAngle() + arc.getOrientation()));

        // The semi-major and semi-minor points need an ArcGeometry built from a two-value center.
        // Without one, the DTO keeps only the center and the bearings.
        if (arc.getCenter() != null && arc.getCenter().length == 2) {
            ArcGeometry arcGeometry = NanoMapGeometryHelper.createArcGeometry(arc);

            arcEllipseDto.setSemiMajor(PointFactory.createPointDto(arcGeometry.getMajorPerimeterPoint()
                    .getLongitude(), arcGeometry.getMajorPerimeterPoint().getLatitude(), fromSymbol));

            arcEllipseDto.setSemiMinor(PointFactory.createPointDto(arcGeometry.getMinorPerimeterPoint()
                    .getLongitude(), arcGeometry.getMinorPerimeterPoint().getLatitude(), fromSymbol));
        }

        toSymbol.setLocation(arcEllipseDto);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        ArcEllipseDto arcEllipseDto = (ArcEllipseDto) fromSymbol.getLocation();
        // All reverse values are read from this rebuilt geometry rather than directly from the DTO
        // fields.
        ArcGeometry arcGeometry = NanoMapGeometryHelper.createArcGeometry(arcEllipseDto);
        Arc arc = new Arc();

        arc.setCenter(PointFactory.createCoordinates(arcGeometry.getCenterPoint()));
        arc.setEndAngle(arcGeometry.getEndAngle());
        arc.setStartAngle(arcGeometry.getStartAngle());
        arc.setOrientation(arcGeometry.getRotation());
        arc.setSemiMajorAxis(arcGeometry.getSemiMajorAxis());
        arc.setSemiMinorAxis(arcGeometry.getSemiMinorAxis());

        toSymbol.setGeometry(arc);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Arc;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof ArcEllipseDto;
    }
}
