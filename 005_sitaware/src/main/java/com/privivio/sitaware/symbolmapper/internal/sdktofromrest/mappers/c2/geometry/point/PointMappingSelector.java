/*
 * Routes point-based geometries to one of four mappers: forward by the SDK geometry type string,
 * reverse by the exact runtime class of the REST location. One instance of each mapper is
 * registered in both lookup tables, so a shape maps and reverses through the same object. In each
 * direction the selector looks up the mapper, asks whether it can map, and only then delegates.
 * The selector's own canMap methods perform the same lookup and are expected to be called first.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingSelector;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointListLocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import java.util.HashMap;
import java.util.Map;

public class PointMappingSelector extends MappingSelector<C2Object, SymbolDto> {
    /**
     * Keyed by the geometry type tag; the four keys match the strings that each mapper's
     * canMapForward compares against.
     */
    private Map<String, Mapper<C2Object, SymbolDto>> fromSdkMappers = new HashMap<>();
    /**
     * Keyed by exact class, so a subclass of a registered DTO type finds no mapper. Several REST
     * types can share one mapper; for example, both PointListLocationDto and PolyPointDto go to
     * the multipoint mapper.
     */
    private Map<Class<? extends LocationDto>, Mapper<C2Object, SymbolDto>> fromRestMappers = new HashMap<>();

    public PointMappingSelector() {
        PointMapper pointMapper = new PointMapper();
        fromSdkMappers.put("point", pointMapper);
        fromRestMappers.put(PointDto.class, pointMapper);

        MultiPointMapper multiPointMapper = new MultiPointMapper();
        fromSdkMappers.put("multipoint", multiPointMapper);
        fromRestMappers.put(PointListLocationDto.class, multiPointMapper);
        fromRestMappers.put(PolyPointDto.class, multiPointMapper);

        PolyLineMapper polyLineMapper = new PolyLineMapper();
        fromSdkMappers.put("polyline", polyLineMapper);
        fromRestMappers.put(LineDto.class, polyLineMapper);
        fromRestMappers.put(TwoPointLineDto.class, polyLineMapper);

        PolygonMapper polygonMapper = new PolygonMapper();
        fromSdkMappers.put("polygon", polygonMapper);
        fromRestMappers.put(AreaDto.class, polygonMapper);
    }

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // Assumes the geometry type is registered, which canMapForward verifies. If the mapper
        // declines, toSymbol is left unchanged without an error.
        Mapper<C2Object, SymbolDto> mapper = fromSdkMappers.get(fromSymbol.getGeometry().getType());
        if (mapper.canMapForward(fromSymbol)) {
            mapper.mapForward(fromSymbol, toSymbol);
        }
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // Uses getClass() rather than instanceof, so the lookup is exact. A declined mapping
        // leaves toSymbol unchanged.
        Mapper<C2Object, SymbolDto> mapper = fromRestMappers.get(fromSymbol.getLocation().getClass());
        if (mapper.canMapReverse(fromSymbol)) {
            mapper.mapReverse(fromSymbol, toSymbol);
        }
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // A null geometry is rejected before getType() is read.
        if (super.canMapForward(fromSymbol) && fromSymbol.getGeometry() != null) {
            String geometryType = fromSymbol.getGeometry().getType();

            // containsKey comes first so that get never returns null here; the chosen mapper then
            // applies its own stricter checks.
            return fromSdkMappers.containsKey(geometryType) &&
                    fromSdkMappers.get(geometryType).canMapForward(fromSymbol);
        }
        return false;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        if (!super.canMapReverse(fromSymbol)) {
            return false;
        }
        // Registration is tested before delegating, so an unregistered location class yields false
        // rather than a lookup miss.
        return fromRestMappers.containsKey(fromSymbol.getLocation().getClass()) &&
                fromRestMappers.get(fromSymbol.getLocation().getClass()).canMapReverse(fromSymbol);
    }

}
