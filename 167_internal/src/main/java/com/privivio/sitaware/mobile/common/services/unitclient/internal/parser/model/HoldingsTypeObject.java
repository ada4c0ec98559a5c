/*
 * Holds the holding types parsed from a holdings file. The getter replaces a null list with an
 * empty ArrayList, so callers can add entries without a null check.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.model;

import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HoldingsTypeObject implements Serializable {

    private List<HoldingType> holdingTypes;

    public HoldingsTypeObject() {
    }

    /**
     * Keeps the given list itself, so later changes made through getHoldingTypes also show up in
     * the caller's list.
     */
    public HoldingsTypeObject(List<HoldingType> holdingTypes) {
        this.holdingTypes = holdingTypes;
    }

    public List<HoldingType> getHoldingTypes() {
        if (this.holdingTypes == null) {
            this.holdingTypes = new ArrayList<>();
        }
        return holdingTypes;
    }

    /**
     * Null is allowed here. The next getHoldingTypes call will then put a new empty list in its
     * place.
     */
    public void setHoldingTypes(List<HoldingType> holdingTypes) {
        this.holdingTypes = holdingTypes;
    }
}
