/*
 * Reads an intelligence code by mapping start positions to standard identity, battle dimension,
 * status, function ID, country code and order of battle, and by fixing shape type to single point.
 * Positions and categories outside that set, and every supported-identifier check, go to the
 * wrapped symbology-specific object.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;

/**
 * Sidc class for sidc's of coding scheme Intelligence.
 */
class IntelligenceSidc extends SidcM2525 {

    private final SidcM2525 sidc;

    /**
     * Constructor
     * @param sidc
     */
    public IntelligenceSidc(SidcM2525 sidc) {
        super(sidc.getSymbolCode(), sidc.getSidcSymbology());
        this.sidc = sidc;
    }

    @Override
    protected SidcCategory getCategory(IdentifierPosition position) {
        // Start 11, which EmsSidc and MetocSidc map themselves, is not listed, so the iterator's
        // slot at 11 is categorised by the wrapped object.
        switch (position.getStartPosition()) {
            case 2:
                return SidcCategoryScheme.STANDARD_IDENTITY;

            case 3:
                return SidcCategoryScheme.BATTLE_DIMENSION;

            case 4:
                return SidcCategoryScheme.STATUS;

            case 5:
                return SidcCategoryScheme.FUNCTION_ID;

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
        if (category instanceof SidcCategoryScheme) {
            // Only shape type is overridden; every other SidcCategoryScheme value, and any
            // category of another type, is turned into an identifier by the wrapped object.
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
    public boolean isIdentifierSupported(final Identifier identifier) {

        return sidc.isIdentifierSupported(identifier);
    }
}
