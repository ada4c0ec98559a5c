/*
 * Links the poller to the notification service: the constructor registers the time-change
 * notification provider and starts polling, and stop halts polling. The poller is the only state
 * it keeps.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.notification.TimeChangeProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller class that starts polling and provides a time change notification provider to the notification service
 */
@Singleton
public class ClientTimeController {
    private final ClientTimePoller clientTimePoller;

    @Inject
    public ClientTimeController(ClientTimePoller clientTimePoller,
                                TimeChangeProvider timeChangeProvider,
                                NotificationService notificationService) {

        this.clientTimePoller = clientTimePoller;

        // Registered before the poller starts, so the provider is already in place when a poll
        // publishes a notification.
        notificationService.registerNotificationProvider(timeChangeProvider);

        clientTimePoller.startPoller();
    }

    public void stop() {
        clientTimePoller.stopPoller();
    }
}
