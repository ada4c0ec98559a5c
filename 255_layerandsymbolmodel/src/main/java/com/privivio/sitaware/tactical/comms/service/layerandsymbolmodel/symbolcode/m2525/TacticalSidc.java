/*
 * Wraps another SidcM2525 for tactical graphics and reuses its symbol code and symbology.
 * getCategory maps fixed start positions to categories, reads position 3 as the tactical category
 * and 11 as echelon, and delegates other positions. getIdentifier parses function IDs as
 * TacticalFunctionId. It derives the shape type and shape category from whether the axis of
 * advance function is set, and delegates all other categories. The civilian order of battle is the
 * only identifier reported as unsupported.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcOrderOfBattle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.genericshape.GenericShapeCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.genericshape.GenericShapeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.tactical.TacticalCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.tactical.TacticalFunctionId;

/**
 * Implementation of SIDC as specified in Tactical Warfighting Symbols specific section of the MIL-2525 spec.
 */
class TacticalSidc extends SidcM2525 {

    /**
     * Wrapped decoder for the positions and categories that are not mapped here.
     */
    private final SidcM2525 sidc;

    /**
     * Constructor
     *
     * @param sidc SIDC.
     */
    public TacticalSidc(final SidcM2525 sidc) {
        super(sidc.getSymbolCode(), sidc.getSidcSymbology());
        this.sidc = sidc;
    }

    @Override
    protected SidcCategory getCategory(final IdentifierPosition position) {
        switch (position.getStartPosition()) {
            case 2:
                return SidcCategoryScheme.STANDARD_IDENTITY;
            case 3:
                return TacticalCategoryScheme.CATEGORY;
            case 4:
                return SidcCategoryScheme.STATUS;
            case 5:
                return SidcCategoryScheme.FUNCTION_ID;
            case 11:
                return TacticalCategoryScheme.ECHELON;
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
        // The shape category is not a SidcCategoryScheme constant, so the else branch checks it by
        // identity. Its characters are ignored and its value is derived instead.
        if (category instanceof SidcCategoryScheme) {
            switch ((SidcCategoryScheme) category) {
                case SHAPE_TYPE:
                    return getShapeType();
                case FUNCTION_ID:
                    return TacticalFunctionId.valueOf(chars);
                default:
                    break;
            }
        } else if (GenericShapeCategoryScheme.SHAPE_CATEGORY == category) {
            return getShapeCategory();
        }
        return sidc.getIdentifier(category, chars);
    }

    /**
     * Yields GENERIC_GRAPHICS only when getShapeCategory returns a GenericShapeType, which here
     * means the axis of advance is set. Otherwise it returns null, since instanceof is false for
     * null.
     */
    private Identifier getShapeType() {
        final Identifier shapeCategory = getShapeCategory();
        if (shapeCategory instanceof GenericShapeType) {
            return SidcShapeType.GENERIC_GRAPHICS;
        }
        return null;
    }

    private Identifier getShapeCategory() {
        // isIdentifierSet is inherited. With the axis of advance function set, this returns
        // SIMPLE_ARROW and getShapeType then returns GENERIC_GRAPHICS; with any other function,
        // both return null.
        if (isIdentifierSet(TacticalFunctionId.AXIS_OF_ADVANCE)) {
            return com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.genericshape.GenericShapeType.SIMPLE_ARROW;
        } else {
            return null;
        }
    }

    @Override
    public boolean isIdentifierSupported(final Identifier identifier) {
        // The comparison is by reference against the enum constant, so every other identifier,
        // null included, counts as supported.
        return SidcOrderOfBattle.CIVILIAN != identifier;
    }
}
