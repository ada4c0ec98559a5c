/*
 * Registers the mappers for four shape symbol codes: generic shapes and the four-whiskey grid
 * share one GenericShapeMapper, while routes and text areas get their own subclasses.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.genericshape;

import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.MappingSelectorSymbolType;

public class GenericShapeMappingSelector extends MappingSelectorSymbolType {

    public GenericShapeMappingSelector() {
        GenericShapeMapper genericShapeMapper = new GenericShapeMapper();
        super.addMapper(SymbolCodeType.GENERIC_SHAPE, genericShapeMapper);
        // One instance can serve both codes because the mapper keeps no per-call state in fields.
        super.addMapper(SymbolCodeType.FOUR_WHISKEY_GRID, genericShapeMapper);
        super.addMapper(SymbolCodeType.ROUTE, new RouteMapper());
        super.addMapper(SymbolCodeType.TEXT_AREA, new TextAreaMapper());
    }
}
