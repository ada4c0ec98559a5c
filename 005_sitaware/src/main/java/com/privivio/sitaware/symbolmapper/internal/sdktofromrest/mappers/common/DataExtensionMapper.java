/*
 * Converts data extensions between the SDK's internal map of short keys to byte arrays, reached
 * through DataExtensionsProxy, and the DTO's list of entries with int keys. Only the forward
 * direction adds a guard, requiring non-null source properties.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.common;

import com.privivio.sitaware.hq.services.symbol.DataExtensionMap;
import com.privivio.sitaware.hq.services.symbol.DataExtensionsProxy;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.DataExtensionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.Map;

/**
 * <code>Mapper</code> for mapping
 * sdk <code>Symbol</code> data extensions.
 */
public class DataExtensionMapper extends Mapper<Symbol, SymbolDto> {
    
    @Override
    public void mapForward(Symbol fromSymbol, SymbolDto toSymbol) {
        DataExtensionMap dataExtensionMap = 
                DataExtensionsProxy.getInternalDataExtensionsMap(fromSymbol.getProperties());
                
        // Set before the null check, so a symbol with no extension map still ends up with an empty
        // list, never null.
        toSymbol.setDataExtensions(new ArrayList<>());
        
        if (dataExtensionMap == null) {
            return;
        }
        
        for (Map.Entry<Short, byte[]> entry : dataExtensionMap.entrySet()) {
            DataExtensionDto dataExtensionDto = new DataExtensionDto();
            // Widening short to int keeps every key value exactly.
            dataExtensionDto.setKey(entry.getKey().intValue());
            dataExtensionDto.setValue(entry.getValue());
            toSymbol.getDataExtensions().add(dataExtensionDto);
        }
    }
    
    @Override
    public void mapReverse(SymbolDto fromSymbol, Symbol toSymbol) throws SymbolMapperException {      
        DataExtensionMap dataExtensionMap = new DataExtensionMap();
        
        if (fromSymbol.getDataExtensions() != null) {
            for (DataExtensionDto dataExtensionDto : fromSymbol.getDataExtensions()) {
                // Narrowing to short keeps only the low 16 bits, so keys outside the short range
                // change: 70000 becomes 4464 and 40000 becomes -25536. Each key must be non-null.
                dataExtensionMap.put(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
            }
        }
               
        // Always installs the newly built map, which is empty when the DTO carries no extensions.
        DataExtensionsProxy.setInternalDataExtensionsMap(toSymbol.getProperties(), dataExtensionMap);
    }
    
    @Override
    public boolean canMapForward(Symbol fromSymbol) {
        return super.canMapForward(fromSymbol)
                && (fromSymbol.getProperties() != null);
    }
}
