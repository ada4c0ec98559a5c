/*
 * Converts a "multipoint" Point to and from a TwoPointCorridorDto for codes
 * SpecialSymbolHelper.shouldMapMultipointToTwoCorridors accepts. Going forward, the points become
 * an intermediate Corridor, with separate geometry for tripwire, contain and disrupt codes and
 * SymbolGeometryConverter for all others. SpecialTwoPointCorridorMapper then builds the DTO from
 * that Corridor. Going back, the same code tests are applied in the same order to rebuild the
 * three points from the DTO's start, end and width. Distances and azimuths are computed on the WGS
 * 84 ellipsoid.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.CorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialTwoPointCorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;

import dk.geonome.nanomap.geo.GeodesicLine;
import dk.geonome.nanomap.geo.PointList;
import dk.geonome.nanomap.geometry.CorridorGeometry;
import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

import java.util.List;

/**
 * Mapper for symbol names, whose original geometry value is a two-point corridor, but has been stored as a point
 * geometry (multipoint) object.
 * <p/>
 * Tripwire, contain and disrupt symbols get special handling; all others are converted from start, end and width
 * points.
 */
public class MultipointTwoPointCorridorMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Both helpers are static and shared by every instance. The corridor mapper is used only by
     * the reverse direction's default branch, and the special mapper only by mapForward.
     */
    private static final CorridorMapper corridorMapper = new CorridorMapper();
    private static final SpecialTwoPointCorridorMapper specialTwoPointCorridorMapper = new SpecialTwoPointCorridorMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {

        Point multipoint = (Point) fromSymbol.getGeometry();
        // The Corridor is built first because the DTO conversion takes a Corridor, not the raw
        // points.
        Corridor corridor = getCorridor(fromSymbol, multipoint);
        TwoPointCorridorDto twoPointCorridorDto = specialTwoPointCorridorMapper.getTwoPointCorridorDto(fromSymbol, corridor);
        toSymbol.setLocation(twoPointCorridorDto);
    }

    /**
     * The tests run in a fixed order, so a code that several helpers accept gets the first
     * matching branch: tripwire, then contain, then disrupt.
     */
    private Corridor getCorridor(C2Object fromSymbol, Point multipoint) {

        Corridor corridor;
        if (SpecialSymbolHelper.isTripwire(fromSymbol.getSymbolCode())) {
            corridor = getTripwireCorridor(multipoint);
        } else if (SpecialSymbolHelper.isContain(fromSymbol.getSymbolCode())) {
            corridor = getContainCorridor(multipoint);
        } else if (SpecialSymbolHelper.isDisrupt(fromSymbol.getSymbolCode())) {
            corridor = getDisruptCorridor(multipoint);
        } else {
            corridor = SymbolGeometryConverter.convertPointToCorridorFromStartEndWidthPoints(multipoint, false);
        }
        return corridor;
    }

    /**
     * Point 1 is the vertex: azimuths run from it to point 0 and to point 2. Both branches use the
     * distance from point 1 to point 2 as the width, taken whole rather than doubled, and differ
     * only in the order of the centre line.
     */
    private Corridor getDisruptCorridor(Point multipoint) {

        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(multipoint.getCoordinates());

        double[] firstLine = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(points.get(1), points.get(0), new double[2]);
        double[] secondLine = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(points.get(1), points.get(2), new double[2]);

        // Example: azimuth to point 0 of 270° and to point 2 of 0° gives 270, not below 180, so
        // the line runs point 0 to point 1.
        double orientation = MoreMath.normalize360(Math.toDegrees(firstLine[1] - secondLine[1]));

        double width;
        CorridorGeometry corridorGeometry;
        // Below 180 the center line runs from point 1 to point 0, and the width is the distance to
        // point 2. Otherwise the line runs from point 0 to point 1, and the width is the distance
        // to point 2.
        if (orientation < 180) {
            width = secondLine[0];
            // CorridorGeometry gets the width as a float, while the Corridor built from it keeps
            // the double value.
            corridorGeometry = CorridorGeometry.create((float) width,
                    new PointList(new dk.geonome.nanomap.geo.Point[]{points.get(1), points.get(0)}));
        } else {
            width = secondLine[0];
            corridorGeometry = CorridorGeometry.create((float) width,
                    new PointList(new dk.geonome.nanomap.geo.Point[]{points.get(0), points.get(1)}));
        }
        return getCorridor(width, corridorGeometry);
    }

    /**
     * Only the first two centre points of the geometry are copied, so the geometry must yield at
     * least two. The width is stored as passed in.
     */
    private Corridor getCorridor(double width, CorridorGeometry corridorGeometry) {

        Corridor corridor = new Corridor();
        corridor.setWidth(width);
        PointList centerPoints = corridorGeometry.getCenterPoints();
        corridor.setCoordinates(new double[]{centerPoints.get(0).getX(), centerPoints.get(0).getY(), centerPoints.get(1).getX(), centerPoints.get(1).getY()});
        return corridor;
    }

    /**
     * Here the vertex is the midpoint of points 0 and 1, and the width is the full distance from
     * that midpoint to point 2. Example: midpoint-to-point-0 azimuth 90° and midpoint-to-point-2
     * azimuth 0° give 90, so the line runs p2 to p1.
     */
    private Corridor getContainCorridor(Point multipoint) {

        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(multipoint.getCoordinates());
        dk.geonome.nanomap.geo.Point p1 = points.get(0);
        dk.geonome.nanomap.geo.Point p2 = points.get(1);
        dk.geonome.nanomap.geo.Point halfwayPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(points.get(0),
                points.get(1), 0.5);

        double[] firstLine = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(halfwayPoint, points.get(0), new double[2]);
        double[] secondLine = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(halfwayPoint, points.get(2), new double[2]);

        double width = secondLine[0];
        double orientation = MoreMath.normalize360(Math.toDegrees(firstLine[1] - secondLine[1]));

        CorridorGeometry corridorGeometry;
        if (orientation < 180) {
            corridorGeometry = CorridorGeometry.create((float) width,
                    new PointList(new dk.geonome.nanomap.geo.Point[]{p2, p1}));
        } else {
            corridorGeometry = CorridorGeometry.create((float) width,
                    new PointList(new dk.geonome.nanomap.geo.Point[]{p1, p2}));
        }
        return getCorridor(width, corridorGeometry);
    }

    /**
     * No orientation test and no CorridorGeometry: the line keeps the stored order. The width is
     * the distance from the point 0.3 along point 0 to point 1 to point 2, the same fraction
     * getTripwireMultipoint uses when placing it.
     */
    private Corridor getTripwireCorridor(Point multipoint) {

        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(multipoint.getCoordinates());
        dk.geonome.nanomap.geo.Point linePoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(points.get(0),
                points.get(1), 0.3);
        double[] secondLine = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(linePoint, points.get(2), new double[2]);
        double width = secondLine[0];

        Corridor corridor = new Corridor();
        corridor.setWidth(width);
        corridor.setCoordinates(new double[]{points.get(0).getX(), points.get(0).getY(), points.get(1).getX(), points.get(1).getY()});
        return corridor;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {

        TwoPointCorridorDto twoPointCorridorDto = (TwoPointCorridorDto) fromSymbol.getLocation();
        // The symbol code string is read once and passed on, so each branch test in getMultipoint
        // uses the same value.
        String symbolCodeString = fromSymbol.getSymbolCode().getSymbolCodeString();
        Point multiPoint = getMultipoint(twoPointCorridorDto, symbolCodeString);
        toSymbol.setGeometry(multiPoint);
    }

    /**
     * The branch order matches the forward getCorridor, so each code is rebuilt by the counterpart
     * of the method that read it.
     */
    private Point getMultipoint(TwoPointCorridorDto twoPointCorridorDto, String symbolCodeString) {

        Point multiPoint;
        if (SpecialSymbolHelper.isTripwire(symbolCodeString)) {
            multiPoint = getTripwireMultipoint(twoPointCorridorDto);
        } else if (SpecialSymbolHelper.isContain(symbolCodeString)) {
            multiPoint = getContainMultipoint(twoPointCorridorDto);
        } else if (SpecialSymbolHelper.isDisrupt(symbolCodeString)) {
            multiPoint = getDisruptMultipoint(twoPointCorridorDto);
        } else {
            Corridor corridor = corridorMapper.getCorridorFromTwoPointCorridorDto(twoPointCorridorDto);
            multiPoint = SymbolGeometryConverter.convertCorridorToMultipointWithCenterPoints(corridor, false);
        }
        return multiPoint;
    }

    /**
     * Output order is end, start, then p3. p3 lies half the corridor width from the midpoint, at
     * the midpoint-to-end azimuth minus 90°. For example, an azimuth of 90° puts p3 at bearing 0°
     * from the midpoint.
     */
    private Point getContainMultipoint(TwoPointCorridorDto twoPointCorridorDto) {

        dk.geonome.nanomap.geo.Point p1 = PointFactory.createNanoMapPoint(twoPointCorridorDto.getStartPoint());
        dk.geonome.nanomap.geo.Point p2 = PointFactory.createNanoMapPoint(twoPointCorridorDto.getEndpoint());

        dk.geonome.nanomap.geo.Point halfwayPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(p1, p2, 0.5);
        double[] halfwayToEnd = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(halfwayPoint, p2, new double[2]);
        dk.geonome.nanomap.geo.Point p3 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(halfwayPoint,
                twoPointCorridorDto.getCorridorWidth() / 2, Math.toDegrees(halfwayToEnd[1]) - 90);

        Point multipoint = new Point();
        multipoint.setType("multipoint");
        multipoint.setCoordinates(new double[]{p2.getX(), p2.getY(), p1.getX(), p1.getY(), p3.getX(), p3.getY()});
        return multipoint;
    }

    /**
     * p3 is offset from the end point, which becomes point 1 of the output, matching
     * getDisruptCorridor's use of point 1 as the vertex. Its bearing is the end-to-start azimuth
     * plus 90°, and its distance is half the corridor width.
     */
    private Point getDisruptMultipoint(TwoPointCorridorDto twoPointCorridorDto) {

        dk.geonome.nanomap.geo.Point p1 = PointFactory.createNanoMapPoint(twoPointCorridorDto.getStartPoint());
        dk.geonome.nanomap.geo.Point p2 = PointFactory.createNanoMapPoint(twoPointCorridorDto.getEndpoint());

        double[] v1 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(p2, p1, new double[2]);

        double azimuth = Math.toDegrees(v1[1]);

        dk.geonome.nanomap.geo.Point p3 = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(p2,
                twoPointCorridorDto.getCorridorWidth() / 2, azimuth + 90);

        Point multipoint = new Point();
        multipoint.setType("multipoint");
        multipoint.setCoordinates(new double[]{p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY()});
        return multipoint;
    }

    /**
     * The 0.3 fraction along the line matches the point getTripwireCorridor measures from. The
     * offset is half the corridor width with a -90 angle argument, and the start and end order is
     * kept.
     */
    private Point getTripwireMultipoint(TwoPointCorridorDto twoPointCorridorDto) {

        dk.geonome.nanomap.geo.Point startPoint = PointFactory.createNanoMapPoint(twoPointCorridorDto.getStartPoint());
        dk.geonome.nanomap.geo.Point endPoint = PointFactory.createNanoMapPoint(twoPointCorridorDto.getEndpoint());
        GeodesicLine line = GeodesicLine.createLine(startPoint, endPoint);

        dk.geonome.nanomap.geo.Point p3 = line.getPoint(0.3, twoPointCorridorDto.getCorridorWidth() / 2, -90);
        Point multiPoint = new Point();
        multiPoint.setType("multipoint");
        multiPoint.setCoordinates(new double[]{startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(),
                p3.getX(), p3.getY()});

        return multiPoint;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Same gate as the other multipoint mappers: a Point of type "multipoint" and a code the
        // helper accepts, so mapForward's cast is valid when it passes.
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point
                && fromSymbol.getGeometry().getType().equals("multipoint")
                && SpecialSymbolHelper.shouldMapMultipointToTwoCorridors(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof TwoPointCorridorDto
                && SpecialSymbolHelper.shouldMapMultipointToTwoCorridors(fromSymbol.getSymbolCode()
                .getSymbolCodeString());
    }
}
