package com.privivio.sitaware.mobile.common.services.unitclient.holdings;

import java.io.Serializable;

/**
 * The amount of one holding type that a unit reports.
 */
public class HoldingEntry implements Serializable {
    private HoldingType holdingType;
    private String holdingValue;
    private String fqn;

    public HoldingEntry() {
    }

    public HoldingEntry(HoldingType holdingType, String holdingValue) {
        this.holdingType = holdingType;
        this.holdingValue = holdingValue;
    }

    public HoldingType getHoldingType() {
        return holdingType;
    }

    public void setHoldingType(HoldingType holdingType) {
        this.holdingType = holdingType;
    }

    public String getHoldingValue() {
        return holdingValue;
    }

    public void setHoldingValue(String holdingValue) {
        this.holdingValue = holdingValue;
    }

    /**
     * @return the fully qualified name of the unit the entry belongs to
     */
    public String getFqn() {
        return fqn;
    }

    public void setFqn(String fqn) {
        this.fqn = fqn;
    }
}
