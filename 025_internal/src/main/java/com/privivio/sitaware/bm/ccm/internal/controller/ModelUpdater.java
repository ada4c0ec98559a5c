package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.settings.Settings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The responsibility of the ModelUpdater is to reach out and fetch new data from the CCM Service by using
 * {@link CommunicationControlService#getCcmChangeSets(long)}
 * <p>
 * The change sets are delegated to the {@link MessageListController} that has the responsibility for showing the UI and updating
 * model objects based on them.
 * <p>
 * If any new data was provided the new {@code changeToken} is saved and will be used next time the
 * change sets are read. The ModelUpdater will execute its task in an internal scheduler that runs with
 * the delay supplied by the {@link Settings#READ_TRANSMISSIONS_INTERVAL} setting.
 * It will also execute the radio status polling in an internal scheduler that runs with the delay supplied by the
 * {@link Settings#READ_STATUS_INTERVAL} setting.
 */
public class ModelUpdater {
    private static final Logger logger = LoggerFactory.getLogger(ModelUpdater.class);

    private final CommunicationControlService ccmService;
    private final ConfigurationService configurationService;
    private final RadioStatusController radioStatusController;
    private final MessageListController messageListController;

    /**
     * Written by the status task and read by callers on other threads; every access holds this
     * list's own monitor.
     */
    private final List<Recipient> currentRecipients = new ArrayList<>();

    private ScheduledFuture<?> scheduledFutureReadTransmissions;
    private ScheduledFuture<?> scheduledFutureReadStatus;

    /**
     * Zero means no token has been stored yet and asks the service for the full set. Volatile
     * because it is written and read on scheduler threads.
     */
    private volatile long changeToken = 0;

    /**
     * Create new ModelUpdater responsible for ccmservice polling. The updater will start when this constructor is called.
     *
     * @param configurationService configuration service holding the change token and polling intervals.
     * @param ccmService          CommunicationControlService that will be polled for updates.
     * @param radioStatusController radio statuses controller, receive radio status changes.
     * @param messageListController message list controller, receive incoming messages.
     * @param newMessageController new message controller, only validated.
     * @throws IllegalArgumentException is thrown if any paramater is null.
     */
    public ModelUpdater(ConfigurationService configurationService,
                        CommunicationControlService ccmService,
                        RadioStatusController radioStatusController,
                        MessageListController messageListController,
                        NewMessageController newMessageController) {

        ArgumentValidation.assertNotNull("configurationService", configurationService);
        ArgumentValidation.assertNotNull("ccmService", ccmService);
        ArgumentValidation.assertNotNull("radioStatusController", radioStatusController);
        ArgumentValidation.assertNotNull("messageListController", messageListController);
        ArgumentValidation.assertNotNull("newMessageController", newMessageController);

        this.configurationService = configurationService;
        this.ccmService = ccmService;
        this.radioStatusController = radioStatusController;
        this.messageListController = messageListController;

        // Must stay last: polling starts here and the tasks use the fields assigned above.
        setup();
    }

    /**
     * Stop the model updater.
     */
    public void shutdown() {
        // Either future may still be null if setup has not scheduled it; cancelling with true
        // interrupts a poll that is running.
        if (scheduledFutureReadTransmissions != null) {
            scheduledFutureReadTransmissions.cancel(true);
        }
        if (scheduledFutureReadStatus != null) {
            scheduledFutureReadStatus.cancel(true);
        }
    }

    private void setup() {
        // Shutdown already existing scheduled executors
        shutdown();
        changeToken = configurationService.readSetting(Settings.CHANGE_TOKEN);

        // First run after one second, then the configured number of seconds after each run ends,
        // so a slow service call never overlaps the next one.
        scheduledFutureReadTransmissions = ExecutorServiceFactory.getMainScheduledExecutorService()
                .scheduleWithFixedDelay(new ReadTransmissionsTask(), 1, (int)configurationService.readSetting(Settings.READ_TRANSMISSIONS_INTERVAL), TimeUnit.SECONDS);

        scheduledFutureReadStatus = ExecutorServiceFactory.getMainScheduledExecutorService()
                .scheduleWithFixedDelay(new readStatusTask(), 1, (int)configurationService.readSetting(Settings.READ_STATUS_INTERVAL), TimeUnit.SECONDS);
    }

    private void setChangeToken(long changeToken) {
        this.changeToken = changeToken;
        configurationService.writeSetting(Settings.CHANGE_TOKEN, changeToken);
    }

    // Key functionality is handled in the below class
    private class ReadTransmissionsTask implements Runnable {
        @Override
        public void run() {
            try {
                TransmissionChangeSet changeSet;

                // Checks with the CommunicationControlService if any change sets are available, i.e. new messages.
                changeSet = ccmService.getCcmChangeSets(changeToken);
                // No change set leaves the token alone, so the same token is sent on the next
                // poll.
                if (changeSet == null) {
                    return;
                }

                // Must be read before the token is advanced below.
                boolean isFullSet = changeToken == 0L;

                // Passes the recipient change sets on to the message list
                List<TransmissionRecipientChangeSet> recipientChangeSets = changeSet.getRecipientChangeSets();
                messageListController.handleChangeSets(recipientChangeSets);

                // An empty change set keeps the old token, and on a full request it stays zero, so
                // the next poll asks for the full set again.
                if (!changeSet.getRecipientChangeSets().isEmpty()) {
                    // Stores the new change token in the internal storage
                    setChangeToken(changeSet.getChangeToken());
                }


                // Only a full set lists every transmission, so only then can incomplete client
                // transmissions missing from it be cancelled.
                if(isFullSet) {
                    messageListController.cancelIncompleteClientTransmissionsNotOnStc(recipientChangeSets);
                }
            } catch (ServiceException serviceException) {
                // The service being unavailable is expected and logged at info level only.
                logger.info("Failed getting change sets from CcmService.", serviceException);
            } catch (Throwable e) {
                // Catching everything keeps the scheduled executor from suppressing all later runs
                // after an exception.
                logger.error("Error occurred getting change sets from CCM Server.", e);
            }
        }
    }

    /**
     * Get the most recently polled currently nodes.
     * @return List of the most recently polled nodes. If the CCM service cannot get nodes from the radios 
     *          or if the CCM service is unavailable a list with 0 elements is returned.
     */
    public List<Recipient> getCurrentRecipients() {
        synchronized (currentRecipients) {
            // Callers get a copy, so they can iterate without holding the lock.
            return new ArrayList<>(currentRecipients);
        }       
    }
    
    // Fetches the status of the current recipients
    private class readStatusTask implements Runnable {
        @Override
        public void run() {
            try {
                List<Recipient> recipients = ccmService.getRecipients();
                // A null answer is treated as no recipients.
                if (recipients == null) {
                    recipients = new ArrayList<>();
                }
                synchronized (currentRecipients) {
                    currentRecipients.clear();
                    currentRecipients.addAll(recipients);
                }
                // Controllers are updated outside the lock, with the fetched list rather than the
                // shared one.
                radioStatusController.updateModels(recipients);
                messageListController.updateConversations(recipients);
            } catch (ServiceException se) {
                synchronized (currentRecipients) {
                    // Log failure if it is the first time it failed
                    if(!currentRecipients.isEmpty()) {
                        // The list is cleared below, so repeated failures log once until a
                        // successful poll fills it again; a failure right after an empty poll is
                        // not logged.
                        logger.info("Failed getting recipients from CcmService.", se);
                    }
                    
                    currentRecipients.clear();
                }
                // Empty lists clear the radio status and conversation views while the service is
                // unreachable.
                radioStatusController.updateModels(new ArrayList<>());
                messageListController.updateConversations(new ArrayList<>());
            } catch (Throwable e) {
                logger.error("Error occurred refreshing recipients from CCM Server.", e);
            }
        }
    }
}
