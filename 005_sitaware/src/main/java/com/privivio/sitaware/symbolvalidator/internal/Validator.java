package com.privivio.sitaware.symbolvalidator.internal;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;

/**
 *  Interface used for symbols validation
 * @param <S> type of the symbol (or its part) it will be used for
 */
public interface Validator<S>
{
    /**
     *  Method to provide validation on every object of the symbol.
     * @param object is object to be validated
     * @throws SymbolValidatorException when provided object does not follow validation rules
     */
    void validate(S object) throws SymbolValidatorException;
}
