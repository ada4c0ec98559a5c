/*
 * Converts a six-value "multipoint" (start, end and width point) to and from a TwoPointCorridorDto
 * for codes SpecialSymbolHelper.shouldMapTwoPointCorridorsInverted accepts. Reading, it measures
 * on the WGS 84 ellipsoid which side of the start-to-end line the width point lies on, and swaps
 * the end points on one side. Writing, it keeps the DTO's start and end order and derives a new
 * width point beside the line's midpoint. The casts in the map methods rely on the matching canMap
 * check having passed.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;

import dk.geonome.nanomap.geo.GeodesicLine;
import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

/**
 * Mapper for symbol names, whose original geometry value is a two-point corridor, but has been stored as a point
 * geometry (multipoint) object.
 * <p/>
 * This class is used to handle two point corridor symbols where the end points may be stored in opposite order for
 * these geometry objects.
 */
public class MultipointInvertedTwoPointCorridorMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast holds only when canMapForward accepted the symbol, since it requires a Point
        // geometry.
        Point multipoint = (Point) fromSymbol.getGeometry();
        TwoPointCorridorDto twoPointCorridorDto = getInvertedTwoPointCorridorDto(fromSymbol, multipoint);
        toSymbol.setLocation(twoPointCorridorDto);
    }

    /**
     * The coordinates must hold at least six values, read as start, end and width point pairs, or
     * the array access throws ArrayIndexOutOfBoundsException. Index 0 of each
     * geodesicDistanceAndAzimuth result is a distance and index 1 an azimuth, converted here with
     * Math.toDegrees.
     */
    private TwoPointCorridorDto getInvertedTwoPointCorridorDto(C2Object fromSymbol, Point multipoint)
            throws SymbolMapperException {

        double[] coordinates = multipoint.getCoordinates();
        dk.geonome.nanomap.geo.Point startPoint = PointFactory.createNanoMapPoint(coordinates[0], coordinates[1]);
        dk.geonome.nanomap.geo.Point endPoint = PointFactory.createNanoMapPoint(coordinates[2], coordinates[3]);
        dk.geonome.nanomap.geo.Point widthPoint = PointFactory.createNanoMapPoint(coordinates[4], coordinates[5]);
        dk.geonome.nanomap.geo.Point halfwayPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(startPoint, endPoint,
                0.5);

        double[] coordinate1 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(halfwayPoint, startPoint, new double[2]);
        double[] coordinate2 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(halfwayPoint, widthPoint, new double[2]);
        // This is the width point's distance to the start-end geodesic, not to the midpoint, so it
        // stays correct when the width point sits off-centre along the line.
        double width = ReferenceEllipsoid.WGS_1984.closestDistanceToGeodesic(startPoint, endPoint, widthPoint, false);

        // Which side of the line the width point lies on decides the order of the end points
        double orientation = MoreMath.normalize360(Math.toDegrees(coordinate1[1] - coordinate2[1]));

        TwoPointCorridorDto twoPointCorridorDto = new TwoPointCorridorDto();
        // The measured distance covers one side of the centre line, so doubling gives the full
        // corridor width.
        twoPointCorridorDto.setCorridorWidth(width * 2);
        // Example: if the midpoint-to-start azimuth is 90° and the midpoint-to-width azimuth is
        // 0°, the difference is 90, below 180, so start and end are swapped. If the width azimuth
        // is 180°, the difference is -90, normalized to 270, and the order is kept.
        if (orientation < 180) {
            twoPointCorridorDto.setStartPoint(PointFactory.createPointDto(endPoint, fromSymbol));
            twoPointCorridorDto.setEndpoint(PointFactory.createPointDto(startPoint, fromSymbol));
        } else {
            twoPointCorridorDto.setStartPoint(PointFactory.createPointDto(startPoint, fromSymbol));
            twoPointCorridorDto.setEndpoint(PointFactory.createPointDto(endPoint, fromSymbol));
        }
        return twoPointCorridorDto;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        TwoPointCorridorDto twoPointCorridorDto = (TwoPointCorridorDto) fromSymbol.getLocation();
        Point multipoint = getInvertedMultipointFromTwoPointCorridor(twoPointCorridorDto);
        toSymbol.setGeometry(multipoint);
    }

    /**
     * The width point sits halfway along the start-to-end geodesic, half the corridor width away,
     * with a -90 angle argument. The DTO's start and end are written in order with no inversion.
     */
    private Point getInvertedMultipointFromTwoPointCorridor(TwoPointCorridorDto twoPointCorridorDto) {

        dk.geonome.nanomap.geo.Point startPoint = PointFactory.createNanoMapPoint(twoPointCorridorDto.getStartPoint());
        dk.geonome.nanomap.geo.Point endPoint = PointFactory.createNanoMapPoint(twoPointCorridorDto.getEndpoint());
        GeodesicLine startToEndLine = GeodesicLine.createLine(startPoint, endPoint);
        dk.geonome.nanomap.geo.Point widthPoint = startToEndLine.getPoint(0.5, twoPointCorridorDto
                .getCorridorWidth() / 2, -90);

        Point multipoint = new Point();
        multipoint.setType("multipoint");
        multipoint.setCoordinates(new double[]{startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(), widthPoint.getX(), widthPoint.getY()});
        return multipoint;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {

        // The type string check keeps Points of other types away from the six-value coordinate
        // read in mapForward.
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point
                && fromSymbol.getGeometry().getType().equals("multipoint")
                && SpecialSymbolHelper.shouldMapTwoPointCorridorsInverted(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof TwoPointCorridorDto
                && SpecialSymbolHelper.shouldMapTwoPointCorridorsInverted(fromSymbol.getSymbolCode()
                .getSymbolCodeString());
    }
}
