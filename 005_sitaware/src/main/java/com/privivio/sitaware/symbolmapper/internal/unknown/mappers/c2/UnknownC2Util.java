package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains helper methods for setting properties on
 * unknown C2 symbol.
 *
 */
public class UnknownC2Util {

    private static final String UNKNOWN_SYMBOL = "SW-UNKNOWN-SYMBOL";
    private static final String SINGLE_POINT_UNKNOWN_SYMBOL = "SW-UNKNOWN-SINGLE-POINT-SYMBOL";

    private static final String UNKNOWN_STYLE = "font-color:#333333;stroke-opacity:1.0;font-opacity:1.0;stroke-width:2.0;fill:#bbbbbb;stroke:#000000;fill-opacity:0.5";

    private static final int MAX_SYMBOL_NAME_LENGTH = 100;

    public static final String ARC_SYMBOL_CODE = "X---F----------";
    public static final String SECTOR_SYMBOL_CODE = "X---H----------";
    public static final String CIRCLE_SYMBOL_CODE = "X---I----------";
    public static final String ELLIPSE_SYMBOL_CODE = "X---E----------";
    public static final String FREEHAND_DRAWING_SYMBOL_CODE = "X---L----------";
    public static final String CORRIDOR_SYMBOL_CODE = "X---C----------";
    public static final String ARROW_SYMBOL_CODE = "X---A----------";
    public static final String POINT_SYMBOL_CODE = "X---B----------";
    public static final String POLYLINE_SYMBOL_CODE = "X---G----------";
    public static final String POLYGON_SYMBOL_CODE = "X---D----------";
    public static final String ROUTE_SYMBOL_CODE = "X*-PM-----*****";

    private UnknownC2Util() {
    }

    /**
     * Adds unknown custom attribute to the [C2Object] properties.
     *
     * @param unknownC2Object [C2Object] based properties.
     */
    public static void addUnknownFlag(C2Object unknownC2Object) {
        Map<String, String> customAttributes = new HashMap<>();
        customAttributes.put(UNKNOWN_SYMBOL, "true");
        if (unknownC2Object.getGeometry() instanceof Point) {
            customAttributes.put(SINGLE_POINT_UNKNOWN_SYMBOL, "true");
        }

        unknownC2Object.setCustomAttributes(customAttributes);
    }

    /**
     * Add unknown style to the [C2Object] properties.
     *
     * @param c2Object [C2Object] based properties.
     */
    public static void addUnknownStyle(C2Object c2Object) {
        c2Object.setStyle(UNKNOWN_STYLE);
    }

    /**
     * Adds unknown postfix in the symbol name for the
     * [C2Object] properties.
     *
     * @param unknownC2Object [C2Object] based properties.
     */
    public static void addUnknownPostfixToName(C2Object unknownC2Object, C2Object oldC2Object) {
        if (unknownC2Object.getC2Attributes() == null || oldC2Object.getC2Attributes() == null) {
            return;
        }

        String unknownPostfix = "(SW-UNKNOWN-SYMBOL)";

        String name = oldC2Object.getC2Attributes().getName();

        if (name == null || name.isEmpty()) {
            unknownC2Object.getC2Attributes().setName(unknownPostfix);
            return;
        }

        String newName = getSymbolNameWithPostfix(name, (" " + unknownPostfix));

        unknownC2Object.getC2Attributes().setName(newName);
    }

    /**
     * check max allowed symbol name length
     * and truncate the symbol name if needed.
     *
     * @param name symbol name will get new postfix.
     * @param postfix unknown postfix for the name option.
     * @return max allowed symbol name with unknown postfix in the end.
     */
    private static String getSymbolNameWithPostfix(String name, String postfix) {
        int allowedCharacters = Math.min(MAX_SYMBOL_NAME_LENGTH - postfix.length(), name.length());
        return name.substring(0, allowedCharacters) + postfix;
    }
}
