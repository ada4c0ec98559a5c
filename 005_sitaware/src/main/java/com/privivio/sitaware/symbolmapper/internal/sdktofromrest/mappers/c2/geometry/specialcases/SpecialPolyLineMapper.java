/*
 * Turns a C2Object with a "polyline" Point geometry into the location DTO its symbol code calls
 * for: a two point line, a freehand drawing, a rectangle, a direction of attack arrow, a two point
 * corridor built from a two point line, or a bridgehead area. The reverse direction flattens
 * LineDto and AreaDto points, or whatever SpecialReverseHelper yields for other accepted DTOs,
 * into a Point whose type is "polyline" for areas and arrows and "multipoint" otherwise. The
 * forward choice follows SpecialSymbolHelper's classification of the code. createRectangleDto is
 * public and also used by PolygonRectangleMapper.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.MultiPolyLineMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point.PolyLineMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FreehandDrawingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import dk.geonome.nanomap.geo.PointList;
import dk.geonome.nanomap.geometry.MultipointGeometrySupport;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mapper for some of the special polyline cases: two point lines, freehand drawings, rectangles,
 * direction of attack, two point corridors and bridgeheads
 */
public class SpecialPolyLineMapper extends Mapper<C2Object, SymbolDto> {
    /**
     * Helpers for the shared conversions: freehand strokes, turning a two point line DTO into a
     * Point, corridor DTOs and direction of attack arrows.
     */
    private final MultiPolyLineMapper multiPolyLineMapper = new MultiPolyLineMapper();
    private final PolyLineMapper polyLineMapper = new PolyLineMapper();
    private final SpecialTwoPointCorridorMapper specialTwoPointCorridorMapper = new SpecialTwoPointCorridorMapper();
    private final SpecialArrowMapper specialArrowMapper = new SpecialArrowMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Point point = (Point) fromSymbol.getGeometry();
        String symbolCode = fromSymbol.getSymbolCode();

        // The tests run in order and the first match wins, so a code accepted by several tests is
        // handled by the earliest; when none match, the location stays unset.
        if (SpecialSymbolHelper.isTwoPointLines(symbolCode)) {
            // The reverse flag from the symbol code swaps the start and end point.
            toSymbol.setLocation(getTwoPointLineDto(point, fromSymbol, SpecialSymbolHelper.shouldReverse(symbolCode)));
        } else if (SpecialSymbolHelper.isFreeHand(symbolCode)) {
            toSymbol.setLocation(getFreehandDrawingDto(point));
        } else if(SpecialSymbolHelper.isRectangle(symbolCode)) {
            toSymbol.setLocation(createRectangleDto(point));
        } else if (SpecialSymbolHelper.isDirectionOfAttack(symbolCode) && point.getCoordinates() != null) {
            // Direction of attack is chosen only when coordinates exist; with null coordinates the
            // code falls through to the corridor and bridgehead tests.
            toSymbol.setLocation(specialArrowMapper.createArrowForDirectionOfAttack(point.getCoordinates(), SpecialSymbolHelper.shouldReverse(symbolCode)));
        } else if (SpecialSymbolHelper.isTwoPointLineToTwoPointCorridors(symbolCode)) {
            // Get the two point line first and then convert to corridor
            TwoPointLineDto twoPointLineDto = getTwoPointLineDto(point, fromSymbol);
            // The line is built without reversal, turned into a Point two point line, converted to
            // a Corridor and then to the corridor DTO.
            Point twoPointLine = polyLineMapper.getTwoPointLine(twoPointLineDto);
            Corridor twoPointCorridor = SymbolGeometryConverter.convertTwoPointLineToTwoPointCorridor(twoPointLine);
            toSymbol.setLocation(specialTwoPointCorridorMapper.getTwoPointCorridorDto(fromSymbol, twoPointCorridor));
        } else if (SpecialSymbolHelper.isBridgeHead(symbolCode)) {
            toSymbol.setLocation(createBridgeHeadAreaDto(point));
        }
    }

    private AreaDto createBridgeHeadAreaDto(Point multipoint) {
        // Insert a midpoint when the bridgehead has only two points
        PointList nanomapPoints = new PointList(PointFactory.createNanoMapPoints(multipoint.getCoordinates()));

        // With exactly two points, a geodesic midpoint at fraction 0.5 is inserted between them,
        // giving the area three vertices; other counts are kept as given.
        if (nanomapPoints.length() == 2) {
            dk.geonome.nanomap.geo.Point thirdPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(nanomapPoints.get(0), nanomapPoints.get(1), 0.5);
            nanomapPoints = new PointList(Arrays.asList(nanomapPoints.get(0), thirdPoint, nanomapPoints.get(1)));
        }

        // Orient the coordinates counterclockwise
        if (!MultipointGeometrySupport.isCCWOriented(nanomapPoints.toArray())) {
            // Reversing a clockwise list makes it counterclockwise, so the area DTO receives
            // counterclockwise vertices.
            nanomapPoints = nanomapPoints.reverse();
        }

        AreaDto areaDto = new AreaDto();
        areaDto.setPoints(PointFactory.createPointsFromNanoMapPoints(nanomapPoints));
        return areaDto;
    }

    /**
     * Reads the first four coordinate pairs as corners, with corners 0 and 1 forming one short
     * edge and corners 2 and 3 the opposite edge; for corners A and B 200 m apart, the width is
     * 200 m, the start point is the midpoint of A and B, and the end point is the midpoint of C
     * and D.
     */
    public RectangleDto createRectangleDto(Point point) {
        RectangleDto rectangle = new RectangleDto();
        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(point.getCoordinates());
        double width = ReferenceEllipsoid.WGS_1984.getGeodesicDistanceM(points.get(0), points.get(1));
        dk.geonome.nanomap.geo.Point startPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(points.get(0), points.get(1), 0.5);
        dk.geonome.nanomap.geo.Point endPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(points.get(2), points.get(3), 0.5);

        rectangle.setStartPoint(PointFactory.createPointDto(startPoint));
        rectangle.setEndpoint(PointFactory.createPointDto(endPoint));
        rectangle.setCorridorWidth(width);

        return rectangle;
    }

    private FreehandDrawingDto getFreehandDrawingDto(Point point) {
        FreehandDrawingDto freehandDrawingDto = new FreehandDrawingDto();
        List<LineDto> lineDtoList = new ArrayList<>();
        // All coordinates go into a single stroke.
        lineDtoList.add(multiPolyLineMapper.getLineDto(point.getCoordinates()));
        freehandDrawingDto.setStrokes(lineDtoList);
        return freehandDrawingDto;
    }

    /**
     * Create a two point line from the first two coordinate pairs
     */
    public TwoPointLineDto getTwoPointLineDto(Point point, C2Object c2Object) throws SymbolMapperException {
        // Keeps the stored order of the two points.
        return getTwoPointLineDto(point, c2Object, false);
    }

    /**
     * Create a two point line from the first two coordinate pairs, optionally swapping start and end point
     */
    public TwoPointLineDto getTwoPointLineDto(Point point, C2Object c2Object, boolean reverseCoordinates) throws SymbolMapperException {
        // Only coordinate values 0 to 3 are read, so points past the second are dropped and fewer
        // than four values throw; reversing swaps which pair becomes the start.
        TwoPointLineDto lineDto = new TwoPointLineDto();
        if (reverseCoordinates) {
            lineDto.setStartPoint(PointFactory.createPointDto(point.getCoordinates()[2], point.getCoordinates()[3],
                    c2Object));
            lineDto.setEndpoint(PointFactory.createPointDto(point.getCoordinates()[0], point.getCoordinates()[1],
                    c2Object));
        } else {
            lineDto.setStartPoint(PointFactory.createPointDto(point.getCoordinates()[0], point.getCoordinates()[1],
                    c2Object));
            lineDto.setEndpoint(PointFactory.createPointDto(point.getCoordinates()[2], point.getCoordinates()[3],
                    c2Object));
        }
        return lineDto;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        LocationDto geometry = fromSymbol.getLocation();

        Point multiPoint = new Point();
        multiPoint.setType(getPointType(geometry));
        multiPoint.setCoordinates(getCoordinates(geometry));
        toSymbol.setGeometry(multiPoint);
    }

    private String getPointType(LocationDto geometry) {
        // Areas and arrows come back as "polyline"; lines and every other DTO come back as
        // "multipoint".
        if ((geometry instanceof AreaDto || geometry instanceof ArrowDto)) {
            return "polyline";
        }
        return "multipoint";
    }

    private double[] getCoordinates(LocationDto geometry) {
        // Lines and areas are flattened to x, y pairs straight from their point lists; any other
        // DTO that passed canMapReverse is left to SpecialReverseHelper.
        if (geometry instanceof LineDto) {
            return PointFactory.createCoordinates(((LineDto) geometry).getPoints().getPoint());
        } else if (geometry instanceof AreaDto) {
            return PointFactory.createCoordinates(((AreaDto) geometry).getPoints().getPoint());
        } else {
            return SpecialReverseHelper.getReverseCoordinates(geometry);
        }
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // The "polyline" match ignores case, and SpecialSymbolHelper.shouldMapSpecialPolyLine
        // decides which codes qualify.
        return super.canMapForward(fromSymbol) &&
                fromSymbol.getGeometry() instanceof Point &&
                fromSymbol.getGeometry().getType().equalsIgnoreCase("polyline") &&
                SpecialSymbolHelper.shouldMapSpecialPolyLine(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        LocationDto geometry = fromSymbol.getLocation();
        String symbolCode = fromSymbol.getSymbolCode().getSymbolCodeString();

        //Only handle lines mapped to polypoints, special reverse cases and bridgehead areas
        return super.canMapReverse(fromSymbol) &&
                (
                        (geometry instanceof LineDto && SpecialSymbolHelper.isLineToPolypoints(symbolCode)) ||
                        SpecialReverseHelper.shouldMapReverse(fromSymbol) ||
                        ((geometry instanceof AreaDto && SpecialSymbolHelper.isBridgeHead(symbolCode)))
                );
    }

}
