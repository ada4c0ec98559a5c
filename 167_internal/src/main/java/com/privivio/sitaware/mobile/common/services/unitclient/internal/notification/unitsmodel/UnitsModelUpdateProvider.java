package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitsmodel;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationState;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;

import java.util.List;

/**
 * This is the implementation of the notification provider used to build, subscribe, and unsubscribe to the initial units
 * model state.
 */
public class UnitsModelUpdateProvider implements NotificationProvider<UnitsModelUpdateNotification> {

    private final UnitOrganizationServiceProvider unitOrganizationServiceProvider;

    /**
     * Instantiates a new notification provider.
     *  @param unitOrganizationServiceProvider service for retrieving units model
     */
    public UnitsModelUpdateProvider(UnitOrganizationServiceProvider unitOrganizationServiceProvider) {
        this.unitOrganizationServiceProvider = unitOrganizationServiceProvider;
    }

    @Override
    public boolean canHandle(String topic) {
        return UnitsModelUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public UnitsModelUpdateNotification buildFullNotification(String topic) {
        // Root units and the initialized flag come from two separate calls. If the model changes
        // in between, they may describe different moments.
        List<OrganizationalUnit> units = unitOrganizationServiceProvider.getRootUnits();
        UnitsModelUpdateNotification notification = new UnitsModelUpdateNotification(
                units,
                unitOrganizationServiceProvider.isUnitModelInitialized());
        // Unlike the other providers here, this one sets the FULL state on the built notification
        // explicitly.
        notification.setState(NotificationState.FULL);
        return notification;
    }

    /**
     * Subscribing and unsubscribing keep no state in this provider.
     */
    @Override
    public void onSubscribe(String topic) {
        //Consumer is subscribing
    }

    @Override
    public void onUnsubscribe(String topic) {
        //Consumer is unsubscribing
    }
}
