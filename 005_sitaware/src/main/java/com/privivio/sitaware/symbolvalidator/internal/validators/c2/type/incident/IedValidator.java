package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.incident;

import com.privivio.sitaware.hq.services.symbol.C2AttributesIed;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.ied.EmploymentMethod;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;

import java.util.Arrays;
import java.util.Collection;

/**
 * Validate the IED symbols.
 */
public class IedValidator extends IncidentValidator {

    /**
     * NONE is accepted as well as the two attachment methods.
     */
    private static final Collection<EmploymentMethod> VALID_IED_EMPLOYMENT_METHODS = Arrays.asList(
            EmploymentMethod.MAGNETIC_ATTACHMENT,
            EmploymentMethod.NON_MAGNETIC_ATTACHMENT,
            EmploymentMethod.NONE);

    /**
     * Validates the incident properties and checks that a vehicle placement
     * is only set together with an allowed employment method.
     *
     * @param c2Object The object to be validated.
     * @throws SymbolValidatorException If any of the object's properties are invalid.
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        // The incident checks on aliases and addresses run first, and their error is thrown before
        // any IED check.
        super.validate(c2Object);

        C2AttributesIed iedAttributes = c2Object.getC2AttributesIed();

        Integer vehiclePlacement = iedAttributes.getVehiclePlacement();
        // A vehicle placement of null or 0 counts as not set, and then no employment method rule
        // applies.
        if (vehiclePlacement == null || vehiclePlacement == 0) return;

        Integer employmentMethodOrdinal = iedAttributes.getEmploymentMethod();
        // A placement without an employment method is accepted.
        if (employmentMethodOrdinal == null) return;

        // The stored value is an ordinal and is mapped back to the enum before the lookup.
        EmploymentMethod employmentMethod = EmploymentMethod.getByOrdinate(employmentMethodOrdinal);

        if (VALID_IED_EMPLOYMENT_METHODS.contains(employmentMethod)) {
            return;
        }

        throw new SymbolValidatorException("VehiclePlacement can not be set unless EmploymentMethod is Magnetic- or NonMagnetic-Attachment");
    }
}
