/*
 * Extends the hostility-and-status set with one installation check, so a facility's code gets the
 * length, hostility, status and installation checks, added in that order.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.managers;

import com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.symbolcode.validators.InstallationSymbolCodeValidator;

public class InstallationSymbolCodeValidatorManager extends SymbolCodeHostilityAndStatusValidatorManager{

    public InstallationSymbolCodeValidatorManager(){
        super();
        validators.add(new InstallationSymbolCodeValidator());
    }
}
