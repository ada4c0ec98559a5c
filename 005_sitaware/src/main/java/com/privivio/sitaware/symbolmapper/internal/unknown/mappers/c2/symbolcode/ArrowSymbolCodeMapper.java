/*
 * Writes one of two fixed symbol codes into a C2Object. The code depends on whether the geometry
 * is a Corridor, and every other geometry gets the second code.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2.symbolcode;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;

/**
 * Converts {@link Arrow} and {@link Corridor} to symbol code.
 */
public class ArrowSymbolCodeMapper extends ForwardMapper<GeometryModel, C2Object> {

    @Override
    public void mapForward(GeometryModel fromSymbolGeometry, C2Object unknownProperties) throws SymbolMapperException {
        // instanceof also matches subclasses of Corridor. A null geometry fails the test and gets
        // the second code, although the selector rejects null before calling this.
        if (fromSymbolGeometry instanceof Corridor) {
            unknownProperties.setSymbolCode("X---C----------");    //Corridor
        } else {
            unknownProperties.setSymbolCode("X---A----------");    //Arrow
        }
    }
}
