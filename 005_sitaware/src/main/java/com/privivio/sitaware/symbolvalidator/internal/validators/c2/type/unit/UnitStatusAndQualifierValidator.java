/*
 * Decides whether an operational status qualifier may be used with a given status on a unit.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.unit;

import com.privivio.sitaware.symbol.common.c2.OperationalStatus;
import com.privivio.sitaware.symbol.common.c2.OperationalStatusQualifier;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.StatusAndQualifierValidator;

public class UnitStatusAndQualifierValidator extends StatusAndQualifierValidator {
    @Override
    public boolean isValidStatus(OperationalStatus status, OperationalStatusQualifier statusQualifier) throws SymbolValidatorException {
        // Scans the qualifiers allowed for units under this status and returns true at the first
        // one equal to the given qualifier.
        for (OperationalStatusQualifier qualifier : status.getAllowedUnitOperationalStatusQualifiers()){
            if(qualifier.equals(statusQualifier)){
                return true;
            }
        }
        // Also the result when the allowed list is empty.
        return false;
    }
}
