/*
 * Groups the three backwards-compatibility mappers for rectangular PAA, axis of advance, and
 * bridge or gap into one MappingListSelector, adding them to the inherited mappers list in that
 * order. The selector accepts a symbol only when the superclass check passes and its symbol code
 * string is non-null and flagged by shouldMapSymbolBackwardsCompatible.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.backwardscompatibility;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.internal.MappingListSelector;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import static com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper.shouldMapSymbolBackwardsCompatible;

/**
 * Selecting mapper for backwards compatibility cases
 */
public class BackwardsCompatibilityMappingSelector extends MappingListSelector<C2Object, SymbolDto> {
    public BackwardsCompatibilityMappingSelector() {
        mappers.add(new PaaMapper());
        mappers.add(new AxisOfAdvanceMapper());
        mappers.add(new BridgeOrGapMapper());
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) &&
                canMap(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) &&
                canMap(fromSymbol.getSymbolCode().getSymbolCodeString());
    }

    /**
     * The null check runs first, so shouldMapSymbolBackwardsCompatible is never handed a null
     * code.
     */
    private boolean canMap(String symbolCode) {
        return symbolCode != null && shouldMapSymbolBackwardsCompatible(symbolCode);
    }
}
