package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

import com.privivio.sitaware.hq.services.symbol.Symbol;

/**
 * Object used to send information from subscriptions to the FftClientService.
 */
public class TrackUpdate {

    private final TrackUpdateAction action;
    private final Symbol symbol;

    /**
     * Constructor
     * @param action action on the track
     * @param trackSymbol track symbol
     */
    public TrackUpdate (TrackUpdateAction action, Symbol trackSymbol) {
        // The symbol may be null, for example on IGNORE before any own position or on removal of
        // an id that had no symbol.
        this.action = action;
        this.symbol = trackSymbol;
    }

    /**
     * Returns the action to take on the track
     * @return action to take on track
     */
    public TrackUpdateAction getAction () {
        return action;
    }

    /**
     * Returns the symbol linked to the track
     * @return symbol linked to the track
     */
    public Symbol getSymbol () {
        return symbol;
    }
}
