package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.incident;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;

/**
 * Incident validator selector is an implementation of a ValidatorSelector for Incident symbols.
 * It selects which validator to delegate the validation to.
 */
public class IncidentValidatorSelector implements ValidatorSelector<C2Object> {
    
    /**
     * One instance of each validator is created per selector and reused for every call.
     */
    private IncidentValidator incidentValidator = new IncidentValidator();
    private IedValidator iedValidator = new IedValidator();
    
    /**
     * Sends the C2Object to the corresponding Incident validator manager based on the
     * input Symbol-code.
     *
     * @throws SymbolValidatorException thrown when validation fails
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {

        String symbolCode = c2Object.getSymbolCode();
        // The code is uppercased before the type lookup, so lowercase codes select the same
        // validator as uppercase ones.
        Validator<C2Object> incidentValidatorManager = getIncidentValidator(symbolCode.toUpperCase()); // ensure uppercase
        incidentValidatorManager.validate(c2Object);
    }

    private Validator<C2Object> getIncidentValidator(String symbolCode) {
        // Only IED codes get the extra employment method check; every other incident type gets the
        // plain incident checks.
        if (SymbolCodeType.getTypeFromSymbolCode(symbolCode).is(SymbolCodeType.IED)) {
            return iedValidator;
        } else {
            return incidentValidator;
        }
    }
}
