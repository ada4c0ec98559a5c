/*
 * Converts polygon geometries between a Point tagged "polygon" with a flat coordinate array and a
 * REST AreaDto holding a point list, using PointFactory in both directions. Unlike the polyline
 * mapper, it applies no coordinate count or validity check before converting.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class PolygonMapper extends Mapper<C2Object, SymbolDto> {
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast relies on canMapForward having confirmed a Point of type "polygon".
        Point point = (Point) fromSymbol.getGeometry();
        toSymbol.setLocation(getAreaDto(point));
    }

    public AreaDto getAreaDto(Point point) {
        AreaDto areaDto = new AreaDto();

        // Create PointListDTO from the coordinates
        areaDto.setPoints(
                PointFactory.createPointsFromCoordinates(point.getCoordinates()));

        return areaDto;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // The cast relies on canMapReverse having confirmed an AreaDto. getPointFromArea then
        // reads its point list directly, so the list is assumed to be present.
        AreaDto areaDto = (AreaDto) fromSymbol.getLocation();
        toSymbol.setGeometry(getPointFromArea(areaDto));
    }

    public Point getPointFromArea(AreaDto area) {
        Point point = new Point();
        // The coordinates come from the area's point list in the order they are listed.
        point.setCoordinates(PointFactory.createCoordinatesFromPointsAndReverse(area.getPoints().getPoint()));
        return point;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point &&
                fromSymbol.getGeometry().getType().equals("polygon");
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) &&
                fromSymbol.getLocation() instanceof AreaDto;
    }
}
