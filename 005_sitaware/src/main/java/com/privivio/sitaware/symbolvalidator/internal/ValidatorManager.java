/*
 * Template for validators that take one part out of a symbol and run a list of validators on it.
 * Subclasses supply both the extraction and the list. A null part fails with
 * VALIDATION_OBJECT_IS_NULL before any validator in the list runs.
 */
package com.privivio.sitaware.symbolvalidator.internal;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidationErrorMessages;

import java.util.List;

public abstract class ValidatorManager<S, M> implements Validator<S>
{

    public abstract List<Validator<M>> getValidators(S symbolProperties);

    public abstract M getValidationObject(S object);

    @Override
    public void validate(S symbolProperties) throws SymbolValidatorException
    {

        M objectToValidate = getValidationObject(symbolProperties);
        if (objectToValidate == null) {
            throw new SymbolValidatorException(ValidationErrorMessages.VALIDATION_OBJECT_IS_NULL);
        }

        // Validators run in list order, and the first exception stops the rest.
        for (Validator<M> validator : getValidators(symbolProperties)) {
            validator.validate(objectToValidate);
        }
    }

}
