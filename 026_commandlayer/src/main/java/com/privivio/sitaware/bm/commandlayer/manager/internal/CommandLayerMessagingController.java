/*
 * Sends the current command layer as a classified message to chosen contacts, stores those
 * contacts in a per-user setting, and starts downloads of command layer attachments from received
 * messages. Quick send (createSendCommandLayerEvent) reads the stored names and resolves them
 * against the contacts controller, which is built once on first use. It drops names that are no
 * longer among the contacts, then either sends at once or opens the contact dialog, whose Send
 * button sends and stores the selection. The Recipients menu element opens the same dialog, but
 * its button only stores the selection. The stored setting and the single contacts controller are
 * the state that all these paths share.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.internal.R;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.contacts.ContactSelectionValidator;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.message.AttachmentContext;
import com.privivio.sitaware.bm.messaging.message.ClassifiedMessageProvider;
import com.privivio.sitaware.bm.messaging.message.MessageContext;
import com.privivio.sitaware.bm.messaging.message.MessageDispatchStatistics;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsProviderAddress;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class encapsulating the command layer messaging.
 * It contains the methods to send and download command layers.
 * It is also responsible for creating the corresponding menu elements.
 */
public class CommandLayerMessagingController {
    private static final Logger logger = LoggerFactory.getLogger(CommandLayerMessagingController.class);
    /**
     * Recipient names kept per user as a string array; the default empty array means no recipients
     * are stored, which makes quick send open the contact dialog.
     */
    private static final Setting<String[]> COMMAND_LAYER_RECIPIENTS =
            new Setting.StringArraySettingBuilder(SettingType.USER,"commandlayer.service.recipients")
                    .description("Persisted list of command layer recipient").defaultValue(new String[0]) .build();

    private final UserInformation userInformation;
    private final String attachmentType;
    private final Messaging messaging;
    private final ConfigurationService configService;
    private final CommandLayerService service;
    private final ContactsControllerFactory<? extends ProviderAddress> contactsControllerFactory;
    /**
     * Created on first use by getContactsController and reused afterwards, so a selection made in
     * one dialog stays until it is cleared or replaced.
     */
    private ContactsController contacts;

    public CommandLayerMessagingController(UserInformation userInformation, String attachmentType, Messaging messaging,
                                           ConfigurationService configService, CommandLayerService commandLayerService,
                                           ContactsControllerFactory<? extends ProviderAddress> contactsControllerFactory) {
        this.userInformation = userInformation;
        this.attachmentType = attachmentType;
        this.messaging = messaging;
        this.configService = configService;
        this.service = commandLayerService;
        this.contactsControllerFactory = contactsControllerFactory;
    }

    /**
     * Creates the "Recipients" menu element.
     */
    MenuElement getOrCreateShowContactsDialogMenuElement() {
        String label = R.R.getString("Commandlayer.Button.Recipients");
        // Each run preselects the stored recipients before showing the dialog; its confirm button
        // only stores the new selection and sends nothing.
        MenuElementAction action = () -> {
            getContactsController().setSelectedContacts(getPersistedRecipients());
            getContactsController().getContactActionDialog().showDialog(
                    R.R.getString("Commandlayer.Ok"),
                    getSaveRecipientsHandler());
        };
        return new MenuElement("recipients", label, 0, GlyphReader.instance().getGlyph('\ue90e'), SidePanelWidth.SIXTH, action);
    }

    /**
     * Returns a the current instance of {@link ContactsController}. If {@code contacts} is {@code null}
     * a new instance will first be created.
     */
    private ContactsController getContactsController() {
        // Built once with the settings, address book and chat room contact providers, in that
        // order, and a new selection validator; later calls return the same controller.
        if (contacts == null) {
            List<Class<? extends ContactsProvider>> providerClasses = new ArrayList<>();
            providerClasses.add(SettingsContactsProvider.class);
            providerClasses.add(AddressBookContactsProvider.class);
            providerClasses.add(ChatRoomContactsProvider.class);
            contacts = contactsControllerFactory.createContactsController(providerClasses, new ContactSelectionValidator(), null);
        }
        return contacts;
    }

    /**
     * Returns a {@code EventHandler} function implementation that is intended
     * to send the current command layer to the selected recipients.
     */
    private EventHandler<ActionEvent> getSendEventHandler() {
        return event -> {
            List<ProviderAddress> recipients = getContactsController().getSelectedContacts();
            // An empty selection shows an error alert and neither sends nor overwrites the stored
            // recipients.
            if (recipients.isEmpty()) {
                UIAlerts.showAlert(R.R.getString("Commandlayer.Send.Warning.Message"), UIAlerts.ALERT_TYPE.ERROR);
            } else {
                CommandLayerInfo layerInfo = service.getCurrentCommandLayer();
                sendCommandLayer(layerInfo, recipients);
                // Stored after the send attempt, even when some messages failed, so the next quick
                // send goes to the same people without a dialog.
                persistRecipients(recipients);
            }
        };
    }

    /**
     * Returns a {@code EventHandler} function implementation that is intended
     * to persist the selected recipients.
     */
    private EventHandler<ActionEvent> getSaveRecipientsHandler() {
        return event -> {
            List<ProviderAddress> recipients = getContactsController().getSelectedContacts();
            // Stores whatever is selected, an empty selection included; an empty stored list later
            // makes quick send open the dialog.
            persistRecipients(recipients);
        };
    }

    /**
     * Creates and returns the event handler for sending the current command layer.
     */
    EventHandler<ActionEvent> createSendCommandLayerEvent() {
        return event -> {
        // For example, stored names ["A", "b"] with contacts ["a"] both become settings addresses,
        // since lookup is case-sensitive. The case-insensitive clean-up then keeps A and drops b,
        // so only A receives the layer. If nothing is left, the dialog opens instead.
        List<ProviderAddress> recipients = getPersistedRecipients();
        // Clean up any removed recipients
        removeDeletedRecipients(recipients);
        // The cleaned list is used for this send only; the stored setting is not rewritten here.
        if (isRecipientsPersisted(recipients)) {
            CommandLayerInfo layerInfo = service.getCurrentCommandLayer();
            sendCommandLayer(layerInfo, recipients);
        } else {
            showSelectContactsDialog();
        }
        };
    }

    public Messaging getMessaging() {
        return messaging;
    }

    /**
     * Tries to send a command layer to the chosen recipients.
     */
    private void sendCommandLayer(CommandLayerInfo layerInfo, List<ProviderAddress> recipients) {
        try {
            // One context may yield several classified messages; each is sent on its own, so one
            // failure does not stop the rest.
            List<Message> messages = ClassifiedMessageProvider.createClassifiedMessages(
                getMessageContext(layerInfo, recipients));
            MessageDispatchStatistics sentMessagesStatistics = new MessageDispatchStatistics(
                MessageDispatchStatistics.MessageDispatchStatus.SENT);
            MessageDispatchStatistics unsentMessagesStatistics = new MessageDispatchStatistics(
                MessageDispatchStatistics.MessageDispatchStatus.NOT_SENT);

            for (Message message : messages) {
                // Receiver names are collected before sending so they can be credited to either
                // the sent or the unsent tally.
                List<String> receivers = message.getReceivers().getReceiver()
                    .stream()
                        .map(Receiver::getName)
                        .collect(Collectors.toList());
                try {
                    messaging.sendMessage(message);
                    sentMessagesStatistics.increaseMessagesNumber(1);
                    sentMessagesStatistics.addReceivers(receivers);
                } catch (Throwable ex) {
                    logger.error("Error sending command layer.", ex);
                    unsentMessagesStatistics.addReceivers(receivers);
                    unsentMessagesStatistics.increaseMessagesNumber(1);
                }
            }

            // Successes and failures are reported separately: an info alert lists the reached
            // receivers and the message count, and an error dialog lists the unreached ones, so a
            // partial send shows both.
            if (sentMessagesStatistics.hasReceivers()) {
                UIAlerts.showAlert(MessageFormat.format(R.R.getString("MessageSent.Receivers.Text"),
                    removeChatRoomTypePrefix(sentMessagesStatistics.encodeReceivers()), sentMessagesStatistics.getMessagesNumber()),
                    UIAlerts.ALERT_TYPE.INFO);
            }
            if (unsentMessagesStatistics.hasReceivers()) {
                logger.error("Error sending command layer to recipients :{}",
                        removeChatRoomTypePrefix(unsentMessagesStatistics.encodeReceivers()));

                String confirmationMessage = MessageFormat.format(R.R.getString("Commandlayer.Send.Error.Message"),
                        removeChatRoomTypePrefix(unsentMessagesStatistics.encodeReceivers()));
                ConfirmDialogFactory.getInstance().createConfirmDialog(
                        R.R.getString("Commandlayer.Send.Error.Title"),
                        confirmationMessage,
                        true,
                        false,
                        ConfirmDialogFactory.ConfirmDialogType.error)
                        .show();
            }
        } catch (IOException ex) {
            // An IOException here means no message was sent, so the error dialog names every
            // chosen recipient, joined by commas.
            logger.error("Could not create message context. Error sending command layer.", ex);
            String confirmationMessage = MessageFormat.format(R.R.getString("Commandlayer.Send.Error.Message"),
                recipients.stream()
                    .map(ProviderAddress::getName)
                    .collect(Collectors.joining(",")));
            ConfirmDialogFactory.getInstance().createConfirmDialog(
                R.R.getString("Commandlayer.Send.Error.Title"),
                confirmationMessage,
                true,
                false,
                ConfirmDialogFactory.ConfirmDialogType.error)
                .show();
        }
    }

    /**
     * Strips every chat room type value from the encoded receiver list so alerts show bare names;
     * each value goes to String.replaceAll and is therefore matched as a regular expression.
     */
    private String removeChatRoomTypePrefix(String encodedReceivers) {
        String updatedReceivers = encodedReceivers;
        for (MessagingConstants.ChatRoomType chatRoomType : MessagingConstants.ChatRoomType.values()) {
            updatedReceivers = updatedReceivers.replaceAll(chatRoomType.value(), "");
        }
        return updatedReceivers;
    }

    /**
     * Builds one IMMEDIATE COMMAND_LAYER context from the own call sign to the recipients, with
     * the layer file attached under the configured attachment type and the layer's name.
     */
    private MessageContext getMessageContext(CommandLayerInfo layerInfo, List<ProviderAddress> recipients) {
        AttachmentContext attachmentContext =
                new AttachmentContext.AttachmentContextBuilder(attachmentType, layerInfo.getFile())
                        .withName(layerInfo.getName()).build();
        return new MessageContext.MessageContextBuilder(MessageType.COMMAND_LAYER, PriorityType.IMMEDIATE)
                .withParticipants(userInformation.getCallSign().getCallSignString(), recipients)
                .withText(createMessageSubject(layerInfo), "")
                .addAttchmentContext(attachmentContext).build();
    }

    /**
     * Method that downloads attachment based on the given command layer {@link Message}.
     *
     * @param message the message
     */
    void downloadCommandLayer(Message message) {
        // A null message is rejected; a message with no attachment list is logged and ignored.
        ArgumentValidation.assertNotNull("message", message);
        if (message.getAttachments() == null || message.getAttachments().getAttachment() == null) {
            logger.error("Got request to download Command Layer, but attachments list is null");
            return;
        }

        for (Attachment attachment : message.getAttachments().getAttachment()) {
            // Only attachments whose content type equals the configured type exactly are
            // downloaded; others are skipped with a debug log, and each matching one starts its
            // own download.
            if (!attachment.getContentType().equals(attachmentType)) {
                logger.debug("Not supported attachment type. Auto-download not started. Expected: " +
                        attachmentType + ", actual: " + attachment.getContentType());
                continue;
            }
            messaging.startAttachmentDownload(attachment);
        }
    }

    private void showSelectContactsDialog() {
        // The selection is cleared on the calling thread, then the stored recipients are
        // preselected and the dialog is shown on the JavaFX application thread.
        getContactsController().clearSelection();
        Platform.runLater(() -> {
            getContactsController().setSelectedContacts(getPersistedRecipients());
            getContactsController().getContactActionDialog().showDialog(
                        R.R.getString("Commandlayer.Send"),
                        getSendEventHandler());
        });
    }

    /**
     * Checks whether any recipients are current persisted.
     */
    private boolean isRecipientsPersisted(List<ProviderAddress> recipients) {
        // Null and empty both count as no stored recipients.
        return recipients != null && !recipients.isEmpty();
    }

    /**
     * Removes any recipients that are no longer among the available contacts.
     */
    private void removeDeletedRecipients(List<ProviderAddress> recipients) {
        List<ProviderAddress> actualContacts = getContactsController().getContacts();
        // Names are compared ignoring case, so a stored name survives if any contact shares it in
        // any letter case; the list is changed in place.
        recipients.removeIf(recipient -> actualContacts.stream().noneMatch(
                contact -> contact.getName().equalsIgnoreCase(recipient.getName())));
    }

    /**
     * Gets a previous list of persisted recipients for the command layer.
     */
    private List<ProviderAddress> getPersistedRecipients() {
        // Stored names are matched to contacts by exact, case-sensitive name, and the first match
        // wins. A name with no match is kept as a settings address, so no stored name is lost, and
        // the order follows the stored array.
        List<String> names =
                Arrays.asList(configService.readSetting(COMMAND_LAYER_RECIPIENTS));
        List<ProviderAddress> recipients = new ArrayList<>(names.size());
        List<ProviderAddress> addresses = getContactsController().getContacts();
        for (String name : names) {
            ProviderAddress recipient = null;
            for (ProviderAddress address : addresses) {
                if (address.getName().equals(name)) {
                    recipient = address;
                    break;
                }
            }
            if (recipient != null) {
                recipients.add(recipient);
            } else {
                recipients.add(new SettingsProviderAddress(name));
            }
        }
        return recipients;
    }

    /**
     * Persists a list list of recipients.
     */
    private void persistRecipients(List<ProviderAddress> recipients) {
        // Only names are stored, so each recipient's address object is looked up again among the
        // contacts on the next read.
        List<String> addresses = new ArrayList<>(recipients.size());
        for (ProviderAddress address : recipients) {
            addresses.add(address.getName());
        }
        configService.writeSetting(
                COMMAND_LAYER_RECIPIENTS,
                addresses.toArray(new String[addresses.size()]));
    }

    private String createMessageSubject(CommandLayerInfo layerInfo) {
        final String subject = R.R.getString("CommandLayer.Message.Subject");
        final String format = MessageFormat.format(subject, layerInfo.getOriginator());
        // Subjects longer than 30 characters are cut to their first 30; for example, a
        // 42-character subject keeps characters 0 to 29, while a 12-character one is kept whole.
        return format.substring(0, format.length()>30 ? 30 : format.length());
    }

}
