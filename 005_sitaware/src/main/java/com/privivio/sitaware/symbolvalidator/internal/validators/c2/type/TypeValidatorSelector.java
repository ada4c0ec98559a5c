/*
 * Validates a C2 symbol's properties in a fixed order, throwing SymbolValidatorException at the
 * first problem. It requires C2 attributes and a non-null type ordinate, and it requires that the
 * type derived from the symbol code equals the declared type. It then hands the object to a
 * validator chosen by that ordinate. Types in the ignore set, and types with no registered
 * validator, are accepted once the mismatch check passes. Both lookup tables are filled once in
 * the constructor and only read afterwards.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.equipment.EquipmentValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.GenericShapeValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.incident.IncidentValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.installation.InstallationValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.meteorology.MeteorologyValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.TacticalGraphicValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.boundaryline.BoundaryLineValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.unit.UnitValidatorManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Validator(s) manager for C2 objects. This type on the symbol decides what
 * validation is needed for the symbol.
 *
 */
public class TypeValidatorSelector implements ValidatorSelector<Symbol> {

    /**
     * Keyed by C2Type ordinate; only the eight types registered in the constructor get content
     * validation.
     */
    private final HashMap<Integer, Validator<C2Object>> validators = new HashMap<>();

    /**
     * Ordinates listed here skip content validation but still go through the type mismatch check.
     */
    private final Set<Integer> ignoreValidation;

    public TypeValidatorSelector() {
        validators.put(C2Type.UNIT.getOrdinate(), new UnitValidatorManager());
        validators.put(C2Type.MATERIEL.getOrdinate(), new EquipmentValidatorManager());
        validators.put(C2Type.INCIDENT.getOrdinate(), new IncidentValidatorSelector());
        validators.put(C2Type.TACTICAL_GRAPHIC.getOrdinate(), new TacticalGraphicValidatorSelector());
        validators.put(C2Type.FACILITY.getOrdinate(), new InstallationValidatorSelector());
        validators.put(C2Type.GENERIC_SHAPE.getOrdinate(), new GenericShapeValidatorSelector());
        validators.put(C2Type.METOC.getOrdinate(), new MeteorologyValidatorSelector());
        // Organisational boundaries reuse the boundary-line manager from the tactical graphic
        // package.
        validators.put(C2Type.ORGANISATIONAL_BOUNDARY.getOrdinate(), new BoundaryLineValidatorManager());

        ignoreValidation = new HashSet<>();
        ignoreValidation.add(C2Type.SIGNAL_INTELLIGENCE.getOrdinate());
    }

    @Override
    public void validate(Symbol symbol) throws SymbolValidatorException {
        // The cast fails with ClassCastException, not SymbolValidatorException, when the
        // properties are not a C2Object.
        C2Object c2Object = (C2Object) symbol.getProperties();

        if (c2Object.getC2Attributes() == null) {
            throw new SymbolValidatorException("Symbol without C2 attributes.");
        }

        // The type is a boxed Integer, so it can be null and is checked before being used as a
        // lookup key.
        Integer symbolType = c2Object.getC2Attributes().getType();
        if (symbolType == null) {
            throw new SymbolValidatorException("Symbol type is null.");
        }
        C2Type c2Type = C2Type.getByOrdinate(symbolType);
        // This check runs before the ignore test, so an ignored type such as signal intelligence
        // must still carry a matching symbol code.
        typeMismatchValidation(c2Object, c2Type);
        // types in the ignore set skip content validation
        if (ignoreValidation.contains(symbolType)) {
            return;
        }
        // A type with no entry yields null here, and the symbol is accepted without further
        // checks.
        Validator<C2Object> validator = validators.get(symbolType);
        if (validator != null) {
            validator.validate(c2Object);
        }
    }

    /**
     * Example: a symbol declared as UNIT whose code maps to FACILITY fails, and the message names
     * both display names; a null code type fails with its own message instead.
     */
    private void typeMismatchValidation(C2Object  c2Object, C2Type c2Type) throws SymbolValidatorException {
        String symbolCode = c2Object.getSymbolCode();
        C2Type symbolCodeType = SymbolCodeType.getC2TypeFromSymbolCode(symbolCode);
        // A symbol code without a known type is an error.
        if (symbolCodeType == null) {
            String message = MessageFormat.format("Symbol type is undefined for symbol code {0}.", symbolCode);
            throw new SymbolValidatorException(message);
        } else {
            if (symbolCodeType != c2Type) {
                //if the symbolCodeString has code that does not match the c2type the symbol is not valid
                String message = MessageFormat.format("Cannot create a symbol where the SymbolCodeString is not " +
                                "representing the same type as the type of the SymbolCode. {0} represents a {1} " +
                                "but is passed as a {2}.", symbolCode, symbolCodeType.getDisplayName(),
                        c2Type.getDisplayName());
                throw new SymbolValidatorException(message);
            }
        }
    }
}
