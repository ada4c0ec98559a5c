package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

/**
 * Symbol utility methods.
 */
public class SymbolUtil {

    /**
     * @param symbolModelObject a symbol model object
     * @return true, if for the given symbol, only a single point is relevant for positioning.
     */
    public static boolean isSinglePointSymbol(ShapeModelObject symbolModelObject) {
        // Relies only on the model object type, not on the symbol code.
        return SymbolModelObjectType.POINT.equals(symbolModelObject.getType());
    }

    /**
     * @param symbolModelObject a symbol model object
     * @return true, if for the given symbol, two points are relevant for positioning.
     */
    public static boolean isTwoPointsSymbol(ShapeModelObject symbolModelObject) {
        // True for circle, two-point arrow, line and corridor types, and for rectangles unless the
        // code is a text area. Certain symbol codes also qualify regardless of type. getSymbolCode
        // must be non-null for the code checks.
        final SymbolModelObjectType modelObjectType = symbolModelObject.getType();
        //Return true if the modelObjectType is of type Two Point, a circle or a non-text-area rectangle, or if the
        //symbol is an infiltration lane, a linear target, or a range fan, sector, or circular.
        return (SymbolModelObjectType.CIRCLE.equals(modelObjectType) ||
                (SymbolModelObjectType.TWO_POINT_ARROW.equals(modelObjectType) ||
                SymbolModelObjectType.TWO_POINT_LINE.equals(modelObjectType) ||
                SymbolModelObjectType.TWO_POINT_CORRIDOR.equals(modelObjectType))) ||
                (SymbolCodeHelper.isInfiltrationLane(symbolModelObject.getSymbolCode().getSymbolCode())) ||
                (SymbolModelObjectType.RECTANGLE.equals(modelObjectType) && !SymbolCodeTypeHelper.isTextArea(symbolModelObject.getSymbolCode().getSymbolCode())) ||
                (SymbolCodeHelper.isRangeFanSectorOrCircular(symbolModelObject.getSymbolCode().getSymbolCode())) ||
                SymbolCodeHelper.isLinearTarget(symbolModelObject.getSymbolCode().getSymbolCode()) ||
                SymbolCodeHelper.isSmokeLinearTarget(symbolModelObject.getSymbolCode().getSymbolCode());
    }

    /**
     * @param symbolCode a symbol code
     * @return true, if for the given symbol, three points are relevant for positioning.
     */
    public static boolean isThreePointsSymbol(String symbolCode) {
        return SymbolCodeTypeHelper.isPDF(symbolCode) || SymbolCodeTypeHelper.isAttackByFire(symbolCode);
    }

    /**
     * @param symbolCode a symbol code
     * @return true, if for the given symbol, four points are relevant for positioning.
     */
    public static boolean isFourPointsSymbol(String symbolCode) {
        return SymbolCodeTypeHelper.isGap(symbolCode) || SymbolCodeTypeHelper.isACA(symbolCode) || SymbolCodeTypeHelper.isMinimumSafeDistanceZone(symbolCode) || SymbolCodeTypeHelper.isSupportByFire(symbolCode);
    }

    /**
     * @param symbolModelObject a symbol model object
     * @return true, if the given symbol has three points or an unlimited number of polypoints
     */
    public static boolean isThreePointsObject(ShapeModelObject symbolModelObject) {
        // Poly-point objects count here as well, since they accept three or more points.
        return SymbolModelObjectType.POLY_POINT == symbolModelObject.getType() || isThreePointsSymbol(symbolModelObject.getSymbolCode().getSymbolCode());
    }

    /**
     * @param symbolModelObject a symbol model object
     * @param points the number of points that needs to have been added
     * @return true, if the given symbol has received the provided number of points - or more.
     */
    public static boolean hasXNumberOfPoints(ShapeModelObject symbolModelObject, int points) {
        // Objects that are not SymbolModelObject always return false, even when points is zero or
        // negative.
        return symbolModelObject instanceof SymbolModelObject && ((SymbolModelObject) symbolModelObject).getPoints().size() >= points;
    }

    /**
     * Get the underlying {@link Symbol} from a ShapeModelObject.
     *
     * @param shapeModelObject the given intermediate representation of a symbol
     * @return the underlying {@link Symbol} - or null if the shapeModelObject does not hold a Symbol
     */
    public static Symbol getSymbolFromModelObject(ShapeModelObject shapeModelObject) {
        Symbol symbol = null;
        // Only SymbolHolder implementations carry a Symbol; any other object yields null.
        if (shapeModelObject instanceof SymbolHolder) {
            symbol = ((SymbolHolder)shapeModelObject).getSymbol();
        }
        return symbol;
    }
}
