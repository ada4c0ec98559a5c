/*
 * Writes one symbol code, fixed at construction, into every C2Object it is given, whatever the
 * geometry.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2.symbolcode;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;

public class SimpleSymbolCodeMapper extends ForwardMapper<GeometryModel, C2Object> {

    private final String symbolCode;

    /**
     * The code is stored as passed, with no check, so a null passed here is later written as the
     * symbol code.
     */
    public SimpleSymbolCodeMapper(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    @Override
    public void mapForward(GeometryModel fromSymbolGeometry, C2Object unknownProperties) throws SymbolMapperException {
        unknownProperties.setSymbolCode(symbolCode);
    }
}
