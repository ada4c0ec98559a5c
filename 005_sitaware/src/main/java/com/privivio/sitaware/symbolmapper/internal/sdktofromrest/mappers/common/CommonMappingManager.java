/*
 * Groups the three mappers for fields common to every symbol, covering id and timestamp, data
 * extensions and custom attributes. The source handed to the mappers is the Symbol itself,
 * unchanged.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.common;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingManager;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager of mapping group which is 
 * passing the objects into common mappers.
 */
public class CommonMappingManager extends MappingManager<Symbol, SymbolDto, Symbol> {
    
    ArrayList<Mapper<Symbol, SymbolDto>> mappers = new ArrayList<>();
    
    /**
     * Constructor.
     */
    public CommonMappingManager() {
        // getMappers returns this list in the order the mappers are added here.
        mappers.add(new CommonMapper());
        mappers.add(new DataExtensionMapper());
        mappers.add(new CustomAttributesMapper());
    }
    
    @Override
    public List<Mapper<Symbol, SymbolDto>> getMappers() {
        return mappers;
    }

    @Override
    public Symbol getFromObject(Symbol fromSymbol) {
        return fromSymbol;
    }
}
