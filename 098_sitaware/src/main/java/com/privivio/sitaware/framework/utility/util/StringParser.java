/*
 * Passes the text through unchanged, serving as the string ValueParser.
 */
package com.privivio.sitaware.framework.utility.util;

class StringParser implements ValueParser<String> {

    @Override
    public String parse(String toParse) {
        return toParse;
    }
}
