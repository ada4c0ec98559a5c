/*
 * Routes each symbol to a mapper chosen by its C2 type. Forward mapping uses the type ordinate
 * stored in the C2Object's attributes. Reverse mapping uses the C2Type that the shared
 * C2TypeMapper assigns to the DTO's runtime class. The table built in the constructor holds plain
 * mappers for units and materiel and nested selectors for tactical graphics, boundaries,
 * facilities and generic shapes, which choose further by their own rules. The can-map methods
 * confirm that an entry exists and accepts the object, and the map methods rely on that and
 * delegate directly.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.genericshape.GenericShapeMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.installation.InstallationMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic.TacticalGraphicMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.utils.C2TypeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.HashMap;
import java.util.Map;

/**
 * This SymbolTypeMappingSelector selects the symbol types of the C2Object or the corresponding RESTful entity to use.
 */
public class SymbolTypeMappingSelector extends MappingSelector<C2Object, SymbolDto> {

    /**
     * Static, so all instances share it; used only to look up a C2Type from a SymbolDto class.
     */
    private static final C2TypeMapper c2TypeMapper = new C2TypeMapper();

    /**
     * Keyed by C2Type ordinate. A type absent from this table can never be mapped by this
     * selector.
     */
    private final Map<Integer, Mapper<C2Object, SymbolDto>> mappers;

    /**
     * Constructor initializing the mappers and the MappingSelectors for the different symbol types
     */
    public SymbolTypeMappingSelector() {
        this.mappers = new HashMap<>();
        mappers.put(C2Type.UNIT.getOrdinate(), new UnitMapper());
        mappers.put(C2Type.MATERIEL.getOrdinate(), new EquipmentMapper());
        TacticalGraphicMappingSelector tacticalGraphicMappingSelector = new TacticalGraphicMappingSelector();
        mappers.put(C2Type.TACTICAL_GRAPHIC.getOrdinate(), tacticalGraphicMappingSelector);
        // Tactical graphics and organisational boundaries use the same selector instance, so any
        // state it holds is shared by the two types.
        mappers.put(C2Type.ORGANISATIONAL_BOUNDARY.getOrdinate(), tacticalGraphicMappingSelector);
        mappers.put(C2Type.FACILITY.getOrdinate(), new InstallationMappingSelector());
        mappers.put(C2Type.GENERIC_SHAPE.getOrdinate(), new GenericShapeMappingSelector());
    }

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Integer symbolType = fromSymbol.getC2Attributes().getType();
        // Assumes canMapForward returned true, so a mapper is registered for this type ordinate.
        mappers.get(symbolType).mapForward(fromSymbol, toSymbol);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // Assumes canMapReverse returned true, so the DTO class has a C2Type entry and that type
        // has a registered mapper.
        Integer symbolType = c2TypeMapper.getC2TypeMap().get(fromSymbol.getClass()).getOrdinate();
        mappers.get(symbolType).mapReverse(fromSymbol, toSymbol);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        if (!super.canMapForward(fromSymbol)
                || fromSymbol.getC2Attributes() == null
                || fromSymbol.getC2Attributes().getType() == null) {
            return false;
        }

        Integer symbolType = fromSymbol.getC2Attributes().getType();
        // Returns false for a type with no entry before any delegate is consulted.
        return mappers.containsKey(symbolType) && mappers.get(symbolType).canMapForward(fromSymbol);
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        if (!super.canMapReverse(fromSymbol)) {
            return false;
        }

        Class<? extends SymbolDto> symbolDtoClass = fromSymbol.getClass();
        // A DTO class with no C2Type entry cannot be mapped, so the ordinate lookup below runs
        // only for known classes.
        if (!c2TypeMapper.getC2TypeMap().containsKey(symbolDtoClass)) {
            return false;
        }

        Integer symbolType = c2TypeMapper.getC2TypeMap().get(symbolDtoClass).getOrdinate();
        return mappers.containsKey(symbolType) && mappers.get(symbolType).canMapReverse(fromSymbol);
    }
}
