/*
 * Sends mapping in both directions to a mapper chosen by the SymbolCodeType derived from the
 * symbol code string. Mappers are registered through addMapper before use. The can-map methods
 * confirm that a registered mapper exists and itself accepts the object, and the map methods then
 * look it up again and delegate without further checks.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingSelector;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.EnumMap;
import java.util.Map;

/**
 * This MappingSelectorSymbolType class selects which mapper to use for C2Object or the corresponding RESTful entity.
 * The mappers are selected based on SymbolCodeType, which defines the symbol set of the symbol code.
 */
public class MappingSelectorSymbolType extends MappingSelector<C2Object, SymbolDto> {

    /**
     * An EnumMap keyed by SymbolCodeType, holding at most one mapper per type.
     */
    private Map<SymbolCodeType, Mapper<C2Object, SymbolDto>> mappers = new EnumMap<>(SymbolCodeType.class);

    /**
     * Adds a mapper for the given type of symbol.
     */
    public void addMapper(SymbolCodeType c2Type, Mapper<C2Object, SymbolDto> mapper) {
        // Registering a second mapper for the same type replaces the first.
        mappers.put(c2Type, mapper);
    }

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // Assumes canMapForward returned true: the derived type must have a registered mapper,
        // because the lookup result is used directly.
        mappers.get(SymbolCodeType.getTypeFromSymbolCode(fromSymbol.getSymbolCode())).mapForward(fromSymbol, toSymbol);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // The DTO carries its code in a SymbolCodeDto, so the string is taken from that object
        // before the type is derived. The forward direction reads the C2Object's string directly.
        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(fromSymbol.getSymbolCode().getSymbolCodeString());
        mappers.get(symbolCodeType).mapReverse(fromSymbol, toSymbol);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        if (!super.canMapForward(fromSymbol)) {
            return false;
        }

        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(fromSymbol.getSymbolCode());
        // A symbol code that yields no type, or a type with no registered mapper, gives false
        // before the delegate is asked.
        return symbolCodeType != null && mappers.containsKey(symbolCodeType) && mappers.get(symbolCodeType).canMapForward(fromSymbol);
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        if (!super.canMapReverse(fromSymbol)) {
            return false;
        }

        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(fromSymbol.getSymbolCode().getSymbolCodeString());
        return symbolCodeType != null && mappers.containsKey(symbolCodeType) && mappers.get(symbolCodeType).canMapReverse(fromSymbol);
    }
}
