/*
 * Answers subscriptions to the "sit" topic with a full snapshot of the current model. The snapshot
 * lists every symbol as updated and has no deletions. Subscribe and unsubscribe calls need no
 * bookkeeping.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitChanges;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitUpdateNotification;

import java.util.Collections;

/**
 * Provides initial symbol notifications when a new SIT notification subscriber
 * is registered.
 */
public class SitNotificationProvider implements NotificationProvider<SitUpdateNotification> {

    private final SitModel sitModel;

    public SitNotificationProvider(SitModel sitModel) {
        this.sitModel = sitModel;
    }

    @Override
    public boolean canHandle(String topic) {
        // Calling equals on the constant means a null topic gives false instead of throwing.
        return "sit".equals(topic);
    }

    @Override
    public SitUpdateNotification buildFullNotification(String topic) {
        // A new subscriber has no earlier state, so every current symbol is sent as updated and
        // the deleted list is left empty.
        SitChanges sitChanges = new SitChanges();
        sitChanges.setUpdatedSymbols(sitModel.getSymbols());
        sitChanges.setDeletedSymbols(Collections.emptyList());
        // The topic is fixed to "sit" rather than taken from the argument; canHandle accepts only
        // that value, so the two always agree.
        return new SitUpdateNotification(sitChanges, "sit");
    }

    @Override
    public void onSubscribe(String topic) {
        // No state to manage.
    }

    @Override
    public void onUnsubscribe(String topic) {
        // No state to manage.
    }

}
