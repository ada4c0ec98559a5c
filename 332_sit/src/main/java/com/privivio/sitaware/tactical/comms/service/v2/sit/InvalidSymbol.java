package com.privivio.sitaware.tactical.comms.service.v2.sit;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * A symbol that was found invalid, and the reason why.
 */
public class InvalidSymbol {
    private final Id id;
    private final String reason;

    /**
     * InvalidSymbol constructor
     *
     * @param id the ID of the invalid symbol
     * @param reason why the symbol is invalid
     */
    public InvalidSymbol(Id id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    public Id getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
