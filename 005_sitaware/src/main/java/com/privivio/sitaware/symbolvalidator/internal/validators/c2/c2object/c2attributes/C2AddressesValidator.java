/*
 * Checks the text of each address on C2 attributes against a 50-character limit. A missing address
 * array passes.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.Address;
import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

public class C2AddressesValidator implements Validator<C2Attributes> {

    @Override
    public void validate(C2Attributes c2Attributes) throws SymbolValidatorException {
        Address[] addresses = c2Attributes.getAddresses();
        if (addresses == null) {
            return;
        }

        for (Address address : addresses) {
             // Unlike the other attribute checks, this calls validateTextLength, passing the limit
             // inline and the label "text" rather than a message pattern.
             ValidatorUtils.validateTextLength(address.getText(), 50, "text");
        }
    }
}
