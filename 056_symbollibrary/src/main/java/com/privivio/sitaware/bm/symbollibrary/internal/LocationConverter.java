package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;

/**
 * Helper class which maps the symbol document data into a GIS model representation.
 */
public class LocationConverter {

    /**
     * Converts location type into representation for GIS model.
     *
     * @param locationTypeEnum Symbol location type
     *
     * @return Appropriate location type for Layer and Symbol model usage
     */
    public static SymbolModelObjectType convertModelLocation(LocationTypeEnum locationTypeEnum) {
        // Each LocationTypeEnum constant needs a SymbolModelObjectType of the same name, else
        // valueOf throws IllegalArgumentException. A null type throws NullPointerException.
        return SymbolModelObjectType.valueOf(locationTypeEnum.name());
    }
}
