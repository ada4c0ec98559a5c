package com.privivio.sitaware.framework.utilityjse.util;

import com.privivio.sitaware.framework.utility.util.ValueParser;

import java.awt.Color;

/**
 * Value parsers for use with the ResourceBundleReader.
 */
class ColorParser implements ValueParser<Color> {

    @Override
    public Color parse(String s) {
        // Integer.decode accepts 0x, # and decimal forms. This Color constructor ignores the top
        // byte, so the result is always opaque.
        return new Color(Integer.decode(s));
    }
}
