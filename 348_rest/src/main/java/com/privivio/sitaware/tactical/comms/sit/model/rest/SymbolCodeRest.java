/*
 * Jackson data holder for a symbol code: a main code string, a subtype code string and an optional
 * byte payload. Neither string is checked for format.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolCodeRest {

    /**
     * Kept as raw text, and nothing in this class parses or validates it.
     */
    public String symbolCodeString;

    /**
     * Independent of the main code, so either one may be null while the other is set.
     */
    public String subtypeSymbolCodeString;

    public byte[] extraData;

    public SymbolCodeRest() {
        super();
    }

    public SymbolCodeRest(final String symbolCodeString, final String subtypeSymbolCodeString, final byte[] extraData) {
        this.symbolCodeString = symbolCodeString;
        this.subtypeSymbolCodeString = subtypeSymbolCodeString;
        this.extraData = extraData;
    }

    public String getSymbolCodeString() {
        return symbolCodeString;
    }

    public void setSymbolCodeString(String value) {
        this.symbolCodeString = value;
    }

    public String getSubtypeSymbolCodeString() {
        return subtypeSymbolCodeString;
    }

    public void setSubtypeSymbolCodeString(String value) {
        this.subtypeSymbolCodeString = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        // Stores the given array reference directly, so changes the caller makes later are visible
        // here.
        this.extraData = value;
    }

}
