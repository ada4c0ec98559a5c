/*
 * Validates airfield symbols. It first runs the inherited installation checks on operational
 * status, qualifier and usage status, then limits the ICAO code in the installation attributes to
 * 100 characters.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.installation;

import com.privivio.sitaware.hq.services.symbol.C2InstallationAttributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Airfield validator
 */
public class AirfieldValidator extends InstallationStatusAndQualifierValidator {

    /**
     * InstallationAttributes:
     * Icao Code shall not be longer than 100 characters.
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        // The inherited checks run first, so a status or usage-status failure is thrown before the
        // ICAO code is read.
        super.validate(c2Object);

        C2InstallationAttributes installationAttributes = c2Object.getInstallationAttributes();
        // The parent throws on missing installation attributes whenever an operational status is
        // set, so this return is reached only when none is set.
        if (installationAttributes == null) return;

        ValidatorUtils.validateString(installationAttributes.getIcaoCode(), 100, "The length of the ICAO code must be equal to {0} or less.");
    }
}
