/*
 * One row of the holdings template: a holding type plus two flags. getTemplates returns a list of
 * these and setTemplate takes an array.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.holdings;

import java.io.Serializable;

/**
 * One holding type of the holdings template, and whether the own unit and its subordinates report
 * it.
 */
public class HoldingsTemplateItem implements Serializable {
    private HoldingType holdingType;
    /**
     * Whether the own unit reports this type; false unless set.
     */
    private boolean ownSelected;
    /**
     * Whether subordinates report this type. A primitive, so JSON without the key leaves it false.
     */
    private boolean subordinateSelected;

    public HoldingType getHoldingType() {
        return holdingType;
    }

    public void setHoldingType(HoldingType holdingType) {
        this.holdingType = holdingType;
    }

    public boolean isOwnSelected() {
        return ownSelected;
    }

    public void setOwnSelected(boolean ownSelected) {
        this.ownSelected = ownSelected;
    }

    public boolean isSubordinateSelected() {
        return subordinateSelected;
    }

    public void setSubordinateSelected(boolean subordinateSelected) {
        this.subordinateSelected = subordinateSelected;
    }
}
