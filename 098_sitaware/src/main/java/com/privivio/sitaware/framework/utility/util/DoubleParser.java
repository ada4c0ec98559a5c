/*
 * Turns text into a Double with Double.parseDouble, which throws NumberFormatException on
 * malformed input.
 */
package com.privivio.sitaware.framework.utility.util;

class DoubleParser implements ValueParser<Double> {

    @Override
    public Double parse(String s) {
        return Double.parseDouble(s);
    }
}
