/*
 * Wires the SIT client together when constructed: model changes are republished as
 * SitUpdateNotification, polling starts, and mission notifications are sent to MissionObserver. On
 * "missionsupdate" the poller is reset and the model is given the new active missions.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.MissionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.PrimaryMissionNotification;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitNotificationProvider;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitChanges;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitUpdateNotification;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Instantiated by dagger at startup and performs the essential tasks that enables the service
 */
@Singleton
public class SitStcController {
    private final NotificationService notificationService;

    @Inject
    SitStcController(SitModel sitModel, NotificationService notificationService, SitPoller sitPoller, MissionObserver missionObserver) {
        this.notificationService = notificationService;

        // The listener is added before the poller starts, so it is in place before any polling
        // happens.
        sitModel.addModelListener(this::handleModelUpdate);
        sitPoller.startPoller();

        // The cast assumes "primarymission" only carries PrimaryMissionNotification; any other
        // type throws ClassCastException.
        notificationService.subscribe("primarymission",
                notification -> missionObserver.update((PrimaryMissionNotification) notification));

        notificationService.subscribe("missionsupdate", notification -> {
            MissionUpdateNotification missionNotification = (MissionUpdateNotification) notification;
            missionObserver.update(missionNotification);
            // Resets the poller before the model gets the new active missions.
            sitPoller.reset();
            sitModel.updateActiveMissions(missionNotification.getData().getActiveMissions());
        });

        // Lets the notification service ask the model for SIT data through
        // SitNotificationProvider.
        notificationService.registerNotificationProvider(new SitNotificationProvider(sitModel));
    }

    private void handleModelUpdate(SitChanges sitChanges) {
        // Every model change is published under the "sit" name with the changes attached.
        notificationService.publish(new SitUpdateNotification(sitChanges, "sit"));
    }
}
