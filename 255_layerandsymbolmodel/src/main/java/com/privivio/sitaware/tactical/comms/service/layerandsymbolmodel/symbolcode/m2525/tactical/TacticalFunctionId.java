/*
 * Maps six-character tactical function codes, positions 5 through 10 of a symbol code, to
 * constants.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.tactical;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;

public enum TacticalFunctionId implements Identifier {

    AXIS_OF_ADVANCE("OLA---"),

    BRIDGE_OR_GAP("BCB---"),
    SUPPORT_BY_FIRE("OAS---");

    private final CharSequence function;

    TacticalFunctionId(CharSequence str) {
        this.function = str;
    }

    /**
     * Matches codes ignoring case, so "ola---" gives AXIS_OF_ADVANCE, and returns null on no
     * match; a String argument binds instead to the enum's valueOf(String), which matches constant
     * names.
     */
    public static Identifier valueOf(CharSequence chars) {
        for (TacticalFunctionId item : values()) {
            if (item.function.toString().equalsIgnoreCase(chars.toString())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public CharSequence getChars() {
        return function;
    }

    @Override
    public int getStartPosition() {
        return 5;
    }

    @Override
    public int getEndPosition() {
        return 10;
    }
}
