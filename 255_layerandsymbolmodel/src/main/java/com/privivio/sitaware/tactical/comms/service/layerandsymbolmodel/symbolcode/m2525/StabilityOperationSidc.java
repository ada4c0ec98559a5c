/*
 * Wraps another SidcM2525 for stability-operation symbol codes and reuses its symbol code and
 * symbology. getCategory maps fixed start positions to categories, reads position 3 as the
 * stability category, and hands any other position to the wrapped code. getIdentifier answers the
 * shape type itself and forwards every other category to the wrapped code, which therefore does
 * the actual character parsing.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.stability.StabilityCategoryScheme;

/**
 * Implementation of SIDC as specified in Stability operation specific section of the MIL-2525 spec.
 */
class StabilityOperationSidc extends SidcM2525 {

    /**
     * Wrapped decoder that gets every position and identifier request that this class does not
     * answer itself.
     */
    private final SidcM2525 sidc;

    @Override
    protected SidcCategory getCategory(final IdentifierPosition position) {
        // Dispatch uses the start position only. For example, a position starting at 3 yields
        // StabilityCategoryScheme.CATEGORY whatever its end, while a start of 1 or 7 is resolved
        // by the wrapped code.
        switch (position.getStartPosition()) {
            case 2:
                return SidcCategoryScheme.STANDARD_IDENTITY;
            case 3:
                return StabilityCategoryScheme.CATEGORY;
            case 4:
                return SidcCategoryScheme.STATUS;
            case 5:
                return SidcCategoryScheme.FUNCTION_ID;
            case 11:
                return SidcCategoryScheme.SYMBOL_MODIFIER;
            case 13:
                return SidcCategoryScheme.COUNTRY_CODE;
            case 15:
                return SidcCategoryScheme.ORDER_OF_BATTLE;
            default:
                return sidc.getCategory(position);
        }
    }

    /**
     * Constructor
     *
     * @param sidc SIDC.
     */
    public StabilityOperationSidc(final SidcM2525 sidc) {
        super(sidc.getSymbolCode(), sidc.getSidcSymbology());
        this.sidc = sidc;
    }

    @Override
    protected Identifier getIdentifier(final SidcCategory category, final CharSequence chars) {
        if (category instanceof SidcCategoryScheme) {
            switch ((SidcCategoryScheme) category) {
                // The shape type ignores the characters: every stability symbol is treated as a
                // single point graphic.
                case SHAPE_TYPE:
                    return SidcShapeType.SINGLE_POINT;
                default:
                    break;
            }
        }
        return sidc.getIdentifier(category, chars);
    }

    @Override
    public boolean isIdentifierSupported(final Identifier identifier) {
        return true;
    }
}
