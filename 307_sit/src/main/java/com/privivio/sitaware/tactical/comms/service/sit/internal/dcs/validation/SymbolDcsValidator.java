/*
 * Rejects a non-deleted object that has no symbol. When a symbol is present, it stamps the symbol
 * with the object's id and version timestamp and then runs the shared symbol validation, throwing
 * IllegalArgumentException on failure. A deleted object with a null symbol passes.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.validation;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.SymbolDcsConverter;

/**
 * A validator that checks that a non deleted symbol DCS object has a valid symbol.
 */
class SymbolDcsValidator implements ClassDescriptor.Validator<SymbolDcsObject> {

    SymbolDcsValidator() {
    }

    @Override
    public void validate(SymbolDcsObject symbolDcsObject) throws IllegalArgumentException {
        // Deleted objects may lack a symbol, for example a deletion built without an external id.
        if (!symbolDcsObject.isDeleted() && symbolDcsObject.getSymbol() == null) {
            throw new IllegalArgumentException("Non deleted objects cannot have null symbols");
        }

        Symbol symbol = symbolDcsObject.getSymbol();
        if (symbol == null) {
            return;
        }

        // This mutates the symbol: its id and timestamp are overwritten from the DCS object before
        // validation, and they stay changed even if validation then fails.
        symbol.setId(SymbolUtils.convertUUIDToId(symbolDcsObject.getId()));
        long timestamp = symbolDcsObject.getVersion();
        symbol.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(timestamp));

        if (!SymbolDcsConverter.isValid(symbol)) {
            throw new IllegalArgumentException("Object is invalid.");
        }
    }
}
