/*
 * Copies the fields every symbol kind shares between an SDK Symbol and a REST SymbolDto: the
 * converted id and the heartbeat timestamp, in both directions. The reverse direction also stamps
 * the fixed layer id and type, so a Symbol rebuilt from a DTO is always on the SIT layer with type
 * 9.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.common;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * <code>Mapper</code> for mapping
 * sdk <code>Symbol</code> properties
 * used by all objects. C2 and Beacon.
 */
public class CommonMapper extends Mapper<Symbol, SymbolDto> {
    
    private static final String SIT_LAYER_ID = "SIT";
    private static final Integer C2_SYMBOL_TYPE = 9;
    
    @Override
    public void mapForward(Symbol fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        toSymbol.setId(SymbolMapperUtil.convertC2SymbolId(fromSymbol.getId()));
        // Nothing in this class checks that properties is present, and this line dereferences it.
        toSymbol.setTimestamp(SymbolMapperUtil.toOffsetDateTime(fromSymbol.getProperties().getLastHeartbeat()));
    }
    
    @Override
    public void mapReverse(SymbolDto fromSymbol, Symbol toSymbol) throws SymbolMapperException {
        toSymbol.setId(SymbolMapperUtil.convertC2SymbolId(fromSymbol.getId()));
        toSymbol.setLayerId(SIT_LAYER_ID);
        toSymbol.setType(C2_SYMBOL_TYPE.byteValue());
        // Writes into the target's existing properties object, so toSymbol must already carry one.
        toSymbol.getProperties().setLastHeartbeat(SymbolMapperUtil.toUnixTimestamp(fromSymbol.getTimestamp()));
    }
}
