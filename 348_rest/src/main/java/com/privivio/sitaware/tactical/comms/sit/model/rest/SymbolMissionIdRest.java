/*
 * Pairs a mission number with one symbol model, so both travel in a single JSON object.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.SymbolRestModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolMissionIdRest {

    /**
     * This is a primitive int, so an omitted JSON value reads as 0.
     */
    public int missionId;

    public SymbolRestModel symbol;

    public SymbolMissionIdRest() {
        super();
    }

    /**
     * Unlike SymbolUpdateRest, this constructor checks neither argument, so the symbol may be null
     * here.
     */
    public SymbolMissionIdRest(int missionId, SymbolRestModel symbol) {
        this.missionId = missionId;
        this.symbol = symbol;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public SymbolRestModel getSymbol() {
        return symbol;
    }

    public void setSymbol(SymbolRestModel symbol) {
        this.symbol = symbol;
    }
}
