/*
 * Takes situation update notifications apart into updated and deleted symbols and passes each
 * non-empty part to the proximity alert controller. Within one notification, updates are applied
 * before deletions.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationListener;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitChanges;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitUpdateNotification;

import java.util.Collection;

import javax.inject.Inject;

/**
 * SIT notification listener. Notifies the ProximityAlertController when a SIT update event occurs.
 *
 */
public class SitNotificationListener implements NotificationListener<SitUpdateNotification> {

    private final ProximityAlertController proximityAlertController;


    @Inject
    public SitNotificationListener(ProximityAlertController proximityAlertController) {
        this.proximityAlertController = proximityAlertController;
    }

    /**
     * For example, changes with two updated symbols and an empty deleted list cause a single
     * updateSymbols call and no deleteSymbols call.
     */
    @Override
    public void notification(SitUpdateNotification sitUpdateNotification) {
        // The payload is dereferenced without a check, so a null SitChanges raises
        // NullPointerException.
        SitChanges sitChanges = sitUpdateNotification.getData();

        Collection<Symbol> updatedSymbols = sitChanges.getUpdatedSymbols();
        // Skips the call both for null and for empty collections, so the controller never receives
        // an empty update.
        if (updatedSymbols != null && !updatedSymbols.isEmpty()) {
            proximityAlertController.updateSymbols(updatedSymbols);
        }

        // Deleted symbols arrive as strings rather than Symbol objects, so the controller removes
        // them by that string value.
        Collection<String> deletedSymbols = sitChanges.getDeletedSymbols();
        if (deletedSymbols != null && !deletedSymbols.isEmpty()) {
            proximityAlertController.deleteSymbols(deletedSymbols);
        }
    }
}
