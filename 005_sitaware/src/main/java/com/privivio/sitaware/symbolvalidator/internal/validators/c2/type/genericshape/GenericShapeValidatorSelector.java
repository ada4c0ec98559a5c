/*
 * Chooses a validation manager for a generic shape from its symbol code's subtype, then delegates
 * the whole validation to that manager. Text areas, routes and four-whiskey grids each have their
 * own manager. Every other code falls back to the base generic shape manager. All four managers
 * are created once per selector and reused for every symbol.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.ValidatorSelector;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.base.GenericShapeBaseValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.fourwhiskeygrid.FourWhiskeyGridBaseValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.route.RouteBaseValidatorManager;
import com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.textarea.TextAreaBaseValidatorManager;

/**
 * Checks if a {@link C2Object} type generic shape is valid according to the
 * generic shape type.
 *
 */
public class GenericShapeValidatorSelector implements ValidatorSelector<C2Object> {

    /**
     * One instance of each manager, created in the constructor, so a lookup never allocates.
     */
    private TextAreaBaseValidatorManager textAreaValidatorManager;
    private RouteBaseValidatorManager routeValidatorManager;
    private FourWhiskeyGridBaseValidatorManager fourWhiskeyGridValidatorManager;
    private GenericShapeBaseValidatorManager genericShapeValidatorManager;

    public GenericShapeValidatorSelector() {
        textAreaValidatorManager = new TextAreaBaseValidatorManager();
        routeValidatorManager = new RouteBaseValidatorManager();
        fourWhiskeyGridValidatorManager = new FourWhiskeyGridBaseValidatorManager();
        genericShapeValidatorManager = new GenericShapeBaseValidatorManager();
    }

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        String symbolCode = c2Object.getSymbolCode();
        // The code is upper-cased before the subtype lookup, so the lookup always sees upper-case
        // text.
        ValidatorManager<C2Object, C2Object> genericShapeManager = getGenericShapeManager(symbolCode.toUpperCase());
        genericShapeManager.validate(c2Object);
    }

    /**
     * The tests run in order and the first match wins; any subtype other than the three listed
     * reaches the final else.
     */
    private ValidatorManager<C2Object, C2Object> getGenericShapeManager(String symbolCode) {
        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(symbolCode);

        if (symbolCodeType.isEqualTo(SymbolCodeType.TEXT_AREA)) {
            return textAreaValidatorManager;
        } else if (symbolCodeType.isEqualTo(SymbolCodeType.ROUTE)) {
            return routeValidatorManager;
        } else if (symbolCodeType.isEqualTo(SymbolCodeType.FOUR_WHISKEY_GRID)) {
            return fourWhiskeyGridValidatorManager;
        } else {
            // The base manager covers every remaining generic shape.
            return genericShapeValidatorManager;
        }
    }
}
