/*
 * Fills an unknown-symbol C2Object from an old C2 symbol: copies its geometry, derives a symbol
 * code from it, then marks it unknown with flags, style and a renamed label. The helper selectors
 * are static and shared by all instances.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2.symbolcode.SymbolCodeMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometryMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.UnknownGeometrySinglePointMappingSelector;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry.GeometryValidatorSelector;

/**
 * <code>ForwardMapper</code> for mapping
 * sdk <code>C2Object</code> properties
 * to <code>Symbol</code> properties.
 *
 */
public class UnknownC2Mapper extends ForwardMapper<Symbol, Symbol> {

    private static final GeometryValidatorSelector geometryValidator = new GeometryValidatorSelector();
    private static final UnknownGeometryMappingSelector geometryMapper = new UnknownGeometryMappingSelector();
    private static final UnknownGeometrySinglePointMappingSelector singlePointMapper = new UnknownGeometrySinglePointMappingSelector();
    private static final SymbolCodeMappingSelector symbolCodeMapper = new SymbolCodeMappingSelector();

    @Override
    public void mapForward(Symbol fromSymbol, Symbol unknownSymbol) throws SymbolMapperException {

        // Both casts assume C2Object properties, on the source and on the prepared target alike.
        C2Object unknownC2Object = (C2Object) unknownSymbol.getProperties();
        C2Object oldC2Object = (C2Object) fromSymbol.getProperties();

        // A geometry that fails validation is not rejected: the SymbolValidatorException sends it
        // to the single-point mapper instead.
        try {
            geometryValidator.validate(fromSymbol);

            geometryMapper.mapForward(oldC2Object.getGeometry(), unknownC2Object);
        } catch (SymbolValidatorException e) {
            singlePointMapper.mapForward(oldC2Object.getGeometry(), unknownC2Object);
        }

        // Reads the geometry just written to the unknown object, so it must run after the geometry
        // step.
        symbolCodeMapper.mapForward(unknownC2Object.getGeometry(), unknownC2Object);

        // Replaces all custom attributes and adds the single-point flag when the new geometry is a
        // Point. Names are cut to 80 characters before the 20-character postfix is added, staying
        // within 100.
        UnknownC2Util.addUnknownFlag(unknownC2Object);
        UnknownC2Util.addUnknownStyle(unknownC2Object);
        UnknownC2Util.addUnknownPostfixToName(unknownC2Object, oldC2Object);

        unknownSymbol.setProperties(unknownC2Object);
    }
}
