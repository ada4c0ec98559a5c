/*
 * Converts a symbol's custom attributes between the SDK's string-to-string map and the DTO's list
 * of key/value entries. The canMap overrides add null checks, so each direction runs only when its
 * source collection exists; the map methods themselves assume it does.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.common;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfCustomAttributesDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CustomAttributeEntryDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>Mapper</code> for mapping
 * sdk <code>Symbol</code> custom attributes.
 */
public class CustomAttributesMapper extends Mapper<Symbol, SymbolDto> {
    
    @Override
    public void mapForward(Symbol fromSymbol, SymbolDto toSymbol) {
        // The wrapper is created on demand so the entry list can be set on it below; an existing
        // wrapper is reused, but its entries are replaced rather than merged.
        if (toSymbol.getCustomAttributes() == null) {
            toSymbol.setCustomAttributes(new ArrayOfCustomAttributesDto());
        }
        
        List<CustomAttributeEntryDto> customAttributeEntries = new ArrayList<>();
        
        for (Map.Entry<String, String> customAttribute : fromSymbol.getProperties().getCustomAttributes().entrySet()) {
            CustomAttributeEntryDto customAttributeEntryDto = new CustomAttributeEntryDto();
            customAttributeEntryDto.setKey(customAttribute.getKey());
            customAttributeEntryDto.setValue(customAttribute.getValue());
            customAttributeEntries.add(customAttributeEntryDto);
        }
        // An empty source map yields an empty entry list, not null.
        toSymbol.getCustomAttributes().customAttributeEntry(customAttributeEntries);
    }
    
    @Override
    public void mapReverse(SymbolDto fromSymbol, Symbol toSymbol) throws SymbolMapperException {      
        // A HashMap is used, so a key repeated in the DTO keeps the value of its last entry:
        // entries a=1 then a=2 give {a=2}. Entry order is not kept.
        Map<String, String> customAttributes = new HashMap<>();
        
        for (CustomAttributeEntryDto customAttributeEntryDto 
                : fromSymbol.getCustomAttributes().getCustomAttributeEntry()) {
            customAttributes.put(customAttributeEntryDto.getKey(), customAttributeEntryDto.getValue());
        }
                
        // Replaces the whole attribute map on the target's existing properties, which must be
        // non-null.
        toSymbol.getProperties().setCustomAttributes(customAttributes);
    }
    
    @Override
    public boolean canMapForward(Symbol fromSymbol) {
        return super.canMapForward(fromSymbol)
                && (fromSymbol.getProperties() != null)
                && (fromSymbol.getProperties().getCustomAttributes() != null);
    }
    
    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol)
                && (fromSymbol.getCustomAttributes() != null)
                && (fromSymbol.getCustomAttributes().getCustomAttributeEntry() != null);
    }
}
