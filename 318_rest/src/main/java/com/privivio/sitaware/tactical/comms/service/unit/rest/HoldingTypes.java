/*
 * Holds a list of holding types, and unknown JSON properties are ignored on read.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HoldingTypes {

    private List<HoldingType> holdings;

    public HoldingTypes() {

    }

    /**
     * With no setter, items are added through this list, which is created empty on first access.
     */
    public List<HoldingType> getHoldings() {
        if (holdings == null) {
            holdings = new ArrayList<>();
        }
        return this.holdings;
    }

}
