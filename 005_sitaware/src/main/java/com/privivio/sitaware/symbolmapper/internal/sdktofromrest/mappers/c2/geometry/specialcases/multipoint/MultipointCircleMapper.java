/*
 * Converts a symbol whose geometry is a Point of type "multipoint" to and from a REST SymbolDto
 * whose location is a CircleDto, for symbol codes SpecialSymbolHelper.isMultipointToCircle
 * accepts. The first coordinate pair becomes the centre and the second becomes the perimeter
 * point, and the reverse writes them back in that order. The map methods cast without checking, so
 * callers must only use them after the matching canMap method returned true.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CircleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for Symbol Names whose original geometry value is a circle, but has been stored as a Point object.
 */
public class MultipointCircleMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Points past the second are dropped. With one point only the centre is set, and with none the
     * CircleDto is still set as the location with neither point filled in.
     */
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {

        Point multipoint = (Point) fromSymbol.getGeometry();
        CircleDto circleDto = new CircleDto();
        List<PointDto> points = PointFactory.createPointsFromCoordinates(multipoint.getCoordinates()).getPoint();

        // The null checks cover a PointFactory result with no point list, which leaves the circle
        // empty instead of throwing.
        if (points != null && !points.isEmpty()) {
            circleDto.setCenterPoint(points.get(0));
        }

        if (points != null && points.size() >= 2) {
            circleDto.setPerimeterPoint(points.get(1));
        }

        toSymbol.setLocation(circleDto);
    }

    /**
     * Both getters are added even when they return null, so the coordinate list always has two
     * entries, centre first, matching the order mapForward reads.
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {

        CircleDto circleDto = (CircleDto) fromSymbol.getLocation();
        Point point = new Point();
        // The type string must match the "multipoint" check in canMapForward so the stored
        // geometry is picked up by this mapper again when it is read back.
        point.setType("multipoint");

        List<PointDto> pointDtos = new ArrayList<>();
        pointDtos.add(circleDto.getCenterPoint());
        pointDtos.add(circleDto.getPerimeterPoint());

        point.setCoordinates(PointFactory.createCoordinates(pointDtos));
        
        toSymbol.setGeometry(point);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // The instanceof test comes before getType(), so a geometry of another class never reaches
        // the type comparison.
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point
                && fromSymbol.getGeometry().getType().equals("multipoint")
                && SpecialSymbolHelper.isMultipointToCircle(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof CircleDto
                && SpecialSymbolHelper.isMultipointToCircle(fromSymbol.getSymbolCode().getSymbolCodeString());
    }
}
