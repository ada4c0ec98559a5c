package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.equipment;

import com.privivio.sitaware.symbol.common.c2.OperationalStatus;
import com.privivio.sitaware.symbol.common.c2.OperationalStatusQualifier;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.StatusAndQualifierValidator;

/**
 * Validation for {@link C2Object} ensuring symbol specific operational status and qualifier are valid according to the
 * list of valid qualifiers for each status.
 */
public class EquipmentStatusAndQualifierValidator extends StatusAndQualifierValidator {

    /**
     * The status is valid only when the given qualifier is in the status's allowed equipment
     * qualifiers. A null qualifier never equals a list entry, so it gives false.
     */
    @Override
    public boolean isValidStatus(OperationalStatus status, OperationalStatusQualifier statusQualifier)
        throws SymbolValidatorException {

        for (OperationalStatusQualifier qualifier : status.getAllowedEquipmentOperationalStatusQualifiers()) {

            if (qualifier.equals(statusQualifier)) {
                return true;
            }
        }
        return false;
    }
}
