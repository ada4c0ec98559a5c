/*
 * Validates hospital symbols. After the inherited installation status checks, it range-checks the
 * bed counts in the installation attributes: 0 to 999999999 for total beds and 0 to 999999 for
 * occupied beds.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.installation;

import com.privivio.sitaware.hq.services.symbol.C2InstallationAttributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

/**
 * Validation of Hospital installation symbole.
 */
public class HospitalValidator extends InstallationStatusAndQualifierValidator {

    /**
     * InstallationAttributes:
     * NumberOfBeds between 0 and 999999999.
     * OccupiedBeds between 0 and 999999.
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        super.validate(c2Object);

        C2InstallationAttributes installationAttributes = c2Object.getInstallationAttributes();
        // Only reachable with null attributes when the operational status is unset, because the
        // parent otherwise fails on the missing usage status.
        if (installationAttributes == null) return;

        Integer numberOfBeds = installationAttributes.getNumberOfBeds();
        // Each count is optional and checked on its own. The two are never compared, so occupied
        // beds may exceed the total.
        if (numberOfBeds != null) {
            ValidatorUtils.validateInterval(numberOfBeds, 0, 999999999);
        }
        Integer numberOfOccupiedBeds = installationAttributes.getOccupiedBeds();
        if (numberOfOccupiedBeds != null) {
            ValidatorUtils.validateInterval(numberOfOccupiedBeds, 0, 999999);
        }
    }
}
