/*
 * Converts multipoint geometries between the SDK C2Object, whose geometry is a Point tagged
 * "multipoint" holding a flat coordinate array, and the REST SymbolDto location. Forward always
 * produces a PolyPointDto, while reverse accepts either a PointListLocationDto or a PolyPointDto
 * and rebuilds a tagged Point from its point list. PointFactory converts the coordinates in both
 * directions. The canMap checks guard the casts and point-list reads that the map methods rely on.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointListLocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.List;

/**
 * Mapper for multipoint geometries.
 */
public class MultiPointMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast relies on canMapForward having confirmed a Point geometry of type "multipoint".
        Point multipoint = (Point) fromSymbol.getGeometry();

        PolyPointDto polyPointDto = getPolyPointDto(multipoint.getCoordinates());

        toSymbol.setLocation(polyPointDto);
    }

    /**
     * Constructs a PolyPointDto from the provided array of coordinates.
     *
     * @param coordinates The coordinates to create PolyPointDto from.
     * @return The PolyPointDto containing the PointListDto only.
     */
    public PolyPointDto getPolyPointDto(double[] coordinates) {
        // Only the point list is set on the new PolyPointDto; its other fields stay as the
        // constructor leaves them.
        PolyPointDto polyPointDto = new PolyPointDto();

        // Create PointListDTO from the coordinates
        polyPointDto.setPoints(PointFactory.createPointsFromCoordinates(coordinates));

        return polyPointDto;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {

        // Both location types carry a point list and yield the same geometry. Any other location
        // type leaves toSymbol unchanged. getPoints() is not checked here because canMapReverse
        // already requires it to be non-null.
        if (fromSymbol.getLocation() instanceof PointListLocationDto) {
            PointListLocationDto pointListLocationDto = (PointListLocationDto) fromSymbol.getLocation();
            toSymbol.setGeometry(getMultipoint(pointListLocationDto.getPoints().getPoint()));

        } else if (fromSymbol.getLocation() instanceof PolyPointDto) {
            PolyPointDto polyPointDto = (PolyPointDto) fromSymbol.getLocation();
            toSymbol.setGeometry(getMultipoint(polyPointDto.getPoints().getPoint()));
        }
    }

    public Point getMultipoint(List<PointDto> points) {
        Point point = new Point();
        // The tag must be "multipoint" so that canMapForward, and the selector's lookup by type,
        // route this geometry back to this mapper.
        point.setType("multipoint");
        point.setCoordinates(PointFactory.createCoordinatesFromPointsAndReverse(points));
        return point;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // The Point class is shared by every shape here, so the type string is what separates a
        // multipoint from a point, polyline or polygon.
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point &&
                fromSymbol.getGeometry().getType().equals("multipoint");
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Requires a non-null point list for either location type, since mapReverse dereferences
        // it directly.
        return super.canMapReverse(fromSymbol) &&
                ((fromSymbol.getLocation() instanceof PolyPointDto && ((PolyPointDto) fromSymbol.getLocation()).getPoints() != null) ||
                        (fromSymbol.getLocation() instanceof PointListLocationDto &&
                                ((PointListLocationDto) fromSymbol.getLocation()).getPoints() != null));
    }
}
