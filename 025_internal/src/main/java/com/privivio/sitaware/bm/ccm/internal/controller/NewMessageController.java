package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AddAttachmentUIController;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentController;
import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.bm.ccm.internal.model.NewMessageModel;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedData;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.DataSelectionChangeListener;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.bm.ccm.internal.view.panes.MessageListPane;
import com.privivio.sitaware.bm.ccm.internal.view.panes.NewMessagePane;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.NoContentSelectedException;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientNotReadyException;
import com.privivio.sitaware.tactical.comms.service.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller that controls the behavior of the NewMessagePane.
 */
public class NewMessageController {
    private static final Logger logger = LoggerFactory.getLogger(NewMessageController.class);

    private final DataSelectionController dataSelectionController;
    private final UserInformation userInformation;
    private final CommunicationControlService ccmService;
    private final CcmStorage storage;
    private final AttachmentController attachmentController;
    private final SendResumeExecutorService sendResumeExecutorService;
    private final RadioStatusController radioStatusController;
    private DataSelectionChangeListener dataSelectionChangeListener;

    // Model and GUI instances used by the controller.
    private NewMessageModel newMessageModel;
    private NewMessagePane newMessagePane;
    private AddAttachmentUIController addAttachmentUIController;
    // MessageListPane is scrolled to the bottom when the model is reset.
    private MessageListPane messageListPane;

    /**
     * Constructs a new NewMessageController
     *
     * @param dataSelectionController      used to populate the dialog for data selection.
     * @param userInformation              used for generating CcmChatMessages.
     * @param ccmService                   the CcmService used for send messages and attachments.
     * @param storage                      the CcmStorage used for conversations and draft messages.
     * @param sendResumeExecutorService    The executor responsible for sending and resuming messages.
     * @param attachmentController         the attachment controller.
     * @param radioStatusController        radio status controller.
     */
    public NewMessageController(DataSelectionController dataSelectionController,
                                UserInformation userInformation,
                                CommunicationControlService ccmService,
                                CcmStorage storage,
                                AttachmentController attachmentController,
                                SendResumeExecutorService sendResumeExecutorService,
                                RadioStatusController radioStatusController) {
        this.dataSelectionController = dataSelectionController;
        this.userInformation = userInformation;
        this.ccmService = ccmService;
        this.storage = storage;
        this.attachmentController = attachmentController;
        this.sendResumeExecutorService = sendResumeExecutorService;
        this.radioStatusController = radioStatusController;
        newMessageModel = new NewMessageModel();

        // The lambda reads newMessagePane when it fires, so setNewMessagePane must have been
        // called before any data selection changes.
        dataSelectionChangeListener = totalSize -> newMessagePane.updateSelectedDataInfo(totalSize);
    }

    /**
     * The model containing all NewMessagePane data.
     *
     * @return the NewMessageModel instance created when this controller was created.
     */
    public NewMessageModel getNewMessageModel() {
        return newMessageModel;
    }

    /**
     * Set the dialog that handles the attachments.
     *
     * @param addAttachmentUIController to handle the attachments.
     */
    public void setAddAttachmentUIController(AddAttachmentUIController addAttachmentUIController) {
        this.addAttachmentUIController = addAttachmentUIController;
    }

    public double getRadioStatusPaneHeight() {
        return radioStatusController.getRadioStatusPane().getHeight();
    }

    /**
     * Clears the new message state for a deleted conversation.
     * <p>
     * The model and the new message pane are reset, and the data selection of the recipient is removed.
     *
     * @param conversation deleted.
     */
    void deleteConversation(CcmConversation conversation) {
        // The conversation is cleared first, so resetModel keeps it null.
        newMessageModel.setConversation(null);
        resetModel();
        newMessagePane.resetNewMessagePane();
        dataSelectionController.removeDataSelection(conversation.getAddress().getRecipient());
    }

    // Clears the model content, keeping the current conversation.
    private void resetModel() {
        // Keeps the conversation and clears text, attachments and data selection.
        newMessageModel.setAll(newMessageModel.getConversation(), null, new ArrayList<>(), null);
        if (messageListPane != null) {
            messageListPane.scrollToBottom();
        }
    }

    /**
     * Sets the newly selected conversation model.
     * <p>
     * The panel is updated with the newly set data afterwards.
     *
     * @param conversation the selected conversation.
     */
    public void setSelected(CcmConversation conversation) {

        // The typed content of the conversation being left is kept as a draft before the model is
        // replaced.
        if (newMessageModel.getConversation() != null) {
            saveDraftMessage(
                    newMessageModel.getConversation(),
                    newMessageModel.getMessageText(),
                    newMessageModel.getAttachments(),
                    isDataSelected());
        }

        // The conversation is looked up again in storage by key; if it is gone, the model keeps
        // the previous conversation and only the panel is enabled.
        CcmConversation ccmConversation = storage.getConversation(conversation.getConversationKey());
        if (ccmConversation != null) {

            MessageListItem draft = storage.readDraftMessage(ccmConversation);

            if(draft != null) {
                // Draft attachments are stored as attachment messages and are turned back into
                // dialog items here.
                List<AddAttachmentItem> attachmentItems = draft.getAttachmentMessageList().stream()
                        .map(attachmentMessage -> AddAttachmentItem.convert(attachmentMessage.getAttachment()))
                        .collect(Collectors.toList());
                DataSelection dataSelection = null;
                if (draft.getDataMessage() != null) {
                    dataSelection = draft.getDataMessage().getDataSelection();
                }
                newMessageModel.setAll(
                        ccmConversation,
                        draft.getChatMsg().getMessage(),
                        attachmentItems,
                        dataSelection);
            }
            else {
                newMessageModel.setConversation(ccmConversation);
                resetModel();
            }

            // Selected data is kept per recipient by the data selection controller, not in the
            // draft.
            SelectedData selectedData = dataSelectionController.getSelectedData(conversation.getAddress().getRecipient());
            if(selectedData != null) {
                newMessagePane.updateSelectedDataInfo(CcmUtilities.getSizeInKbString(dataSelectionController.getSelectedDataTotalSize(conversation.getAddress().getRecipient().getId(), selectedData)));
            } else {
                newMessagePane.removeSelectedData();
            }


        }
        newMessagePane.enablePanel();
    }

    /**
     * Open up a new window to decide which attachments should be attached.
     */
    public void openAttachmentWindow() {
        // Requires setAddAttachmentUIController to have been called first.
        addAttachmentUIController.showModal();
    }

    /**
     * Builds a chat message and sends possible selected attachments and data.
     *
     * @param messageText typed message text.
     */
    public void sendMessage(String messageText) {
        CcmConversation conversation = newMessageModel.getConversation();
        Recipient recipient = conversation.getAddress().getRecipient();
        List<AddAttachmentItem> attachments = newMessageModel.getAttachments();
        DataSelection dataSelection = getDataSelection();
        // With no text, no attachments and no data selection, nothing is sent or saved.
        if ((attachments == null || attachments.isEmpty())
                && (messageText == null || messageText.isEmpty())
                && (dataSelection == null)) {
            logger.debug(CcmResourceManager.getRM().getString("CCM.NewMessage.Empty"));
            return;
        }

        // try to send message first, otherwise save in draft

        // create chat message
        CcmChatMessage chatMsg = new CcmChatMessage(
                userInformation.getCallSign().getCallSignString(),
                recipient.getId(),
                SystemTimeProvider.getTime(),
                messageText);

        // Both runnables use the text, attachments and data selection captured here, so later
        // edits in the pane do not change what is sent or saved.
        sendResumeExecutorService.execute(recipient,
                // runnable to run when recipient is ready
                () -> sendMessageToService(recipient, chatMsg, attachments, dataSelection),
                // runnable to run when recipient is not ready
                () -> saveDraftMessage(
                        storage.getConversation(recipient.getCallSign()),
                        chatMsg.getMessage(),
                        attachments,
                        dataSelection != null));
    }

    /**
     * Set the new message pane and register it as listener on the model.
     * @param newMessagePane pane to update.
     */
    public void setNewMessagePane(NewMessagePane newMessagePane) {
        this.newMessagePane = newMessagePane;
        // Registering the pane as a listener makes every later model change update it.
        newMessageModel.addListener(newMessagePane);
    }

    public void removeSelectedData() {
        // With no conversation selected, the recipient passed on is null.
        dataSelectionController.removeDataSelection(getConversationRecipient());
    }

    private Recipient getConversationRecipient() {
        if (newMessageModel.getConversation() != null) {
            return newMessageModel.getConversation().getAddress().getRecipient();
        }
        return null;
    }

    private DataSelection getDataSelection() {
        SelectedData selectedData = dataSelectionController.getSelectedData(getConversationRecipient());

        // A selection whose data types are all unchecked counts as no data.
        if (selectedData != null && hasSelectedData(selectedData)) {
            return CcmUtilities.convertToDataSelection(selectedData);
        }
        return null;
    }

    private boolean hasSelectedData(SelectedData selectedData) {
        for (Boolean dataTypeSelected : selectedData.getDataTypeSelection().values()) {
            if (dataTypeSelected) {
                return true;
            }
        }

        return false;
    }

    // Helper method to send message to service.
    private void sendMessageToService(Recipient recipient, CcmChatMessage chatMsg,
                                      List<AddAttachmentItem> attachments, DataSelection dataSelection) {
        // Looked up by call sign; resetModel runs only once every transfer has started.
        CcmConversation conversation = storage.getConversation(recipient.getCallSign());

        try {
            // A chat message always goes out first, even with only attachments or data, using a
            // single space as text; its transfer id ties the attachments and data to it.
            if (chatMsg.getMessage().isEmpty()) {
                chatMsg.setMessage(" ");
            }
            // Send chat message first
            long transfer = ccmService.startTransfer(recipient.getId(),
                    chatMsg,
                    TransmissionPriority.Routine);

            // Send attachments
            attachmentController.checkAttachmentNames(attachments);
            // Names are checked before the first attachment is sent, and each attachment carries
            // the chat message's transfer id.
            for (AddAttachmentItem item : attachments) {
                CcmAttachmentMessage attachmentMsg
                        = attachmentController.createAttachmentMessage(recipient, SystemTimeProvider.getTime(), transfer, item);
                ccmService.startTransfer(recipient.getId(),
                        attachmentMsg,
                        TransmissionPriority.Routine);
            }

            if (dataSelection != null) {
                ccmService.startTransfer(recipient.getId(),
                        dataSelection,
                        TransmissionPriority.Routine,
                        transfer);
            }
            // Reached only when every transfer has started; any exception above skips clearing the
            // selection and deleting the draft.
            newMessagePane.removeSelectedData();

            // Remove drafted message from storage
            storage.deleteDraftMessage(conversation);

            // reset panel
            resetModel();
        } catch (ServiceException serviceException) {
            // A lost connection shows an alert and keeps the message as a draft.
            UIAlerts.showAlert(CcmResourceManager.getRM().getString("CCM.Menu.LostConnection"), UIAlerts.ALERT_TYPE.ERROR);
            saveDraftMessage(conversation, chatMsg.getMessage(), attachments, dataSelection != null);

        } catch (NoContentSelectedException e) {
            handleSendError(e, CcmResourceManager.getRM().getString("CCM.DataInfo.NoSelected"), conversation, chatMsg, attachments, dataSelection != null);
        } catch (RecipientNotReadyException e) {
            handleSendError(e, CcmResourceManager.getRM().getString("Error.Send.RecipientNotReady"), conversation, chatMsg, attachments, dataSelection != null);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the service is reported as an unknown recipient.
            handleSendError(e, CcmResourceManager.getRM().getString("Error.Send.RecipientNotExist"), conversation, chatMsg, attachments, dataSelection != null);
        } catch (IllegalStateException e) {
            handleSendError(e, CcmResourceManager.getRM().getString("Error.Send.SocketSendFailure"), conversation, chatMsg, attachments, dataSelection != null);
        }
    }

    // Helper method to handle errors in message sending
    private void handleSendError(Throwable e, String errMsg, CcmConversation conversation, CcmChatMessage chatMsg, List<AddAttachmentItem> attachmentItems, boolean isDataSelected) {
        UIAlerts.showAlert(errMsg, UIAlerts.ALERT_TYPE.ERROR);
        logger.warn("Could not send msg (" + errMsg + "): " + e);
        // The draft keeps text and attachments; the data selection is stored only as a flag.
        saveDraftMessage(conversation, chatMsg.getMessage(), attachmentItems, isDataSelected);
    }

    // Helper method to save message.
    private void saveDraftMessage(CcmConversation conversation, String messageText, List<AddAttachmentItem> attachmentItems, boolean isDataSelected) {
        // A conversation without an address or recipient is skipped silently, while a null
        // conversation throws.
        if ( conversation.getAddress() == null || conversation.getAddress().getRecipient() == null){
            return;
        }

        Recipient recipient = conversation.getAddress().getRecipient();
        MessageListItem draft = new MessageListItem();
        // A new chat message with the current time is built, and the attachments are linked to its
        // transmission id.
        CcmChatMessage chatMsg = new CcmChatMessage(
                userInformation.getCallSign().getCallSignString(),
                recipient.getId(),
                SystemTimeProvider.getTime(),
                messageText);
        draft.setChatMsg(chatMsg);
        draft.setIsDataSelected(isDataSelected);

        for (AddAttachmentItem item : attachmentItems) {
            CcmAttachmentMessage attachmentMsg
                    = attachmentController.createAttachmentMessage(recipient, SystemTimeProvider.getTime(), chatMsg.getTransmissionId(), item);
            draft.addAttachmentMsg(attachmentMsg);
        }

        storage.saveDraftMessage(conversation, draft);
    }

    public void showDataSelectionModal() {
        dataSelectionController.showDataSelectionWindow(getConversationRecipient(), dataSelectionChangeListener);
    }

    private boolean isDataSelected() {
        // Any stored selection counts, even one with no data type checked, unlike
        // getDataSelection.
        return dataSelectionController.getSelectedData(getConversationRecipient()) != null;
    }

    public void setMessageListPane(MessageListPane messageListPane) {
        this.messageListPane = messageListPane;
    }

}
