/*
 * Checks whether a C2 object's operational status and status qualifier may appear together. It
 * reads both as integer ordinals, returns early when neither is set, and substitutes ordinal 0 for
 * whichever one is missing. It then converts both to their enums and lets a subclass's
 * isValidStatus decide. A rejected pair becomes an exception naming both display names.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.OperationalStatus;
import com.privivio.sitaware.symbol.common.c2.OperationalStatusQualifier;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;

import java.text.MessageFormat;

/**
 * Verifies if status and status qualifier are allowed to be combined.
 *
 */
public abstract class StatusAndQualifierValidator implements Validator<C2Object> {

    /**
     * Ordinal 0 is used in place of a status or qualifier that was left unset.
     */
    private static final Integer STATUS_UNKNOWN = 0;

    @Override
    public void validate(C2Object symbol) throws SymbolValidatorException {

        // Unlike the other shared validators, this method does not check for null attributes
        // before reading them.
        Integer operationalStatusOrdinal = symbol.getC2Attributes().getOperationalStatus();
        Integer operationStatusQualifierOrdinal = symbol.getC2Attributes().getOperationalStatusQualifier();

        // With neither value set there is no combination to judge, so the symbol passes.
        if (operationalStatusOrdinal == null && operationStatusQualifierOrdinal == null) {
            return;
        }

        // When only one of the two is set, the other is treated as ordinal 0. For example,
        // qualifier 2 with no status is judged as the pair (0, 2).
        if (operationalStatusOrdinal == null) {
            operationalStatusOrdinal = STATUS_UNKNOWN;
        }

        if (operationStatusQualifierOrdinal == null) {
            operationStatusQualifierOrdinal = STATUS_UNKNOWN;
        }

        OperationalStatus operationalStatus = OperationalStatus.getByOrdinate(operationalStatusOrdinal);
        OperationalStatusQualifier operationStatusQualifier = OperationalStatusQualifier
                .getByOrdinate(operationStatusQualifierOrdinal);

        // The rule for which pairs are allowed belongs entirely to the subclass.
        boolean isValid = isValidStatus(operationalStatus, operationStatusQualifier);

        if (!isValid) {
            String message = MessageFormat
                    .format("StatusQualifier {0} is not allowed for OperationalStatus {1}.",
                            operationStatusQualifier.getDisplayName(), operationalStatus.getDisplayName());
            throw new SymbolValidatorException(message);
        }
    }

    /**
     * The subclass returns false to reject a pair, which produces the standard message. It may
     * also throw its own SymbolValidatorException.
     */
    public abstract boolean isValidStatus(OperationalStatus operationalStatus,
            OperationalStatusQualifier operationStatusQualifier) throws SymbolValidatorException;
}
