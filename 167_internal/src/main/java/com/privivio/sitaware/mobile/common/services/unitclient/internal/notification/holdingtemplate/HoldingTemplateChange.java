/*
 * Serializable holder for a list of holdings template items, used as the payload of the
 * holding-template notification. It can be created empty and filled through the setter, or created
 * with the list directly.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingtemplate;

import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsTemplateItem;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to transport the list of holdings template items
 */
public class HoldingTemplateChange implements Serializable {
    private List<HoldingsTemplateItem> holdingsTemplateItems;

    /**
     * The no-argument constructor leaves the list null until the setter runs.
     */
    public HoldingTemplateChange(){}

    public HoldingTemplateChange(List<HoldingsTemplateItem> holdingsTemplateItems) {
        this.holdingsTemplateItems = holdingsTemplateItems;
    }

    public List<HoldingsTemplateItem> getHoldingsTemplateItems() {
        return holdingsTemplateItems;
    }

    public void setHoldingsTemplateItems(List<HoldingsTemplateItem> holdingsTemplateItems) {
        this.holdingsTemplateItems = holdingsTemplateItems;
    }
}
