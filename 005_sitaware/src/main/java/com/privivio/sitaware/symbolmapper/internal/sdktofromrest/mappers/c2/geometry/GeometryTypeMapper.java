/*
 * Assigns a lowercase geometry type name to the C2Object's geometry, based on the class of the
 * REST location it came from. It works in the reverse direction only: canMapForward always returns
 * false and mapForward throws. Several DTO classes map to the same name, so the result names the
 * shape and not which DTO form it came from. Callers must set the geometry on the target before
 * calling mapReverse, because it writes onto that existing geometry.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArcEllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CircleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FreehandDrawingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangularTargetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SectorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapper that maps from {@link LocationDto} reverse to C2Object
 */
public class GeometryTypeMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Keys are exact classes, since lookups use getClass(), so a DTO subclass has no entry.
     */
    private final Map<Class<? extends LocationDto>, String> map = new HashMap<>();

    public GeometryTypeMapper() {
        map.put(PointDto.class, "point");
        map.put(PolyPointDto.class, "multipoint");
        map.put(AreaDto.class, "polygon");
        map.put(LineDto.class, "polyline");
        map.put(EllipseDto.class, "ellipse");
        map.put(CircleDto.class, "circle");
        map.put(CorridorDto.class, "corridor");
        map.put(SectorDto.class, "arcband");
        map.put(ArcEllipseDto.class, "arc");
        map.put(RectangleDto.class, "rectangle");
        // RectangleDto and RectangularTargetDto both become "rectangle", so the two cannot be told
        // apart afterwards.
        map.put(RectangularTargetDto.class, "rectangle");
        map.put(ArrowDto.class, "arrow");
        map.put(TwoPointArrowDto.class, "arrow");
        map.put(FreehandDrawingDto.class, "multipolyline");
        map.put(RouteLineDto.class, "route");
        // The two-point line, arrow and corridor DTOs share their names with the full forms:
        // "polyline", "arrow" and "corridor".
        map.put(TwoPointLineDto.class, "polyline");
        map.put(TwoPointCorridorDto.class, "corridor");
    }

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // UnsupportedOperationException is unchecked, so a caller that catches only
        // SymbolMapperException will not catch it.
        throw new UnsupportedOperationException();
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // For a class with no entry, this yields null and the geometry's type is set to null.
        // canMapReverse guards against that case.
        String geometryType = map.get(fromSymbol.getLocation().getClass());
        // toSymbol must already hold a geometry; with none, this call throws NullPointerException.
        toSymbol.getGeometry().setType(geometryType);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // This keeps any forward dispatcher from selecting this mapper, so mapForward's exception
        // is reached only by a direct call.
        return false;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // The result is true only for location classes registered in the constructor.
        return map.containsKey(fromSymbol.getLocation().getClass());
    }
}
