package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.incident;

import com.privivio.sitaware.hq.services.symbol.Address;
import com.privivio.sitaware.hq.services.symbol.Alias;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

/**
 * Validates the 'enumerable' properties Aliases and Address in an Incident symbol.
 *<p>
 * To ensure the correctness and integrity
 * of the properties
 */
public class IncidentValidator implements Validator<C2Object> {

    /**
     * Validates the C2Object provided
     *
     * @param symbol object to be validated
     * @throws SymbolValidatorException when validation fails
     */
    @Override
    public void validate(C2Object symbol) throws SymbolValidatorException {

        // Incident symbols may not carry aliases or addresses.
        Alias[] aliases = symbol.getC2Attributes().getAliases();
        Address[] addresses = symbol.getC2Attributes().getAddresses();

        // Both null and zero-length arrays are accepted; a single entry in either array fails.
        if ((aliases != null && aliases.length > 0) ||
                (addresses != null && addresses.length > 0)) {
            throw new SymbolValidatorException("Enumerable should be null or empty.");
        }
    }
}
