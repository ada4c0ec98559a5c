/*
 * Records that one symbol, identified by an IdRest, was deleted at a given time value.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolDeletionRest {

    public IdRest symbolId;

    /**
     * This is a primitive long, so it is 0 when the JSON leaves it out.
     */
    public long time;

    public SymbolDeletionRest() {
        super();
    }

    /**
     * Throws NullPointerException for a null id and does not check the time. The no-argument
     * constructor and the setter skip this check.
     */
    public SymbolDeletionRest(IdRest symbolId, long time) {
        if (symbolId == null) {
            throw new NullPointerException("symbolId may not be null");
        }
        this.symbolId = symbolId;
        this.time = time;
    }

    public IdRest getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(IdRest symbolId) {
        this.symbolId = symbolId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
