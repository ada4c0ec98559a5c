package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler.HFResultHandler;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.NoHFReceiversExeception;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.setting.HFMessagingSettings;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls and propagates results of all chat messages sent over HF.
 */
@Singleton
public class HFPoller extends ServicePoller<CommunicationControlService> {
    /**
     * The class is a singleton, so reset() and stopPoller() act on the one HF poller everyone
     * shares.
     */
    private static final String POLLER_NAME = "HF";
    private static final Logger LOGGER = LoggerFactory.getLogger(HFPoller.class);

    private final StcHFFetchController fetchController;
    private final HFResultHandler resultHandler;

    @Inject
    public HFPoller(ConfigurationService configurationService, StcHFFetchController fetchController, HFResultHandler resultHandler,
                    CommunicationControlService communicationControlService) {
        // The poll interval is read once, at construction. Later changes to the setting do not
        // affect this poller.
        super(configurationService.readSetting(HFMessagingSettings.HF_MESSAGING_POLL_INTERVAL), POLLER_NAME, communicationControlService);
        this.fetchController = fetchController;
        this.resultHandler = resultHandler;
    }

    /**
     * This only delegates to the fetch controller's resetToken, and the poller's own state is left
     * unchanged.
     */
    protected void reset() {
        fetchController.resetToken();
    }

    /**
     * Polls for message results, and forwards the result to the {@link HFResultHandler} where it will be processed.
     * It uses the {@link StcHFFetchController} to get messages from CCM. If a {@link StcConnectionException} is thrown when attempting to fetch messages
     * from the fetch controller, the poller will stop itself. It also stops if there are no HF receivers.
     *
     * @param service the CCM service used when getting messages from the fetch controller
     */
    @Override
    public void doPoll(CommunicationControlService service) {
        // Only these two exceptions stop the poller. Any other exception from the fetch or the
        // handler propagates to ServicePoller.
        try {
            // When fetchResult throws, onResult is not called for that round.
            resultHandler.onResult(fetchController.fetchResult(service));
        } catch (StcConnectionException e) {
            LOGGER.warn("Could not fetch data from CCM. Stopping poller..", e);
            stopPoller();
        } catch (NoHFReceiversExeception e) {
            LOGGER.warn("No HF Receivers. Stopping poller..", e);
            stopPoller();
        }
    }
}
