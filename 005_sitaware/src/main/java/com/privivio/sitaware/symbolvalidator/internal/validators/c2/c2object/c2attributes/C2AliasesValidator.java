/*
 * Limits the name of every alias in the C2 attributes to 50 characters. A null alias array counts
 * as nothing to check.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.Alias;
import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class C2AliasesValidator implements Validator<C2Attributes> {
    private static final int MAX_ALIAS_NAME_LENGTH = 50;

    @Override
    public void validate(C2Attributes c2Attributes) throws SymbolValidatorException {
        Alias[] aliases = c2Attributes.getAliases();

        if (aliases == null) {
            return;
        }

        // Aliases are checked in array order. A throw from validateString on any name ends the
        // loop, so later aliases go unchecked.
        for (Alias alias: aliases) {
            String name = alias.getName();
            ValidatorUtils.validateString(name,
                    MAX_ALIAS_NAME_LENGTH,
                    "The name cannot be longer than {0} characters.");
        }
    }
}
