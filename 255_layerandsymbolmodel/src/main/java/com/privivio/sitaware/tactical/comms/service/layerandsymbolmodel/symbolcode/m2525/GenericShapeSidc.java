/*
 * Reads a generic shape code, mapping positions exactly as the wrapped object maps them but
 * computing shape type and shape category identifiers itself. Shape type becomes generic graphics
 * when the characters parse as a GenericShapeType, and single point when the full code matches the
 * isIedHoax pattern. Otherwise it is null, which the base class replaces with a plain
 * SidcM2525Identifier.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcOrderOfBattle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.genericshape.GenericShapeCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.genericshape.GenericShapeType;

/**
 * Sidc class for sidc's of coding scheme Generic shape.
 */
class GenericShapeSidc extends SidcM2525 {

    private final SidcM2525 sidc;

    /**
     * Constructor
     * @param sidc
     */
    public GenericShapeSidc(SidcM2525 sidc) {
        super(sidc.getSymbolCode(), sidc.getSidcSymbology());
        this.sidc = sidc;
    }

    @Override
    protected SidcCategory getCategory(IdentifierPosition position) {

        return sidc.getCategory(position);
    }

    @Override
    protected Identifier getIdentifier(SidcCategory category, CharSequence chars) {

        if (category instanceof SidcCategoryScheme) {
            switch ((SidcCategoryScheme) category) {
                case SHAPE_TYPE:
                    return getShapeType(chars);
                default:
                    break;
            }
        } else if (GenericShapeCategoryScheme.SHAPE_CATEGORY == category) {

            return getShapeCategory(chars);
        }

        return sidc.getIdentifier(category, chars);
    }

    private Identifier getShapeType(final CharSequence chars) {

        // A non-null parse is tested before the pattern, so a code that satisfies both is reported
        // as generic graphics.
        if (getShapeCategory(chars) != null) {
            return SidcShapeType.GENERIC_GRAPHICS;
        } else if (isIedHoax()) {
            return SidcShapeType.SINGLE_POINT;
        }

        return null;
    }

    private Identifier getShapeCategory(final CharSequence chars) {

        return GenericShapeType.valueOf(chars);
    }

    private boolean isIedHoax() {

        // String.matches needs the whole code to match, which is 7 pattern characters plus 8
        // wildcards, so only 15-character codes with X at 1, G at 3 and XIH at 5 to 7 qualify.
        return getSymbolCode().matches("X.G.XIH.{8}");
    }

    @Override
    public boolean isIdentifierSupported(Identifier identifier) {

        // Unlike EmsSidc, IntelligenceSidc and MetocSidc, this does not consult the wrapped
        // object: only the civilian order of battle is rejected.
        return SidcOrderOfBattle.CIVILIAN != identifier;
    }

}
