/*
 * Converts polyline geometries. Forward turns a Point tagged "polyline" into a LineDto point list,
 * and reverse accepts either a LineDto or a TwoPointLineDto and builds a Point from its points. A
 * two-point line is handled by placing its start and end points in a two-element list, so both
 * REST forms go through the same PointFactory conversion. Forward skips, without an error, any
 * geometry that fails its coordinate checks.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for polylines. LineDtos and TwoPointLineDtos of the REST API are mapped to Point objects.
 */
public class PolyLineMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Four values form the smallest line: two points, each with a longitude and a latitude.
     */
    private static final int COORDINATES_IN_TWO_POINT_LINE = 4;

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Point point = (Point) fromSymbol.getGeometry();

        // For example, [lon1, lat1, lon2, lat2] passes with length 4, while a single point of
        // length 2 returns early and leaves toSymbol's location unset. Coordinates rejected by the
        // shared utility check also return early.
        if (!SymbolMapperUtil.isValidCoordinates(point.getCoordinates()) ||
                point.getCoordinates().length < COORDINATES_IN_TWO_POINT_LINE) {
            return;
        }
        toSymbol.setLocation(getLineDto(point));
    }

    public LineDto getLineDto(Point point) {
        LineDto lineDto = new LineDto();

        // Create PointListDTO from the coordinates
        lineDto.setPoints(
                PointFactory.createPointsFromCoordinates(point.getCoordinates()));

        return lineDto;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {

        LocationDto location = fromSymbol.getLocation();

        // Any other location type leaves toSymbol's geometry unchanged.
        if (location instanceof LineDto) {

            Point point = getPointFromLine((LineDto) location);

            toSymbol.setGeometry(point);
        } else if (location instanceof TwoPointLineDto) {
            TwoPointLineDto twoPointLineDto = (TwoPointLineDto) location;
            toSymbol.setGeometry(getTwoPointLine(twoPointLineDto));
        }
    }

    public Point getPointFromLine(LineDto location) {
        Point point = new Point();

        // A line whose inner point list is null gives a Point with no coordinates set. The wrapper
        // returned by getPoints() itself is dereferenced, so it must be present.
        if (location.getPoints().getPoint() == null) {
            return point;
        }
        List<PointDto> dtoPoints = location.getPoints().getPoint();
        double[] geometryCoordinates = PointFactory.createCoordinatesFromPointsAndReverse(dtoPoints);
        point.setCoordinates(geometryCoordinates);

        return point;
    }

    public Point getTwoPointLine(TwoPointLineDto pointlineLocation) {
        Point point = new Point();
        List<PointDto> twoPointLinePoints = new ArrayList<>();
        // The start point is added before the end point, so the coordinate array keeps the line's
        // direction.
        twoPointLinePoints.add(pointlineLocation.getStartPoint());
        twoPointLinePoints.add(pointlineLocation.getEndpoint());
        double[] geometryCoordinates = PointFactory.createCoordinatesFromPointsAndReverse(twoPointLinePoints);
        point.setCoordinates(geometryCoordinates);

        return point;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point &&
                fromSymbol.getGeometry().getType().equals("polyline");
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Accepts both line forms by type alone; a null inner point list is handled in
        // getPointFromLine.
        return super.canMapReverse(fromSymbol) &&
                (fromSymbol.getLocation() instanceof LineDto || fromSymbol.getLocation() instanceof TwoPointLineDto);
    }
}
