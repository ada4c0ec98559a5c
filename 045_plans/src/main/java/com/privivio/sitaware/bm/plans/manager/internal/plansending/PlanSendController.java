/*
 * Drives sending a plan to chosen contacts. openComfirmationDialog asks, for an editable plan,
 * whether to lock it as an order. sendPlan then either reuses recipients chosen earlier or opens
 * the contacts dialog first, and doSendPlan builds classified messages with the plan file attached
 * and sends them one by one. Recipients live in the static selectedContacts list, which is shared
 * by every instance and read by PlanSendHelper, so a selection persists between sends. setPlanInfo
 * must be called before any send path, because the subject, the attachment and the alerts all read
 * planInfo.
 */
package com.privivio.sitaware.bm.plans.manager.internal.plansending;

import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.ReceiversEmptyException;
import com.privivio.sitaware.bm.messaging.contacts.ContactSelectionValidator;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.filters.JoinedChatRoomFilter;
import com.privivio.sitaware.bm.messaging.message.AttachmentContext;
import com.privivio.sitaware.bm.messaging.message.ClassifiedMessageProvider;
import com.privivio.sitaware.bm.messaging.message.MessageContext;
import com.privivio.sitaware.bm.messaging.message.MessageDispatchStatistics;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsContactsProvider;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for sending current plan through existing messaging component.
 */
public class PlanSendController {

    private final ContactsControllerFactory contactsControllerFactory;
    private final PlanManagerImpl planManager;
    private final PlanService planService;
    private final UserInformation userInformation;
    private final Messaging messaging;

    private PlanInfo planInfo;
    private ContactsController contactsController;

    private static final Logger logger = LoggerFactory.getLogger(PlanSendController.class);

    private static final ResourceManager RM = new ResourceManager(PlanSendController.class);

    /**
     * Static, so it outlives any one controller and is also read by PlanSendHelper to build
     * receivers. saveSelectedRecipients replaces it, and an empty-receivers failure clears it.
     */
    static List<ProviderAddress> selectedContacts = new ArrayList<>();

    /**
     * Written by PlanSendHelper.createMessage as the comma-separated recipient names without chat
     * room prefixes; nothing in this class reads it.
     */
    static String recipientsString;

    public PlanSendController(ContactsControllerFactory contactsControllerFactory, PlanManagerImpl planManager,
                              PlanService planService, UserInformation userInformation, Messaging messaging) {
        this.contactsControllerFactory = contactsControllerFactory;
        this.planManager = planManager;
        this.planService = planService;
        this.userInformation = userInformation;
        this.messaging = messaging;
    }

    /**
     * Sets current plan information
     *
     * @param planInfo current plan information
     */
    public void setPlanInfo(PlanInfo planInfo) {
        this.planInfo = planInfo;
    }

    /**
     * Built on first use and then kept, so every later recipients dialog reuses the same
     * controller and its selection. Contacts come from settings, address book and chat room
     * providers, filtered through a JoinedChatRoomFilter.
     */
    private ContactsController getContactsController() {
        if (contactsController == null) {
            List<Class<? extends ContactsProvider>> providerClasses = new ArrayList<>();
            providerClasses.add(SettingsContactsProvider.class);
            providerClasses.add(AddressBookContactsProvider.class);
            providerClasses.add(ChatRoomContactsProvider.class);

            contactsController = contactsControllerFactory.createContactsController(providerClasses,
                    new ContactSelectionValidator(), Collections.singletonList(new JoinedChatRoomFilter()));
        }

        return contactsController;
    }

    /**
     * Opens recipients selection dialog.
     */
    public void showRecipientsDialog() {
        // A null OK label leaves the button text to the dialog. Confirming only stores the
        // selection and sends nothing.
        showRecipientsDialog(event -> saveSelectedRecipients(), null);
    }

    /**
     * Sends plan
     */
    private void sendPlan(boolean orderAndLock) {
        // If recipients are already stored from an earlier dialog or send, the plan goes out at
        // once. Otherwise the dialog opens with a SEND button, and sending waits for its
        // confirmation.
        if (selectedContacts.isEmpty()) {
            showRecipientsDialog(e -> recipientsDialogOnSendPlan(orderAndLock),
                    RM.getString("PlanSendController.Send").toUpperCase());
        } else {
            doSendPlan(orderAndLock);
        }
    }

    /**
     * Runs when the recipients dialog is confirmed on a send path. The contacts are stored first
     * so that getMessageContext sees them. Confirming with nobody chosen shows an error instead of
     * sending.
     */
    private void recipientsDialogOnSendPlan(boolean orderAndLock) {
        saveSelectedRecipients();
        if (selectedContacts.isEmpty()) {
            UIAlerts.showAlert(RM.getString("PlanSendController.NoRecipientsError"), UIAlerts.ALERT_TYPE.ERROR);
        } else {
            doSendPlan(orderAndLock);
        }
    }

    private void showRecipientsDialog(EventHandler<ActionEvent> confirmationEvent, String okButtonLabel) {
        // Preloads the dialog with the stored selection so earlier recipients start out selected.
        getContactsController().setSelectedContacts(selectedContacts);
        getContactsController().getContactActionDialog().showDialog(
                RM.getString("PlanSendController.AddressBook"),
                RM.getString("PlanSendController.SendPlansTo"),
                okButtonLabel, confirmationEvent);
    }

    private void doSendPlan(boolean orderAndLock) {
        // The plan becomes an order and the tree is refreshed before any message is built, so the
        // plan file is created after the transition. This happens even if sending later fails.
        if (orderAndLock) {
            planService.transitionPlanToOrder(planInfo);
            planManager.refreshPlanTree(planInfo);
        }

        try {

            // An IOException while creating the messages skips sending entirely and is handled by
            // the outer catch.
            List<Message> messages = ClassifiedMessageProvider.createClassifiedMessages(getMessageContext());

            MessageDispatchStatistics sentMessagesStatistics = new MessageDispatchStatistics(MessageDispatchStatistics.MessageDispatchStatus.SENT);
            MessageDispatchStatistics unsentMessagesStatistics = new MessageDispatchStatistics(MessageDispatchStatistics.MessageDispatchStatus.NOT_SENT);

            // Each message is sent on its own, and any Throwable is caught per message, so one
            // failure does not stop the rest. Outcomes are tallied into the sent and not-sent
            // statistics.
            for (Message message : messages) {
                List<String> receivers = message.getReceivers()
                        .getReceiver()
                        .stream().map(Receiver::getName)
                        .collect(Collectors.toList());

                try {
                    messaging.sendMessage(message);
                    sentMessagesStatistics.addReceivers(receivers);
                    sentMessagesStatistics.increaseMessagesNumber(1);
                } catch (Throwable ex) {
                    logger.error("Error sending command layer.", ex);
                    unsentMessagesStatistics.increaseMessagesNumber(1);
                    unsentMessagesStatistics.addReceivers(receivers);
                    unsentMessagesStatistics.setThrowable(ex);
                    // This key picks the resource text for the error alert below; an
                    // empty-receivers failure gets its own message.
                    unsentMessagesStatistics.setErrorMessage(ex instanceof ReceiversEmptyException ? "PlanSendController.RecipientEmptyErrorMessage"
                            : "PlanSendController.SendingErrorMessage");
                }
            }

            // The success alert is formatted from the plan name, the receivers without chat room
            // prefixes and the number of messages sent.
            if (sentMessagesStatistics.hasReceivers()) {
                UIAlerts.showAlert(
                        MessageFormat.format(RM.getString("PlanSendController.MessageSent"),
                                planInfo.getName(),
                                removeChatRoomTypePrefix(sentMessagesStatistics.encodeReceivers()),
                                sentMessagesStatistics.getMessagesNumber()));
            }

            if (unsentMessagesStatistics.hasReceivers()) {
                logger.error("Error sending command layer to recipients :{}", removeChatRoomTypePrefix(unsentMessagesStatistics.encodeReceivers()));
                UIAlerts.showAlert(
                        MessageFormat.format(RM.getString(unsentMessagesStatistics.getErrorMessage()),
                                removeChatRoomTypePrefix(unsentMessagesStatistics.encodeReceivers())), UIAlerts.ALERT_TYPE.ERROR);

                // After an empty-receivers failure the stored selection is cleared and the dialog
                // reopens, so the user can pick again and retry with the same lock choice.
                if (unsentMessagesStatistics.hasExceptionOfType(ReceiversEmptyException.class)) {
                    selectedContacts.clear();
                    showRecipientsDialog(event -> recipientsDialogOnSendPlan(orderAndLock),
                            RM.getString("PlanSendController.Send").toUpperCase());
                }

            }
        } catch (IOException ex) {
            logger.error("Could not create message context. Error sending command layer.", ex);
            // No message receivers exist here, so the error text names the stored contacts joined
            // by commas.
            UIAlerts.showAlert(MessageFormat.format(RM.getString("PlanSendController.SendingErrorMessage"),
                    selectedContacts
                            .stream()
                            .map(ProviderAddress::getName)
                            .collect(Collectors.joining(","))), UIAlerts.ALERT_TYPE.ERROR);
        }

    }

    /**
     * Removes every occurrence of each chat room type value from the encoded list. replaceAll
     * treats each value as a regular expression.
     */
    private String removeChatRoomTypePrefix(String encodedReceivers) {
        String updatedReceivers = encodedReceivers;

        for (MessagingConstants.ChatRoomType chatRoomType : MessagingConstants.ChatRoomType.values()) {
            updatedReceivers = updatedReceivers.replaceAll(chatRoomType.value(), "");
        }
        return updatedReceivers;
    }

    /**
     * Creates message context based on the currently shown plan.
     *
     * @return message context for currently shown plan.
     */
    private MessageContext getMessageContext() {
        // The plan is written to a file that becomes the attachment, typed application/x-sw-plan
        // and named after the plan.
        File planInfoFile = planService.createPlanFile(planInfo);
        AttachmentContext attachmentContext = new AttachmentContext.AttachmentContextBuilder("application/x-sw-plan", planInfoFile)
                .withName(planInfo.getName())
                .build();

        // The sender is the user's call sign and the participants are the stored selectedContacts.
        // The subject comes from createMessageSubject and the second text argument is empty.
        return new MessageContext.MessageContextBuilder(MessageType.REGULAR, PriorityType.ROUTINE)
                .withParticipants(userInformation.getCallSign().getCallSignString(), selectedContacts)
                .withText(createMessageSubject(), "")
                .addAttchmentContext(attachmentContext)
                .build();
    }

    private void saveSelectedRecipients() {
        selectedContacts = getContactsController().getSelectedContacts();
    }

    /**
     * Shows up confirmation dialog for lock plan and plan sending
     */
    public void openComfirmationDialog() {
        // Only an editable plan offers the lock choice; any other plan is sent without a
        // transition. The dialog is posted through Platform.runLater so it is built on the JavaFX
        // application thread.
        if (planInfo.isEditable()) {
            Platform.runLater(() -> new LockConfirmationDialog().showConfirmation());
        } else {
            sendPlan(false);
        }
    }

    private String createMessageSubject() {
        String subject = RM.getString("PlanSendController.MessageSubject");
        String format = MessageFormat.format(subject, planInfo.getOriginator());
        // Caps the subject at 30 characters: a 42-character formatted subject keeps its first 30,
        // and a 12-character one is kept whole.
        return format.substring(0, format.length() > 30 ? 30 : format.length());
    }

    /**
     * Asks whether to lock before sending. handleCustom sends the plan as a locked order,
     * handleConfirm sends it unchanged, and handleCancel does nothing.
     */
    private class LockConfirmationDialog {

        void showConfirmation() {
            ButtonListener buttonListener = new ButtonListener() {

                @Override
                public void handleCustom() {
                    sendPlan(true);
                }

                @Override
                public void handleCancel() {
                    //Nothing to do
                }

                @Override
                public void handleConfirm() {
                    sendPlan(false);
                }
            };

            ModalDialogFrame lockDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                    buttonListener, RM.getString("LockConfirmationDialog.Title"),
                    RM.getString("LockConfirmationDialog.Message"),
                    RM.getString("LockConfirmationDialog.NoLock").toUpperCase(),
                    RM.getString("LockConfirmationDialog.Lock").toUpperCase(),
                    ConfirmDialogFactory.ConfirmDialogType.message);

            lockDialog.show();
        }
    }
}
