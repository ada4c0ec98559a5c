/*
 * Validates a symbol's C2 attributes by pulling them out of its C2Object properties. It then runs
 * five attribute validators on them: fully qualified name, report comment, addresses, aliases and
 * staff comment. The list is built once per instance and returned for every symbol, whatever its
 * content.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;

import java.util.ArrayList;
import java.util.List;

public class C2AttributesValidatorManager extends ValidatorManager<Symbol, C2Attributes> {
    private final ArrayList<Validator<C2Attributes>> validators = new ArrayList<>();

    public C2AttributesValidatorManager() {
        validators.add(new C2FullyQualifiedNameValidator());
        validators.add(new C2ReportAttributesValidator());
        validators.add(new C2AddressesValidator());
        validators.add(new C2AliasesValidator());
        validators.add(new C2StaffCommentValidator());
    }

    @Override
    public List<Validator<C2Attributes>> getValidators(Symbol symbol) {
        return validators;
    }

    @Override
    public C2Attributes getValidationObject(Symbol symbol) {
        // Relies on the properties being a C2Object; otherwise the cast throws ClassCastException.
        return ((C2Object) symbol.getProperties()).getC2Attributes();
    }
}
