/*
 * Holds one updated symbol model together with a time value. SymbolChangesRest carries these in
 * its collection of updates.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.SymbolRestModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolUpdateRest {

    public SymbolRestModel symbol;

    public long time;

    public SymbolUpdateRest() {
        super();
    }

    /**
     * Throws NullPointerException for a null symbol and takes the time as given. Building through
     * the no-argument constructor and the setters, as Jackson does, skips this check.
     */
    public SymbolUpdateRest(SymbolRestModel symbol, long time) {
        if (symbol == null) {
            throw new NullPointerException("symbol may not be null");
        }
        this.symbol = symbol;
        this.time = time;
    }

    public SymbolRestModel getSymbol() {
        return symbol;
    }

    public void setSymbol(SymbolRestModel symbol) {
        this.symbol = symbol;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
