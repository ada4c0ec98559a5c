/*
 * Converts Circle geometries to CircleDto locations and back, keeping the circle as two points, a
 * center and a point on its periphery, rather than as a radius. The forward direction builds each
 * PointDto with the C2Object passed to PointFactory, and the reverse direction turns each point
 * back into a coordinate array. Each map method casts the type that its can-map check verified.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Circle;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CircleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class CircleMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Circle circle = (Circle) fromSymbol.getGeometry();

        CircleDto circleDto = new CircleDto();
        // Both points go through the same PointFactory call, and any SymbolMapperException it
        // raises propagates out of mapForward before a location is set.
        circleDto.setCenterPoint(PointFactory.createPointDto(circle.getCenter(), fromSymbol));
        circleDto.setPerimeterPoint(PointFactory.createPointDto(circle.getPeriphery(), fromSymbol));

        toSymbol.setLocation(circleDto);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        CircleDto circleDto = (CircleDto) fromSymbol.getLocation();
        Circle circle = new Circle();

        circle.setCenter(PointFactory.createCoordinates(circleDto.getCenterPoint()));
        circle.setPeriphery(PointFactory.createCoordinates(circleDto.getPerimeterPoint()));

        toSymbol.setGeometry(circle);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Circle;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof CircleDto;
    }
}
