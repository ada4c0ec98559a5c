/*
 * Converts a symbol stored as a "multipoint" Point to and from a SymbolDto with a CorridorDto
 * location, for codes SpecialSymbolHelper.shouldMapMultipointToCorridors accepts. Both directions
 * go through an intermediate Corridor. SymbolGeometryConverter turns points into that Corridor and
 * back, and a shared CorridorMapper turns the Corridor into the DTO and back. The casts in the map
 * methods depend on the matching canMap method having returned true first.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.CorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Mapper for Symbol Names whose original geometry is a corridor symbol, but has been stored as a multipoint value.
 */
public class MultipointCorridorMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * One static instance serves every MultipointCorridorMapper, so anything it keeps between
     * calls is shared across all of them.
     */
    private static final CorridorMapper corridorMapper = new CorridorMapper();

    /**
     * Two steps: the multipoint becomes a Corridor, and that Corridor becomes the CorridorDto set
     * as the location.
     */
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Point multipoint = (Point) fromSymbol.getGeometry();
        Corridor corridor = SymbolGeometryConverter.convertMultipointToCorridor(multipoint);
        CorridorDto corridorDto = corridorMapper.getCorridorDto(corridor);
        toSymbol.setLocation(corridorDto);
    }

    /**
     * Mirrors mapForward in reverse order: DTO to Corridor, then Corridor to a multipoint built
     * from its centre points.
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        CorridorDto corridorDto = (CorridorDto) fromSymbol.getLocation();
        Corridor corridor = corridorMapper.getCorridorFromCorridorDto(corridorDto);
        Point multiPoint = SymbolGeometryConverter.convertCorridorToMultipointWithCenterPoints(corridor, false);
        toSymbol.setGeometry(multiPoint);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {

        // All three conditions must hold. A Point of another type, or a code the helper rejects,
        // leaves the symbol to some other mapper.
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Point
                && fromSymbol.getGeometry().getType().equals("multipoint")
                && SpecialSymbolHelper.shouldMapMultipointToCorridors(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof CorridorDto
                && SpecialSymbolHelper.shouldMapMultipointToCorridors(fromSymbol.getSymbolCode().getSymbolCodeString());
    }
}
