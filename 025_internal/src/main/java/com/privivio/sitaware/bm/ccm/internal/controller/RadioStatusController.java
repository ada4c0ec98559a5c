/*
 * Keeps one holder per recipient id that pairs a radio status model with an availability model,
 * and points a single status pane at the holder of the selected recipient. updateModels feeds each
 * reported recipient into its holder; when the selected recipient is missing from a report, its
 * holder is fed an OfflineRecipient instead. setSelected and deselect move the pane's listeners
 * between holders, and changeConnectionState uses the selected holder's last known connection
 * state to connect or disconnect on the main executor. The holder map and currentRecipientId are
 * shared by all these methods, so changeConnectionState does nothing until setSelected has chosen
 * a recipient.
 */
package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.controller.providerplugin.CcmProviderAddress;
import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.ccm.internal.model.RadioStatusModel;
import com.privivio.sitaware.bm.ccm.internal.model.RecipientAvailabilityModel;
import com.privivio.sitaware.bm.ccm.internal.view.panes.RadioStatusPane;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles updates for status in the status pane.
 */
@SuppressWarnings("unused")
public class RadioStatusController {
    
    private static final Logger logger = LoggerFactory.getLogger(
            RadioStatusController.class);

    private final CommunicationControlService ccmService;

    /**
     * Created with this controller in the constructor; setSelected and deselect add and remove its
     * model listeners so it follows the selected recipient.
     */
    private RadioStatusPane radioStatusPane;
    
    /**
     * Holders are created lazily by id and no shown code removes them, so a recipient keeps its
     * models across reports.
     */
    private Map<RecipientId, RadioStatusAndAvailability> modelsHolders;

    /**
     * Null means nothing is selected; deselect and changeConnectionState then skip their work.
     */
    private RecipientId currentRecipientId = null;

    public RadioStatusController(CommunicationControlService ccmService) {

        this.ccmService = ccmService;

        radioStatusPane = new RadioStatusPane(this);
        modelsHolders = new HashMap<>();
    }

    public RadioStatusPane getRadioStatusPane() {
        return radioStatusPane;
    }

    /**
     * Example: with A selected and a report of [B, C], holders for B and C are updated or created,
     * A is not seen, and A's holder receives an OfflineRecipient that keeps A's
     * connection-oriented flag.
     */
    void updateModels(List<Recipient> recipients) {

        boolean currentRecipientUpdated = false;
        for (Recipient recipient: recipients) {

            getOrCreateModel(recipient).update(recipient);
            if (recipient.getId().equals(currentRecipientId)) {
                currentRecipientUpdated = true;
            }
        }

        if(!currentRecipientUpdated && currentRecipientId != null) {
            // the current user hasn't been updated - see if he's been removed...
            RadioStatusAndAvailability statusAndAvailability = modelsHolders.get(currentRecipientId);
            if(statusAndAvailability != null) {
                // The flag is copied from the last recipient so the pane still shows the same kind
                // of conversation while the recipient reports as unavailable.
                statusAndAvailability.update(new OfflineRecipient(
                        statusAndAvailability.getRecipient().isConnectionOriented()));
            }
        }
    }

    /**
     * Lookup is by id, so a later Recipient object with the same id reuses the holder; only update
     * replaces the recipient it stores.
     */
    private RadioStatusAndAvailability getOrCreateModel(Recipient recipient) {
        RadioStatusAndAvailability model = modelsHolders.get(recipient.getId());
        if(model == null) {
            model = new RadioStatusAndAvailability(recipient);
            modelsHolders.put(recipient.getId(), model);
        }

        return model;
    }

    /**
     * May create a holder as a side effect; SendResumeExecutorService uses this to attach its
     * connection-state listener.
     */
    public RecipientAvailabilityModel getRecipientAvailabilityModel(Recipient recipient) {
        return getOrCreateModel(recipient).recipientAvailabilityModel;
    }

    public void setSelected (Conversation<CcmProviderAddress> conversation) {
        // The conversation must be a CcmConversation, otherwise the cast throws
        // ClassCastException.
        Recipient recipient = ((CcmConversation) conversation).getAddress().getRecipient();

        // The pane is told the conversation type on every call, even when the same recipient is
        // chosen again.
        radioStatusPane.newConversationSelected(recipient.isConnectionOriented());
        if (!recipient.getId().equals(currentRecipientId)) {
            // The old holder is looked up before currentRecipientId is overwritten; doing it
            // afterwards would leave the previous models attached to the pane.
            RadioStatusAndAvailability oldHolder = modelsHolders.get(currentRecipientId);
            currentRecipientId = recipient.getId();
            if(oldHolder != null) {
                oldHolder.removeListener();
            }

            RadioStatusAndAvailability newHolder = takeHolderByRecipientId(recipient);
            newHolder.addListener();
        }
    }

    public void deselect() {
        if (currentRecipientId != null) {
            // Expects a holder to exist for the selected id, which setSelected always creates.
            modelsHolders.get(currentRecipientId).removeListener();
        }
        currentRecipientId = null;
    }

    /**
     * Trace: Connected or Connecting leads to disconnect; Disconnected leads to connect unless
     * forceDisconnect is true; Disconnecting does nothing.
     */
    public void changeConnectionState(boolean forceDisconnect) {

        if (currentRecipientId == null) {
            return;
        }
        RadioStatusAndAvailability status = modelsHolders.get(currentRecipientId);

        if(status == null) {
            return;
        }

        Recipient internalRecipient = status.getRecipient();

        // Connectionless recipients have no connection to toggle, so they are ignored.
        if (internalRecipient instanceof ConnectionOrientedRecipient) {
            ConnectionOrientedRecipient recipient = (ConnectionOrientedRecipient) status.getRecipient();
            // The state is read now, before the task is queued, so the decision reflects the state
            // at the moment of the call.
            ConnectionState currentState = status.getRecipientAvailabilityModel()
                    .getConnectionState();

            ExecutorServiceFactory.getMainExecutorService().execute(() -> {
                try {
                    if (currentState == ConnectionState.Connected || currentState == ConnectionState.Connecting) {
                        ccmService.disconnect(recipient);
                    } else if (!forceDisconnect
                            && currentState == ConnectionState.Disconnected) {
                        ccmService.connect(recipient);
                    }
                } catch (ServiceException ex) {
                    logger.error("Failed connecting or disconnecting to " + recipient, ex);
                } catch (Throwable e) {
                    UIAlerts.showAlert(CcmResourceManager.getRM().getString("CCM.Connect.Call.Failure"),
                            UIAlerts.ALERT_TYPE.ERROR);
                    logger.error("Failed connecting or disconnecting to " + recipient, e);
                }
            });
        }
    }

    private RadioStatusAndAvailability takeHolderByRecipientId(Recipient recipient) {

        RecipientId id = recipient.getId();

        RadioStatusAndAvailability holder;
        if(modelsHolders.containsKey(id)) {
            holder = modelsHolders.get(id);
        }
        else {
            holder = new RadioStatusAndAvailability(recipient);
            modelsHolders.put(recipient.getId(), holder);
        }

        return holder;
    }

    // Disconnects the current recipient, clears the selection and resets the pane
    void deleteConversation() {

       
        // The forced disconnect reads currentRecipientId, so it has to run before deselect clears
        // it.
        changeConnectionState(true);
        deselect();
        radioStatusPane.reset(true);

    }

    class RadioStatusAndAvailability {

        /**
         * Starts empty and is filled only by update, unlike the availability model, which is built
         * from the first recipient.
         */
        private RadioStatusModel radioStatusModel = new RadioStatusModel();

        private RecipientAvailabilityModel recipientAvailabilityModel;

        private Recipient recipient;

        RadioStatusAndAvailability(Recipient recipient) {

            recipientAvailabilityModel = new RecipientAvailabilityModel(recipient);
            this.recipient = recipient;
        }

        private void removeListener() {

            radioStatusPane.removeModelToListen(radioStatusModel);
            radioStatusPane.removeModelToListen(recipientAvailabilityModel);
        }

        public void addListener() {

            radioStatusPane.addModelToListen(radioStatusModel);
            radioStatusPane.addModelToListen(recipientAvailabilityModel);
        }

        void update(Recipient recipient) {

            radioStatusModel.updateModel(recipient);
            recipientAvailabilityModel.updateModel(recipient);
            // The stored recipient is replaced so getRecipient and changeConnectionState work from
            // the latest report.
            this.recipient = recipient;


        }

        public Recipient getRecipient() {
            return recipient;
        }

        RecipientAvailabilityModel getRecipientAvailabilityModel() {
            return recipientAvailabilityModel;
        }
    }

    /**
     * Reports itself unavailable with a fixed empty-text status, and only the connection-oriented
     * flag is taken from the real recipient.
     */
    private class OfflineRecipient extends Recipient {

        private boolean isConnectionOriented;

        public OfflineRecipient(boolean isConnectionOriented) {
            this.isConnectionOriented = isConnectionOriented;
        }

        @Override
        public Status getStatus() {
            return new Status(0, "");
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public boolean isConnectionOriented() {
            return this.isConnectionOriented;
        }
    }

}
