/*
 * Keeps conversations and the shown message list in step with transmissions reported by the CCM
 * service. Change sets pass through handleChangeSets: each message is persisted in CcmStorage,
 * then updates the conversation's last activity, unread flag and the sets of receiving and
 * transmitting ids, after which the provider plugin is notified and the pane is rebuilt if that
 * conversation is selected. The selected conversation, held in currentConversation, is shared
 * state: setSelected and setDeselected change it, while deleteConversation, handleChangeSets and
 * resumeTransmission read it. setMessageListPane and setProviderPlugin must be called before the
 * other methods, which use both fields without null checks. Cancel, pause and resume requests run
 * on an executor and report failures as alerts.
 */
package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.TxTransmissionTimeComparator;
import com.privivio.sitaware.bm.ccm.internal.banner.CcmBannerProvider;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentPluginHandler;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentStorage;
import com.privivio.sitaware.bm.ccm.internal.controller.providerplugin.CcmProviderAddress;
import com.privivio.sitaware.bm.ccm.internal.controller.providerplugin.CcmProviderPlugin;
import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.bm.ccm.internal.view.AttachmentUtils;
import com.privivio.sitaware.bm.ccm.internal.view.panes.MessageListPane;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javafx.application.Platform;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for {@link MessageListPane}
 */
public class MessageListController {
    private static final Logger logger = LoggerFactory.getLogger(MessageListController.class);

    private final CommunicationControlService ccmService;
    private final CcmStorage storage;
    private final AttachmentPluginHandler pluginHandler;
    private final RadioStatusController radioStatusController;
    private final SendResumeExecutorService sendResumeExecutorService;
    private final CcmBannerProvider bannerProvider;
    private final NewMessageController newMessageController;
    private final AttachmentStorage attachmentStorage;
    /**
     * Taken from the shared factory rather than injected; used for cancel, pause and resume so the
     * service calls run off the calling thread.
     */
    private final ExecutorService executorService;

    /**
     * Null until setMessageListPane is called; selection changes, deletions and status updates all
     * call into it.
     */
    private MessageListPane messageListPane;
    /**
     * Null until setProviderPlugin is called; every conversation add, remove and update
     * notification goes through it.
     */
    private CcmProviderPlugin providerPlugin;
    /**
     * Always the instance held by storage, because setSelected looks it up by key;
     * deleteConversation and handleChangeSets compare with ==, so a copy would never match.
     */
    private CcmConversation currentConversation = null;

    /**
     * Creates a new controller controlling a {@link MessageListPane}
     * @param ccmService the CCM service in use
     * @param storage the storage for conversations and messages
     * @param pluginHandler handler for attachment plugins
     * @param radioStatusController the radio status controller
     * @param sendResumeExecutorService the send resume service to use
     * @param bannerProvider the current banner provider
     * @param newMessageController the controller for the new message pane
     * @param attachmentStorage the attachment storage facility to use
     */
    public MessageListController(CommunicationControlService ccmService, CcmStorage storage,
                                 AttachmentPluginHandler pluginHandler, RadioStatusController radioStatusController,
                                 SendResumeExecutorService sendResumeExecutorService,
                                 CcmBannerProvider bannerProvider,
                                 NewMessageController newMessageController, AttachmentStorage attachmentStorage) {
        this.ccmService = ccmService;
        this.storage = storage;
        this.pluginHandler = pluginHandler;
        this.radioStatusController = radioStatusController;
        this.sendResumeExecutorService = sendResumeExecutorService;
        this.bannerProvider = bannerProvider;
        this.newMessageController = newMessageController;
        this.attachmentStorage = attachmentStorage;

        this.executorService = ExecutorServiceFactory.getMainExecutorService();
    }

    /**
     * Returns the message list pane controlled by this controller
     * @return the pane
     */
    public MessageListPane getMessageListPane() {
        return messageListPane;
    }

    /**
     * Sets the message list pane controlled by this controller
     * @param messageListPane the pane
     */
    public void setMessageListPane(MessageListPane messageListPane) {
        this.messageListPane = messageListPane;
    }

    /**
     * Return the plugin handler of this controller.
     *
     * @return the plugin handler
     */
    public AttachmentPluginHandler getPluginHandler() {
        return pluginHandler;
    }

    /**
     * Called after a different conversation was selected
     */
    public void setDeselected() {
        // Listeners are detached before the selection is cleared, so the pane stops reacting to
        // input for the conversation being left.
        messageListPane.removeListeners();
        currentConversation = null;
    }

    /**
     *  Sets the pane to being the active conversation pane, refreshing it with the new message items
     * @param conversation information about the conversation
     */
    public void setSelected(CcmConversation conversation) {
        messageListPane.addListeners();
        // The stored instance found by key replaces the argument. If the key is unknown, the
        // result is null, so the pane is neither refreshed nor passed to the new message
        // controller, even though listeners were already added.
        currentConversation = getConversation(conversation.getConversationKey());
        if (currentConversation != null) {
            openNewConversation(currentConversation);
            newMessageController.setSelected(currentConversation);
        }
    }

    private void openNewConversation(CcmConversation ccmConversation) {
        // The pane is reset first because refreshModel only adds items; without the reset, the
        // previous conversation's messages would stay visible.
        messageListPane.reset();
        refreshModel(ccmConversation);
        messageListPane.scrollToBottom();
    }

    private void refreshModel(CcmConversation ccmConversation) {
        // Showing a conversation clears its unread flag in memory; this method does not persist
        // the change.
        ccmConversation.setHasUnreadMessages(false);
        List<MessageListItem> messageItems = arrangeMessagesForPresentation(ccmConversation);
        messageListPane.addNewMessages(messageItems);
    }

    private List<MessageListItem> arrangeMessagesForPresentation(CcmConversation conversation) {
        // Items are keyed by the chat's transmission id, and data and attachment messages by their
        // parent transmission id, so a chat and all of its children merge into one item.
        Map<Long, MessageListItem> items = new HashMap<>();

        List<Transmission> messages = storage.readConversationMessages(conversation);
        // Storage order matters little. If an attachment with parent 7 is read before chat 7, item
        // 7 gets a placeholder chat, and the real chat later replaces it through setChatMsg on the
        // same item.
        for (Transmission tx : messages) {
            if (tx instanceof CcmChatMessage) {
                CcmChatMessage msg = (CcmChatMessage) tx;
                MessageListItem parent = items.get(msg.getTransmissionId());
                if (parent == null) {
                    parent = new MessageListItem();
                    items.put(msg.getTransmissionId(), parent);
                }
                parent.setChatMsg(msg);
            } else if (tx instanceof CcmDataMessage) {
                CcmDataMessage msg = (CcmDataMessage) tx;
                MessageListItem parent = items.get(msg.getParentTransmissionId());
                if (parent == null) {
                    parent = new MessageListItem();
                    // A data message whose chat is not stored still gets an item, with a
                    // placeholder chat carrying the parent id.
                    parent.setChatMsg(createDummyChat(msg, msg.getParentTransmissionId()));
                    items.put(msg.getParentTransmissionId(), parent);
                }
                parent.setDataMsg(msg);
            } else if (tx instanceof CcmAttachmentMessage) {
                CcmAttachmentMessage msg = (CcmAttachmentMessage) tx;
                MessageListItem parent = items.get(msg.getParentTransmissionId());
                if (parent == null) {
                    parent = new MessageListItem();
                    parent.setChatMsg(createDummyChat(msg, msg.getParentTransmissionId()));
                    items.put(msg.getParentTransmissionId(), parent);
                }
                // Attachments accumulate on the item, unlike the single chat and data message
                // slots.
                parent.addAttachmentMsg(msg);
            }
        }
        for (Map.Entry<Long, MessageListItem> entry : items.entrySet()) {
            MessageListItem item = entry.getValue();
            if (item.hasAttachments()) {
                // Each item's attachments are ordered by transmission time, since the map loop
                // above adds them in storage order.
                item.getAttachmentMessageList().sort(new TxTransmissionTimeComparator());
            }
        }
        // HashMap values have no defined order, and this list is not sorted by time, so ordering
        // is left to the pane.
        return new ArrayList<>(items.values());
    }

    private CcmChatMessage createDummyChat(Transmission msg, long parent) {
        // The placeholder takes its call sign, party and time from the child message and has empty
        // text.
        CcmChatMessage dummy = new CcmChatMessage(msg.getSenderOrReceiver().getCallSign(), msg.getSenderOrReceiver(),
                msg.getTransmissionTime(), "");
        dummy.setDirection(Transmission.Direction.INGOING);
        // Using the parent id as its transmission id makes the placeholder match the map key it
        // was stored under.
        dummy.setTransmissionId(parent);
        dummy.setState(TransmissionState.Paused);
        return dummy;
    }

    /**
     * Sets the plugin handling the communication
     * @param providerPlugin the plugin handling the messaging communication
     */
    public void setProviderPlugin(CcmProviderPlugin providerPlugin) {
        this.providerPlugin = providerPlugin;

        // Conversations already in storage are replayed to the new plugin, so it starts with the
        // full list.
        storage.getConversations().forEach(providerPlugin::fireConversationAdded);
    }

    /**
     * Returns all known conversations
     * @return all known conversations
     */
    public Collection<CcmConversation> getConversations() {
        return storage.getConversations();
    }

    /**
     * Return the CCM conversation with the given address or creates one if it doesn't exist
     * @param address the address to create the conversations for
     * @return the conversation
     */
    public CcmConversation getOrCreateConversation(CcmProviderAddress address) {
        // The wrapper is built only to derive the conversation key; an existing stored instance is
        // returned in preference to it.
        CcmConversation conversation = new CcmConversation(address);

        return getOrCreateConversation(conversation);
    }

    private CcmConversation getOrCreateConversation(CcmConversation newConversation) {
        CcmConversation conversation = getConversation(newConversation.getConversationKey());
        if (conversation == null) {
            // A new conversation is persisted before listeners hear about it.
            storage.persistConversation(newConversation);
            providerPlugin.fireConversationAdded(newConversation);
            return newConversation;
        } else {
            if (conversation.isDeleted()) {
                // A deleted conversation is revived and announced as added again. It is not
                // persisted here; callers such as handleChangeSets and markConversationAsRead
                // persist it afterwards.
                conversation.setDeleted(false);
                providerPlugin.fireConversationAdded(conversation);
            }

            return conversation;
        }
    }

    /**
     * Return the CCM conversation associated with the conversation key
     * @param conversationKey The conversation key for a specific conversation
     * @return The conversation matching the key provided
     */
    public CcmConversation getConversation(String conversationKey) {
        return storage.getConversation(conversationKey);
    }

    /**
     * Deletes a conversation and notifies any listeners about the update
     * @param conversationToDelete the conversation to delete
     */
    public void deleteConversation(CcmConversation conversationToDelete) {
        storage.deleteConversation(conversationToDelete);
        providerPlugin.fireConversationRemoved(conversationToDelete);

        // Identity comparison: cleanup runs only when the exact stored instance being shown is
        // deleted.
        if (currentConversation != null && currentConversation == conversationToDelete) {
            // selected conversation being deleted: clean up
            currentConversation = null;
            newMessageController.deleteConversation(conversationToDelete);
            radioStatusController.deleteConversation();
            messageListPane.reset();
        }
    }

    /**
     * Cancels locally every unfinished transmission whose id does not appear in the service's
     * change sets. A null list leaves the known set empty, so every unfinished local transmission
     * is cancelled.
     */
    void cancelIncompleteClientTransmissionsNotOnStc(List<TransmissionRecipientChangeSet> changeSets) {
        Set<Long> stcKnownTransmissionIds = new HashSet<>();
        if (changeSets != null) {
            for (TransmissionRecipientChangeSet changeSet : changeSets) {
                for (Transmission newTx : changeSet.getNewMessages()) {
                    // New and changed messages both count as known to the service; deleted ones
                    // are ignored here.
                    stcKnownTransmissionIds.add(newTx.getTransmissionId());
                }
                for (Transmission changedTx : changeSet.getChangedMessages()) {
                    stcKnownTransmissionIds.add(changedTx.getTransmissionId());
                }
            }
        }

        for (CcmConversation clientConversations : storage.getConversations()) {
            for (Transmission existingTx : storage.readConversationMessages(clientConversations)) {
                // Unfinished transmissions not known by the STC service are marked as cancelled locally
                if (!stcKnownTransmissionIds.contains(existingTx.getTransmissionId())
                        && (existingTx.getState() == null
                        || !existingTx.getState().isFinalState())
                ) {
                    existingTx.setState(TransmissionState.Cancelled);
                    // Live progress figures are dropped because a cancelled transmission no longer
                    // runs.
                    existingTx.setActiveTransmissionStats(null);
                    // A null direction falls to the else branch and is treated as outgoing.
                    if (existingTx.getDirection() != null && existingTx.getDirection() == Transmission.Direction.INGOING) {
                        clientConversations.removeReceiving(existingTx.getTransmissionId());
                    } else {
                        clientConversations.removeTransmitting(existingTx.getTransmissionId());
                    }
                    if (existingTx instanceof CcmDataMessage) {
                        // Data messages are also tracked in a separate transmitting-data set,
                        // which must be cleared as well.
                        clientConversations.removeTransmittingData(existingTx.getTransmissionId());
                    }
                    storage.persistMessage(clientConversations, existingTx);
                }
            }
            // Every conversation is persisted and announced, even when none of its messages
            // changed.
            storage.persistConversation(clientConversations);
            providerPlugin.fireConversationUpdated(clientConversations);
        }
    }

    /**
     * Handles change sets for transmissions coming from the service
     * @param changeSets the changes to handle
     */
    public void handleChangeSets(List<TransmissionRecipientChangeSet> changeSets) {
        // A null list is ignored, unlike cancelIncompleteClientTransmissionsNotOnStc, where it
        // cancels everything unfinished.
        if (changeSets == null) {
            return;
        }

        changeSets.stream()
                .filter(TransmissionRecipientChangeSet::isNotEmpty)
                .forEach(changeSet -> {
                    Recipient recipient = changeSet.getRecipient();

                    // Storage returns the new and changed transmissions to handle for this
                    // recipient; only these are persisted below.
                    List<Transmission> newOrChangedTxs = storage.filterOutClientDeleted(recipient, changeSet);
                    // When nothing remains to store and nothing is deleted, the change set is
                    // skipped without creating or reviving a conversation.
                    if (newOrChangedTxs.isEmpty() &&
                            (changeSet.getDeletedMessages() == null || changeSet.getDeletedMessages().isEmpty())) {
                        return;
                    }

                    // Creates the recipient's conversation if it is missing, or revives it if it
                    // was deleted.
                    CcmConversation conversation = getOrCreateConversation(new CcmProviderAddress(recipient));

                    for (Transmission msg : newOrChangedTxs) {
                        handleNewOrUpdatedMsg(conversation, msg);
                    }

                    if (changeSet.getDeletedMessages() != null) {
                        for (Transmission msg : changeSet.getDeletedMessages()) {
                            storage.deleteMessage(conversation, msg);
                        }
                    }

                    // Persisting comes after all messages and deletions, so the conversation's
                    // updated sets and times are stored once.
                    storage.persistConversation(conversation);

                    providerPlugin.fireConversationUpdated(conversation);
                    // The pane is rebuilt only for the selected conversation, compared by
                    // identity.
                    if (currentConversation != null && currentConversation == conversation) {
                        refreshModel(conversation);
                    }
                });
    }

    private void handleNewOrUpdatedMsg(CcmConversation conversation, Transmission msg) {
        // Chat messages without a call sign are dropped entirely: they are not persisted and do
        // not affect status or activity.
        if (notInterestingForFL(msg)) {
            return;
        }

        // The order is persist, then activity time, then status, so the pane and banner are told
        // only after the message is stored.
        storage.persistMessage(conversation, msg);

        setLastActivityForConversation(msg, conversation);

        handleSendReceiveStatus(conversation, msg);
    }

    private boolean notInterestingForFL(Transmission msg) {
        return msg instanceof CcmChatMessage && ((CcmChatMessage) msg).getCallSign() == null;
    }

    private void handleSendReceiveStatus(CcmConversation conversation, Transmission msg) {
        // A null state counts as paused or final. For example, Paused or any final state removes
        // the id from the active sets, while any other non-null state adds it.
        boolean pausedOrFinal=
                msg.getState() == null ||
                msg.getState().isFinalState() ||
                msg.getState() == TransmissionState.Paused;

        // The direction must be non-null here; a switch on a null enum throws
        // NullPointerException.
        switch (msg.getDirection()) {
            case INGOING:
                // Only acknowledged incoming attachments are saved and passed to a plugin; earlier
                // states just update the receiving set.
                if (msg.getState() != null
                        && msg.getState() == TransmissionState.Acknowledged
                        && msg instanceof CcmAttachmentMessage) {
                    persistAndNotifyAttachment((CcmAttachmentMessage) msg);
                }
                if (pausedOrFinal) {
                    conversation.removeReceiving(msg.getTransmissionId());
                } else {
                    conversation.addReceiving(msg.getTransmissionId());
                }
                break;
            case OUTGOING:
                if (pausedOrFinal) {
                    conversation.removeTransmitting(msg.getTransmissionId());
                } else {
                    conversation.addTransmitting(msg.getTransmissionId());
                }

                if (msg instanceof CcmDataMessage) {
                    // Data messages use a stricter rule than pausedOrFinal. A null state removes
                    // the id, and if Paused is not a final state, a paused data message leaves the
                    // transmitting set but stays in transmittingData.
                    if (msg.getState() != null && !msg.getState().isFinalState()) {
                        conversation.addTransmittingData(msg.getTransmissionId());
                    } else {
                        conversation.removeTransmittingData(msg.getTransmissionId());
                    }
                }

                break;
        }

        // The pane is updated on the current thread, while the banner update is queued on the
        // JavaFX application thread.
        messageListPane.handleSendReceiveStatus(msg);
        Platform.runLater(() -> bannerProvider.handleSendReceiveStatus(msg));
    }

    private void persistAndNotifyAttachment(CcmAttachmentMessage msg) {
        try {
            Attachment attachment = msg.getAttachment();
            // The attachment is saved first, so the plugin lookup below finds its file by
            // reference.
            AttachmentUtils.saveAttachment(ccmService, attachmentStorage, attachment);
            String attachmentType = attachment.getContentType();
            AttachmentPlugin pluginForType = pluginHandler.getPluginForType(attachmentType);
            // With no plugin registered for the content type, the attachment is only saved.
            if (pluginForType != null) {
                File attachmentFile = attachmentStorage.getAttachment(attachment.getAttachmentReference());
                pluginForType.attachmentDownloaded(attachmentFile, attachment.getFileName());
            }
        } catch (MessagingServiceException e) {
            logger.error("could not persist Attachment!", e);
        } catch (IOException e) {
            logger.error("Could not get Attachment", e);
        }
    }

    private void setLastActivityForConversation(Transmission msg, CcmConversation conversation) {
        // Used at the end: only a finished incoming message marks the conversation as unread.
        boolean completed = msg.getState() != null && msg.getState().isFinalState();

        Date lastActivity;
        // Reception time is preferred and the transmission time is the fallback; both are used as
        // epoch milliseconds for Date.
        if (msg.getReceptionTime() != null) {
            lastActivity = new Date(msg.getReceptionTime());
        } else {
            lastActivity = new Date(msg.getTransmissionTime());
        }
        if (msg instanceof CcmChatMessage) {
            CcmChatMessage chatMsg = (CcmChatMessage) msg;
            if (shouldUpdateLastReceivedMessage(conversation, chatMsg)) {
                // The preview changes only for text that is not null, empty or a single space.
                // Direction is not checked, so outgoing chats qualify too.
                if(chatMsg.getMessage() != null && !chatMsg.getMessage().isEmpty() && !chatMsg.getMessage().equals(" ")) {
                    conversation.setLastReceivedMessage((CcmChatMessage) msg);
                }
            }
        }
        // The activity time only moves forward; an older message never rewinds it. The stored time
        // must be non-null.
        if (conversation.getLastActivityTime().before(lastActivity)) {
            conversation.setLastActivityTime(lastActivity);
        }

        if (completed && msg.getDirection() == Transmission.Direction.INGOING) {
            conversation.setHasUnreadMessages(true);
        }
    }

    private boolean shouldUpdateLastReceivedMessage(CcmConversation conversation, CcmChatMessage msg) {
        // With no previous message stored, any chat becomes the last received message.
        if (conversation.getLastReceivedMessage() == null) {
            return true;
        }
        Long lastConversationTime;
        if (conversation.getLastReceivedMessage().getReceptionTime() != null) {
            lastConversationTime = conversation.getLastReceivedMessage().getReceptionTime();
        } else {
            lastConversationTime = conversation.getLastReceivedMessage().getTransmissionTime();
        }
        Long msgTime;
        if (msg.getReceptionTime() != null) {
            msgTime = msg.getReceptionTime();
        } else {
            msgTime = msg.getTransmissionTime();
        }
        // Ties favour the new message. For example, a stored time of 1000 and a new time of 1000
        // give true, while a new time of 999 gives false.
        return lastConversationTime <= msgTime;
    }

    /**
     * Request CCM to cancel a transmission
     * @param transmissionId the id of the transmission
     */
    public void cancelTransmission(long transmissionId) {
        // The service call runs on the executor. ServiceException is shown as a lost connection,
        // an unknown id as not found, and a wrong state as invalid; the last two are also logged.
        executorService.submit(() -> {
            try {
                ccmService.cancelTransfer(transmissionId);
            } catch (ServiceException e) {
                UIAlerts.showAlert(CcmResourceManager.getRM().getString("CCM.Menu.LostConnection"), UIAlerts.ALERT_TYPE.ERROR);
            } catch (IllegalArgumentException e) {
                logger.warn("Failed to cancel transmission. Reason: " + e);
                // The not-found text is passed through String.format with an empty string as its
                // argument.
                UIAlerts.showAlert(String.format(CcmResourceManager.getRM().getString("Error.Cancel.TransmissionNotFound"), ""), UIAlerts.ALERT_TYPE.ERROR);
            } catch (IllegalStateException e) {
                logger.warn("Failed to cancel transmission. Reason: " + e);
                UIAlerts.showAlert(CcmResourceManager.getRM().getString("Error.Cancel.InvalidState"), UIAlerts.ALERT_TYPE.ERROR);
            }
        });
    }

    /**
     * Request CCM to pause a transmission
     * @param transmissionId the id of the transmission
     */
    public void pauseTransmission(long transmissionId) {
        // Same error mapping as cancelTransmission, using the pause-specific texts.
        executorService.submit(() -> {
            try {
                ccmService.pauseTransfer(transmissionId);
            } catch (ServiceException e) {
                UIAlerts.showAlert(CcmResourceManager.getRM().getString("CCM.Menu.LostConnection"), UIAlerts.ALERT_TYPE.ERROR);
            } catch (IllegalArgumentException e) {
                logger.warn("Failed to pause transmission. Reason: " + e);
                UIAlerts.showAlert(String.format(CcmResourceManager.getRM().getString("Error.Pause.TransmissionNotFound"), ""), UIAlerts.ALERT_TYPE.ERROR);
            } catch (IllegalStateException e) {
                logger.warn("Failed to pause transmission. Reason: " + e);
                UIAlerts.showAlert(CcmResourceManager.getRM().getString("Error.Pause.InvalidState"), UIAlerts.ALERT_TYPE.ERROR);
            }
        });
    }

    /**
     * Request CCM to resume a transmission
     * @param transmissionId the id of the transmission
     */
    public void resumeTransmission(long transmissionId) {
        // The recipient comes from the conversation selected when resume was requested, not when
        // this task runs.
        CcmConversation conversation = currentConversation;
        executorService.submit(() -> {
            // If no conversation was selected when resume was requested, the request is dropped
            // without an alert.
            if (conversation == null) {
                return;
            }
            Recipient recipient = conversation.getAddress().getRecipient();

            // The service call is handed to sendResumeExecutorService under the conversation's
            // recipient instead of running directly on the main executor.
            sendResumeExecutorService.execute(recipient, () -> {
                try {
                    ccmService.resumeTransfer(transmissionId);
                } catch (ServiceException e) {
                    UIAlerts.showAlert(CcmResourceManager.getRM().getString("CCM.Menu.LostConnection"), UIAlerts.ALERT_TYPE.ERROR);
                } catch (IllegalArgumentException e) {
                    logger.warn("Failed to resume transmission. Reason: " + e);
                    // Unlike cancel and pause, the resume not-found text is used without
                    // String.format.
                    UIAlerts.showAlert(CcmResourceManager.getRM().getString("Error.Resume.TransmissionNotFound"), UIAlerts.ALERT_TYPE.ERROR);
                } catch (IllegalStateException e) {
                    logger.warn("Failed to resume transmission. Reason: " + e);
                    UIAlerts.showAlert(CcmResourceManager.getRM().getString("Error.Resume.InvalidState"), UIAlerts.ALERT_TYPE.ERROR);
                }
            });
        });
    }

    /**
     * Matches stored conversations against the given recipients by equals. A conversation whose
     * recipient is missing is marked unavailable and announced every time; one that is present
     * takes the list's instance and is announced only when availability changed.
     */
    void updateConversations(List<Recipient> recipients) {
        List<CcmConversation> conversations = storage.getConversations();
        for (CcmConversation conversation : conversations) {
            if (!recipients.contains(conversation.getAddress().getRecipient())) {
                conversation.getAddress().getRecipient().setAvailable(false);
                providerPlugin.fireConversationUpdated(conversation);

            } else {
                for (Recipient recipient : recipients) {
                    Recipient oldRecipient = conversation.getAddress().getRecipient();
                    if (recipient.equals(oldRecipient)) {
                        // The incoming instance replaces the stored one, so its availability and
                        // other fields take effect. For example, stored A unavailable plus listed
                        // A available replaces A and fires an update.
                        conversation.getAddress().setRecipient(recipient);
                        if (oldRecipient.isAvailable() != recipient.isAvailable()) {
                            providerPlugin.fireConversationUpdated(conversation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the given conversation and mark all messages as read
     * @param conversation the conversation to mark as read
     */
    public void markConversationAsRead(Conversation<CcmProviderAddress> conversation) {
        // The argument must be a CcmConversation, or the cast throws. Resolving by key marks the
        // stored instance, even if a copy was passed, and revives it if it was deleted.
        CcmConversation storageConversation = getOrCreateConversation((CcmConversation) conversation);
        storageConversation.setHasUnreadMessages(false);
        storage.persistConversation(storageConversation);

        providerPlugin.fireConversationUpdated(storageConversation);
    }

    /**
     * Get CCM Service in use
     * @return communication control service
     */
    public CommunicationControlService getCcmService() {
        return ccmService;
    }

    public AttachmentStorage getAttachmentStorage() {
        return attachmentStorage;
    }
}
