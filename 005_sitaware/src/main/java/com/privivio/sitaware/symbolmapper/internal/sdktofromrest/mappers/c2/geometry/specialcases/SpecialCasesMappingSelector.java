/*
 * Fills the inherited mappers list of MappingListSelector with the special case geometry mappers,
 * one new instance of each, in the fixed order set by the constructor.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.internal.MappingListSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.backwardscompatibility.BackwardsCompatibilityMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint.MultipointCircleMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint.MultipointCorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint.MultipointInvertedTwoPointCorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint.MultipointTwoPointCorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint.SpecialMultipointMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

public class SpecialCasesMappingSelector extends MappingListSelector<C2Object, SymbolDto> {
    public SpecialCasesMappingSelector() {
        // List order follows registration order, so SpecialRectangleMapper comes first and
        // PolygonRectangleMapper last; moving an entry changes its position relative to any other
        // mapper that accepts the same symbol.
        mappers.add(new SpecialRectangleMapper());
        // A nested selector is registered as a single entry alongside the individual mappers.
        mappers.add(new BackwardsCompatibilityMappingSelector());
        mappers.add(new TextAreaMapper());
        mappers.add(new SpecialTwoPointCorridorMapper());
        mappers.add(new MultipointInvertedTwoPointCorridorMapper());
        mappers.add(new SpecialPolyLineMapper());
        mappers.add(new SpecialMultipointMapper());
        mappers.add(new SpecialArrowMapper());
        mappers.add(new MultipointCorridorMapper());
        mappers.add(new MultipointTwoPointCorridorMapper());
        mappers.add(new MultipointCircleMapper());
        mappers.add(new PolygonRectangleMapper());
    }
}
