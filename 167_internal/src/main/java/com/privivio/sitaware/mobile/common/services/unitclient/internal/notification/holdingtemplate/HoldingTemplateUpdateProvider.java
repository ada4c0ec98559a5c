/*
 * Answers requests for the "holding/template" topic by asking the template service for its full
 * list of items and wrapping that list in a notification. The change object holds the list by
 * reference rather than copying it. Subscribing and unsubscribing keep no state.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingtemplate;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsTemplateItem;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;

import java.util.List;

/**
 * This is the implementation of the notification provider used to build, subscribe, and unsubscribe to the initial holding template state
 */
public class HoldingTemplateUpdateProvider implements NotificationProvider<HoldingTemplateUpdateNotification> {

    private final HoldingTemplateServiceProvider provider;

    public HoldingTemplateUpdateProvider(HoldingTemplateServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean canHandle(String s) {
        // This is an exact, case-sensitive match, and a null topic yields false rather than an
        // exception.
        return HoldingTemplateUpdateNotification.TOPIC.equals(s);
    }

    @Override
    public HoldingTemplateUpdateNotification buildFullNotification(String s) {
        HoldingTemplateChange holdingTemplateChange = null;
        List<HoldingsTemplateItem> holdingsTemplateItemList = provider.getHoldingTemplateFullNotification();

        // A null list from the service leaves the payload null, so the notification carries no
        // data. An empty list is still wrapped and sent.
        if (holdingsTemplateItemList != null) {
            holdingTemplateChange = new HoldingTemplateChange();
            holdingTemplateChange.setHoldingsTemplateItems(holdingsTemplateItemList);
        }

        return new HoldingTemplateUpdateNotification(holdingTemplateChange);
    }

    @Override
    public void onSubscribe(String s) {
        //Consumer is subscribing
    }

    @Override
    public void onUnsubscribe(String s) {
        //Consumer is unsubscribing
    }
}
