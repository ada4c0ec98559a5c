/*
 * Reads a meteorological and environmental code, where positions 2, 3 and 11 map to
 * MetocCategoryScheme categories rather than SidcCategoryScheme ones. Positions 4 and 5 use the
 * shared status and function ID categories, and shape type is fixed to single point. Other
 * positions, such as 13 and 15, are categorised by the wrapped object.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcOrderOfBattle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.metoc.MetocCategoryScheme;

/**
 * Sidc class for sidc's of coding scheme Meteorological and enviroment.
 */
class MetocSidc extends SidcM2525 {

    /**
     * Wrapped symbology-specific object; it categorises start positions 13, 15 and any others not
     * matched below.
     */
    private final SidcM2525 sidc;

    /**
     * Constructor
     * @param sidc
     */
    public MetocSidc(SidcM2525 sidc) {
        super(sidc.getSymbolCode(), sidc.getSidcSymbology());
        this.sidc = sidc;
    }

    @Override
    protected SidcCategory getCategory(IdentifierPosition position) {
        switch (position.getStartPosition()) {
            case 2:
                return MetocCategoryScheme.CATEGORY;

            case 3:
                return MetocCategoryScheme.STATIC_DYNAMIC;

            case 4:
                return SidcCategoryScheme.STATUS;

            case 5:
                return SidcCategoryScheme.FUNCTION_ID;

            case 11:
                return MetocCategoryScheme.GRAPHIC_TYPE;

            default:
                return sidc.getCategory(position);
        }
    }

    @Override
    protected Identifier getIdentifier(SidcCategory category, CharSequence chars) {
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
        // Civilian order of battle is rejected before delegating, so the wrapped object cannot
        // re-enable it; every other identifier gets the wrapped object's answer.
        if (SidcOrderOfBattle.CIVILIAN == identifier) {
            return false;
        } else {
            return sidc.isIdentifierSupported(identifier);
        }
    }
}
