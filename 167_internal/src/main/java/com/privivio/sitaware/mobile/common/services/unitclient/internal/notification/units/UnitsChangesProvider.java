package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.units;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider;

import java.util.Collections;

/**
 * Provider for UnitsChange notifications. This will allow clients to retrieve all units it currently knows about. This
 * is done when a client subscribe for the first time. This notification provider does <b>not</b> publish update
 * notifications.
 */
public class UnitsChangesProvider implements NotificationProvider<UnitsChangesNotification> {

    private final UnitOrganizationServiceProvider unitOrganizationServiceProvider;

    public UnitsChangesProvider(UnitOrganizationServiceProvider unitOrganizationServiceProvider) {
        this.unitOrganizationServiceProvider = unitOrganizationServiceProvider;
    }

    @Override
    public boolean canHandle(String topic) {
        return UnitsChangesNotification.TOPIC.equals(topic);
    }

    @Override
    public UnitsChangesNotification buildFullNotification(String topic) {
        UnitsChanges unitsChanges = new UnitsChanges();
        // A full notification lists every current root unit as updated, so a new subscriber
        // receives the whole set at once.
        unitsChanges.setUpdatedUnits(unitOrganizationServiceProvider.getRootUnits());
        // An empty list rather than null, so consumers can iterate deleted units without a null
        // check.
        unitsChanges.setDeletedUnits(Collections.emptyList());
        return new UnitsChangesNotification(unitsChanges, UnitsChangesNotification.TOPIC);
    }

    /**
     * No per-subscriber state is kept, and no updates are pushed from here.
     */
    @Override
    public void onSubscribe(String topic) {
    }

    @Override
    public void onUnsubscribe(String topic) {
    }
}
