/*
 * Reads an already parsed M2525 code under the emergency management position layout, and wraps a
 * symbology-specific object that answers every case not handled here. The base class's
 * getIdentifier path calls getCategory to map a start position to a category, slices that
 * category's characters, then calls getIdentifier(category, chars); both hooks answer a fixed set
 * of cases and delegate the rest.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.ems.EmsCategoryScheme;

/**
 * EMS Sidc is used for emergency management symbol set.
 */
class EmsSidc extends SidcM2525 {

    /**
     * Wrapped object; it receives the positions and categories not matched below, and it alone
     * decides which identifiers are supported.
     */
    private final SidcM2525 sidc;

    /**
     * Constructor for decoding sidc.
     *
     * @param sidc
     */
    public EmsSidc(SidcM2525 sidc) {
        super(sidc.getSymbolCode(), sidc.getSidcSymbology());
        this.sidc = sidc;
    }

    @Override
    protected SidcCategory getCategory(IdentifierPosition position) {
        // Every start position the iterator visits except 1 is answered here; 1 never arrives,
        // because the base class resolves it to coding scheme or shape type first.
        switch (position.getStartPosition()) {

            case 2:
                return SidcCategoryScheme.STANDARD_IDENTITY;
            case 3:
                return EmsCategoryScheme.CATEGORY;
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
    protected Identifier getIdentifier(SidcCategory category, CharSequence chars) {
        // Shape type is fixed to single point here, whatever the characters are.
        if (category instanceof SidcCategoryScheme) {
            switch ((SidcCategoryScheme) category) {
                case SHAPE_TYPE:
                    return SidcShapeType.SINGLE_POINT;
                default:
                    break;
            }
        }

        return sidc.getIdentifier(category, chars);
    }

    @Override
    public boolean isIdentifierSupported(Identifier identifier) {
        return sidc.isIdentifierSupported(identifier);
    }
}
