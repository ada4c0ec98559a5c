package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.messaging.MessagingSettings;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Poller responsible for getting new messages.
 */
@Singleton
public class MessagingPoller extends ServicePoller<MessagingService> {

    private static final String POLLER_NAME = "MESSAGING";

    private final StcMessagingFetchController fetchController;
    private final StcMessagingResultController resultController;

    /**
     * Create a new MessagingPoller.
     * @param configurationService framework configurationService
     * @param fetchController fetchController to get new information from the STC library
     * @param resultController controller that handles new messages when ready
     * @param messagingService messagingService which is supplied by the ServicePoller
     */
    @Inject
    public MessagingPoller(
            ConfigurationService configurationService,
            StcMessagingFetchController fetchController,
            StcMessagingResultController resultController,
            MessagingService messagingService) {
        // The interval is read from the RECEIVE_MESSAGES_INTERVAL setting once, here. A later
        // change to that setting does not reach this poller.
        super(configurationService.readSetting(MessagingSettings.RECEIVE_MESSAGES_INTERVAL), POLLER_NAME, messagingService);
        this.fetchController = fetchController;
        this.resultController = resultController;
    }

    protected void reset() {
        // This only resets the fetch controller's tokens. The poller's schedule is left as it is.
        fetchController.resetTokens();
    }

    @Override
    public void doPoll(MessagingService service) {
        // Whatever fetchResult returns is handed to the result controller without any check.
        resultController.onResult(fetchController.fetchResult(service));
    }
}
