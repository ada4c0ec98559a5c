/*
 * Checks an installation's operational status against both its qualifier and its usage status.
 * isValidStatus overrides the parent's qualifier check with the qualifiers the status allows for
 * installations. validate first runs the parent's checks, then requires a usage status whenever an
 * operational status is set. isValidUsageStatus then accepts or rejects the resulting pair.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.installation;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.OperationalStatus;
import com.privivio.sitaware.symbol.common.c2.OperationalStatusQualifier;
import com.privivio.sitaware.symbol.common.c2.installation.UsageStatus;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.sharedvalidators.StatusAndQualifierValidator;

import java.text.MessageFormat;

/**
 * Validates installation OperationalStatus, OperationalStatusQualifier and UsageStatus in a installation object.
 * Operational Status and Usage Status have limitations of what status you might give them depending on the other.
 * Operational Status Qualifier has limitations to what range of qualifiers you might give them.
 */
public class InstallationStatusAndQualifierValidator extends StatusAndQualifierValidator {

    @Override
    public void validate(C2Object symbol) throws SymbolValidatorException {
        super.validate(symbol);

        Integer operationalStatusOrdinal = symbol.getC2Attributes().getOperationalStatus();
        // An unset operational status skips the usage-status rule entirely, even when a usage
        // status is present.
        if (operationalStatusOrdinal == null) {
            return;
        }

        OperationalStatus operationalStatus = OperationalStatus.getByOrdinate(operationalStatusOrdinal);


        // Missing installation attributes are treated as a missing usage status, so a set
        // operational status then fails.
        Integer usageStatusOrdinal = symbol.getInstallationAttributes() == null
                ? null : symbol.getInstallationAttributes().getUsageStatus();
        if (usageStatusOrdinal == null) {
            throw new SymbolValidatorException(MessageFormat.format("Property {0} cannot be null.", UsageStatus.class.getSimpleName()));
        }
        UsageStatus usageStatus = UsageStatus.getByOrdinate(usageStatusOrdinal);


        // Example: NOTOPERATIONAL with ACTIVATED is rejected, since only NONE is allowed for that
        // status.
        if (!isValidUsageStatus(operationalStatus, usageStatus)) {
            throw new SymbolValidatorException(MessageFormat.format("UsageStatus {0} is not allowed for OperationalStatus {1}.", usageStatus.getDisplayName(), operationalStatus.getDisplayName()));
        }
    }

    @Override
    public boolean isValidStatus(OperationalStatus status, OperationalStatusQualifier statusQualifier) throws SymbolValidatorException {
        OperationalStatusQualifier[] allowedStatusQualifiers = status.getAllowedInstallationOperationalStatusQualifiers();
        for (OperationalStatusQualifier allowedStatusQualifier : allowedStatusQualifiers) {
            // Equals is called on the allowed value, so a null qualifier never matches and yields
            // false.
            if (allowedStatusQualifier.equals(statusQualifier)) {
                return true;
            }
        }
        return false;
    }

    public boolean isValidUsageStatus(OperationalStatus status, UsageStatus usageStatus) throws SymbolValidatorException {
        switch (status) {
            case NOTKNOWN:
            case NOTOPERATIONAL:
                return usageStatus.equals(UsageStatus.NONE);

            // The three operational states accept any usage status.
            case OPERATIONAL:
            case SUBSTANTIALLYOPERATIONAL:
            case MARGINALLYOPERATIONAL:
                return true;

            // A temporarily non-operational installation may only be unused or activated.
            case TEMPORARILYNOTOPERATIONAL:
                return usageStatus.equals(UsageStatus.NONE)
                        || usageStatus.equals(UsageStatus.ACTIVATED);

            // Any status constant not listed above becomes a validation failure rather than
            // passing silently.
            default:
                throw new SymbolValidatorException("Undefined Operational Status.");
        }
    }
}
