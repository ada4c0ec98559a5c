/*
 * Polls the remote TimeProviderService at a configured interval. Each poll hands the remote time
 * to ClientTimeProvider and publishes a TimeChangeNotification carrying the adjusted time.
 * Scheduling, start and stop come from StcServicePoller; this class supplies only the poll step.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.notification.TimeChange;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.notification.TimeChangeNotification;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.setting.ClientTimeSetting;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Poller which manages the poll timer and notifies the client-side notification service.
 */
@Singleton
public class ClientTimePoller extends StcServicePoller<TimeProviderService> {
    private final NotificationService notificationService;
    private final ClientTimeProvider clientTimeProvider;

    @Inject
    public ClientTimePoller(NotificationService notificationService,
                            ConfigurationService configurationService,
                            TimeProviderService timeService,
                            ClientTimeProvider clientTimeProvider) {

        // The interval is read once, when the poller is built, so a later change to
        // POLL_INTERVAL_SECONDS does not affect a poller that already exists.
        super(configurationService.readSetting(ClientTimeSetting.POLL_INTERVAL_SECONDS),
                ClientTimePoller.class.getSimpleName(),
                timeService,
                notificationService,
                TimeProviderService.class);

        this.notificationService = notificationService;
        this.clientTimeProvider = clientTimeProvider;
    }

    @Override
    protected void doPoll(TimeProviderService timeService) {

        // Order matters: setTime stores the offset between remote and local time, and getTime then
        // returns local time plus that offset, so the published value already reflects this poll.
        // Example: if the remote reports 10,000 while local time is 9,000, the offset becomes
        // 1,000 and getTime returns 10,000 plus the local time elapsed since.
        clientTimeProvider.setTime(timeService.getTime());

        notificationService.publish(new TimeChangeNotification(new TimeChange(clientTimeProvider.getTime())));

    }
}
