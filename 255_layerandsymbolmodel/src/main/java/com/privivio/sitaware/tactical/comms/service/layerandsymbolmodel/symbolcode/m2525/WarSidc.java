/*
 * Wraps another SidcM2525 for war-fighting symbols and reuses its symbol code and symbology.
 * getCategory maps fixed start positions to categories and reads position 3 as the battle
 * dimension. getIdentifier parses standard identity, battle dimension, status and order of battle
 * into typed values itself, fixes the shape type at single point, and forwards any other category
 * to the wrapped code. Support checks also go to the wrapped code, except for the civilian order
 * of battle on one exact symbol code.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcOrderOfBattle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcStandardIdentity;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.war.WarSidcBattleDimension;

/**
 * Implementation of SIDC as specified in War symbols specific section of the MIL-2525 spec.
 */
class WarSidc extends SidcM2525 {

    /**
     * Matched against the whole symbol code with String.equals, so only a code that is identical
     * character for character disables the civilian order of battle.
     */
    private static final String SYMBOL_SNIPER = "SHG*U-----*****";

    private final SidcM2525 sidc;

    /**
     * Constructor
     *
     * @param sidc SIDC.
     */
    public WarSidc(final SidcM2525 sidc) {
        super(sidc.getSymbolCode(), sidc.getSidcSymbology());
        this.sidc = sidc;
    }

    @Override
    protected SidcCategory getCategory(final IdentifierPosition position) {
        // Same start-position layout as the stability and tactical decoders, except that position
        // 3 is the battle dimension, which is parsed with WarSidcBattleDimension. Starts that are
        // not mapped go to the wrapped code.
        switch (position.getStartPosition()) {
            case 2:
                return SidcCategoryScheme.STANDARD_IDENTITY;
            case 3:
                return SidcCategoryScheme.BATTLE_DIMENSION;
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

    @Override
    protected Identifier getIdentifier(final SidcCategory category, final CharSequence chars) {
        if (category instanceof SidcCategoryScheme) {
            switch ((SidcCategoryScheme) category) {
                case SHAPE_TYPE:
                    // Returned without reading the characters: every war symbol is a single point
                    // shape.
                    return SidcShapeType.SINGLE_POINT;
                case STANDARD_IDENTITY:
                    return SidcStandardIdentity.valueOf(chars);
                case BATTLE_DIMENSION:
                    return WarSidcBattleDimension.valueOf(chars);
                case STATUS:
                    return SidcStatus.valueOf(chars);
                case ORDER_OF_BATTLE:
                    return SidcOrderOfBattle.valueOf(chars);
                default:
                    break;
            }
        }
        return sidc.getIdentifier(category, chars);
    }

    @Override
    public boolean isIdentifierSupported(final Identifier identifier) {
        // The civilian order of battle is rejected when the symbol code equals SYMBOL_SNIPER; for
        // any other code it is accepted only if the wrapped code accepts it. Every non-civilian
        // identifier is decided by the wrapped code.
        if ((identifier == SidcOrderOfBattle.CIVILIAN)
                && (SYMBOL_SNIPER.equals(getSymbolCode()))) {
            return false;
        } else {
            return sidc.isIdentifierSupported(identifier);
        }
    }
}
