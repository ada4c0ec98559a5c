package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFansHelper;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

/**
 * Factory responsible for getting the {@code Symbol} type used by GIS component.
 */
public class SymbolTypeFactory {

    /**
     * Gets the type of {@code Symbol}.
     *
     * @param symbol the symbol
     *
     * @return the {@code SymbolModelObjectType}
     */
    public static SymbolModelObjectType getType(Symbol symbol) {
        // This check comes before the location type. Range-fan sector and circular symbols are
        // always POLY_POINT, matching SymbolPointsFactory.getPoints.
        if (RangeFansHelper.isRangeFanSectorOrCircular(symbol)) {
            return SymbolModelObjectType.POLY_POINT;
        }

        return typeFromLocation(symbol);
    }

    private static SymbolModelObjectType typeFromLocation(Symbol symbol) {
        LocationTypeEnum locationType = SymbolUtils.getLocationType(symbol);

        // The location type is mapped by constant name, so an unmatched name throws
        // IllegalArgumentException.
        return LocationConverter.convertModelLocation(locationType);
    }
}
