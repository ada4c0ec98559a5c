/*
 * Turns text into an Integer with Integer.parseInt; non-numeric or out-of-range text throws
 * NumberFormatException.
 */
package com.privivio.sitaware.framework.utility.util;

class IntParser implements ValueParser<Integer> {

    @Override
    public Integer parse(String s) {
        return Integer.parseInt(s);
    }
}
