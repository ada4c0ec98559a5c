package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.installation;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;

/**
 * Installation validator selector is an implementation
 * of a ValidatorSelector for Installation symbols.
 * <p>
 * It uses the symbol code and the symbol-type to selects
 * which validation to delegate the validation call to.
 */
public class InstallationValidatorSelector implements ValidatorSelector<C2Object> {

    /**
     * One instance of each validator is created per selector and reused for every call.
     */
    private AirfieldValidator airfieldValidator = new AirfieldValidator();
    private InstallationStatusAndQualifierValidator installationStatusAndQualifierValidator = new InstallationStatusAndQualifierValidator();
    private HospitalValidator hospitalValidator = new HospitalValidator();

    /**
     * Sends the C2Object to the corresponding Installation validator manager based on the
     * input Symbol-code.
     *
     * @throws SymbolValidatorException thrown when validation fails
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        String symbolCode = c2Object.getSymbolCode();
        // The code is uppercased before the type lookup, so lowercase codes select the same
        // validator as uppercase ones.
        Validator<C2Object> installationManager = getInstallationValidator(symbolCode.toUpperCase()); // ensure uppercase
        installationManager.validate(c2Object);
    }

    private Validator<C2Object> getInstallationValidator(String symbolCode) {
        // The type is looked up once and tested against each case in turn.
        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(symbolCode);

        // Airfield is tested before hospital, so a type for which both is() checks succeed gets
        // the airfield validator.
        if (symbolCodeType.is(SymbolCodeType.AIRFIELD)) {
            return airfieldValidator;
        } else if (symbolCodeType.is(SymbolCodeType.HOSPITAL)) {
            return hospitalValidator;
        } else {
            // All other installation types get only the status, qualifier and usage checks.
            return installationStatusAndQualifierValidator;
        }
    }
}
