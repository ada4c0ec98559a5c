/*
 * Converts Arrow geometries, stored as a flat array of coordinate pairs whose last pair is the
 * arrowhead, to ArrowDto or TwoPointArrowDto locations and back. mapForward only ever produces an
 * ArrowDto. The public getArrowDto and getTwoPointArrowDto builders can also be called directly
 * with a raw coordinate array. In reverse, either DTO type is turned back into a coordinate array
 * through PointFactory, with the arrowhead passed separately.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfPointsDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointArrowDto;

import java.util.ArrayList;
import java.util.List;

public class ArrowMapper extends Mapper<C2Object, SymbolDto> {
    /**
     * This counts array values, not points: 6 means at least three coordinate pairs, so a 4-value
     * array is skipped by mapForward.
     */
    private static final int MINIMUM_COORDINATES_ARROW = 6;

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Arrow arrow = (Arrow) fromSymbol.getGeometry();
        // When the coordinates are invalid or too short, nothing is written and the DTO's location
        // stays as it was.
        if (SymbolMapperUtil.isValidCoordinates(arrow.getCoordinates())
                && arrow.getCoordinates().length >= MINIMUM_COORDINATES_ARROW) {
            toSymbol.setLocation(getArrowDto(fromSymbol, arrow.getCoordinates()));
        }
    }

    public ArrowDto getArrowDto(C2Object fromSymbol, double[] coordinates) throws SymbolMapperException {
        // The arrowhead from the plain overload is overwritten by one built with the C2Object
        // passed to PointFactory, so only the points list is kept from it.
        ArrowDto arrowDto = getArrowDto(coordinates);
        arrowDto.setArrowhead(createArrowHeadFromCoordinates(coordinates, fromSymbol));

        return arrowDto;
    }

    public ArrowDto getArrowDto(double[] coordinates) {
        ArrowDto arrowDto = new ArrowDto();

        ArrayOfPointsDto coordinatesWithoutLastPoint = PointFactory
                .createPointsFromCoordinatesWithoutLastPointAndReverse(coordinates);
        arrowDto.setPoints(coordinatesWithoutLastPoint);

        // The arrowhead is the last pair, e.g. the values at indices 4 and 5 of a 6-value array.
        arrowDto.setArrowhead(createArrowHeadFromCoordinates(coordinates));

        return arrowDto;
    }

    public TwoPointArrowDto getTwoPointArrowDto(C2Object fromSymbol, double[] coordinates)
            throws SymbolMapperException {
        TwoPointArrowDto twoPointArrowDto = new TwoPointArrowDto();

        // The start point is the second-to-last pair and the end point is the first pair. For
        // [x0,y0,x1,y1,x2,y2], start is (x1,y1), end is (x0,y0) and the head is (x2,y2). Arrays
        // shorter than 4 values throw ArrayIndexOutOfBoundsException.
        twoPointArrowDto.setStartPoint(PointFactory.createPointDto(coordinates[coordinates.length - 4],
                coordinates[coordinates.length - 3], fromSymbol));
        twoPointArrowDto.setEndpoint(PointFactory.createPointDto(coordinates[0], coordinates[1], fromSymbol));

        twoPointArrowDto.setArrowhead(createArrowHeadFromCoordinates(coordinates, fromSymbol));

        return twoPointArrowDto;
    }

    private PointDto createArrowHeadFromCoordinates(double[] coordinates, C2Object c2Object)
            throws SymbolMapperException {
        return PointFactory.createPointDto(coordinates[coordinates.length - 2], coordinates[coordinates.length
                - 1], c2Object);
    }

    private PointDto createArrowHeadFromCoordinates(double[] coordinates) {
        return PointFactory.createPointDto(coordinates[coordinates.length - 2], coordinates[coordinates.length - 1]);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        LocationDto location = fromSymbol.getLocation();

        // A location of any other type leaves the C2Object's geometry unchanged.
        if (location instanceof ArrowDto) {
            toSymbol.setGeometry(getArrow((ArrowDto) location));
        } else if (location instanceof TwoPointArrowDto) {
            toSymbol.setGeometry(getArrow((TwoPointArrowDto) location));
        }
    }

    public Arrow getArrow(TwoPointArrowDto twoPointArrowDto) {
        Arrow arrow = new Arrow();

        List<PointDto> points = new ArrayList<>();

        // The start point is added before the end point, and this order is what PointFactory
        // receives together with the arrowhead.
        points.add(twoPointArrowDto.getStartPoint());
        points.add(twoPointArrowDto.getEndpoint());

        arrow.setCoordinates(PointFactory.createCoordinatesFromPointsAndReverse(points,
                twoPointArrowDto.getArrowhead()));

        return arrow;
    }

    public Arrow getArrow(ArrowDto arrowDto) {
        Arrow arrow = new Arrow();

        // getPoints() is dereferenced directly, so the wrapper must be present; only the list
        // inside may be null or empty.
        List<PointDto> points = arrowDto.getPoints().getPoint();

        // With no body points, the arrow consists only of the arrowhead's coordinates.
        if (SymbolMapperUtil.isNullOrEmpty(points)) {
            arrow.setCoordinates(PointFactory.createCoordinates(arrowDto.getArrowhead()));
        } else {
            arrow.setCoordinates(PointFactory.createCoordinatesFromPointsAndReverse(points, arrowDto.getArrowhead()));
        }

        return arrow;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Arrow;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && (fromSymbol.getLocation() instanceof ArrowDto
                || fromSymbol.getLocation() instanceof TwoPointArrowDto);
    }
}
