package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * DTO wrapping a list of symbol ids and timestamps.
 */
public class ArrayOfSymbolIdAndTimestamp implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 100L;

    private List<SymbolIdAndTimestamp> symbolIdAndTimestamp;

    /**
     * Leaves the list null; the getter replaces it with an empty list on first call.
     */
    public ArrayOfSymbolIdAndTimestamp() {
    }

    /**
     * The given list is stored as is, not copied, so later changes by the caller show through.
     */
    public ArrayOfSymbolIdAndTimestamp(List<SymbolIdAndTimestamp> symbolIdAndTimestamp) {
        this.symbolIdAndTimestamp = symbolIdAndTimestamp;
    }

    /**
     * Returns the list of symbol id's and timestamps, creating an empty list if none is set.
     */
    public List<SymbolIdAndTimestamp> getSymbolIdAndTimestamp() {
        if (symbolIdAndTimestamp == null) {
            symbolIdAndTimestamp = new ArrayList<>();
        }
        return symbolIdAndTimestamp;
    }

}
