/*
 * Sends outgoing messages through the messaging service and passes incoming, removed and opened
 * messages to the plugins registered for their type and to registered listeners. A normal send
 * runs receiver, content, plugin and service checks in that order. The first check that fails
 * shows an error and stops the send, and content or plugin failures also keep the message as a
 * draft. The service gets a clone, so attachment file contents are loaded only into the copy,
 * while the send and expiry times it returns are copied back to the original before that original
 * is saved. Acknowledgements and receipts are built here and go through the same send path, and
 * service watcher callbacks set a flag that makes sends fail fast.
 */
package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.MessageSendingResponse;
import com.privivio.sitaware.bm.messaging.MessagingException;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageListener;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageOpenListener;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentController;
import com.privivio.sitaware.bm.messaging.internal.conversation.ConversationController;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageValidator;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for sending and receiving messages
 */
public class MessageControlImpl implements MessageControl, ServiceWatcherCallback {

    private static final Logger logger = LoggerFactory.getLogger(MessageControlImpl.class);
    /**
     * Prefix for attachment references that need no file content loaded before sending.
     */
    private static final String STC_PROTOCOL = "stc://";

    private final ConversationController<? extends ProviderAddress> conversationController;
    private final AttachmentController attachmentController;
    private final MessagePluginHandler messagePluginHandler;
    private final List<MessageListener> messageListeners = new ArrayList<>();
    /**
     * Stays null until setService is called; validateServerConnection rejects sends while it is
     * null.
     */
    private MessagingService service;
    private MessageValidator messageValidator;
    /**
     * Set by thresholdExceeded or serviceAvailable(false), and cleared only by
     * serviceAvailable(true); while set, sendMessageToService throws instead of calling the
     * service.
     */
    private boolean serviceUnavailable;

    public MessageControlImpl(ConversationController<? extends ProviderAddress> conversationController,
                              AttachmentController attachmentController, MessagePluginHandler messagePluginHandler) {
        this.conversationController = conversationController;
        this.attachmentController = attachmentController;
        this.messagePluginHandler = messagePluginHandler;
        // Goes through a protected method so a subclass can supply its own validator.
        createValidator();
    }

    public void setService(MessagingService service) {
        this.service = service;
    }

    protected void createValidator() {
        this.messageValidator = new MessageValidator();
    }

    /**
     * Plugins for the message type, including all-type plugins, are told first, and then every
     * listener, one message at a time.
     */
    @Override
    public void notifyPluginsForRemovedMessages(Collection<Message> messages) {
        for (Message message : messages) {
            Collection<MessagePlugin2> messagePlugins = messagePluginHandler.getPluginForType(message.getMessageType());
            for (MessagePlugin2 messagePlugin : messagePlugins) {
                messagePlugin.messageRemoved(message);
            }
            notifyMessageRemoved(message);
        }
    }

    private void notifyMessageRemoved(Message message) {
        for (MessageListener listener : messageListeners) {
            listener.messageRemoved(message);
        }
    }

    /**
     * Plugins always see a received message, but listeners are skipped for some types.
     */
    @Override
    public void notifyPluginsForReceivedMessages(Collection<Message> messages) {
        for (Message message : messages) {
            Collection<MessagePlugin2> messagePlugins = messagePluginHandler.getPluginForType(message.getMessageType());
            for (MessagePlugin2 messagePlugin : messagePlugins) {
                messagePlugin.messageReceived(message);
            }
            if (shouldNotifyMessageReceived(message)) {
                notifyMessageReceived(message);
            }
        }
    }

    /**
     * Acknowledgement, hot button and command layer messages are kept from listeners; they still
     * reach plugins.
     */
    private boolean shouldNotifyMessageReceived(Message message) {
        return !MessageType.isAcknowledgement(message.getMessageType()) &&
                !MessageType.isHotButton(message.getMessageType()) &&
                !MessageType.isCommandLayer(message.getMessageType());
    }

    private void notifyMessageReceived(Message message) {
        for (MessageListener listener : messageListeners) {
            listener.messageReceived(message);
        }
    }

    /**
     * Only plugins that also implement MessageOpenListener are told; other plugins for the type
     * are skipped.
     */
    public void notifyMessageOpened(Message message) {
        Collection<MessagePlugin2> messagePlugins = messagePluginHandler.getPluginForType(message.getMessageType());
        for (MessagePlugin2 messagePlugin : messagePlugins) {
            if (messagePlugin instanceof MessageOpenListener) {
                ((MessageOpenListener) messagePlugin).messageOpened(message);
            }
        }
    }

    /**
     * Returns true only when every check passes and the service call succeeds. Errors are shown to
     * the user rather than thrown, except for the null-message assertion.
     */
    @Override
    public boolean sendMessage(Message message) {
        ArgumentValidation.assertNotNull("message", message);
        // Each check returns true on failure, so the && chain stops at the first failure. For
        // example, a message with one receiver that fails the validator never reaches the plugins
        // or the service check, and the call returns false. Plugins run before the service null
        // check, so they can act on a message that is then refused for lack of a service.
        if (!validateReceivers(message) && !validateMessage(message) && !applyMessagePlugins(message) && !validateServerConnection()) {
            return sendMessageViaServer(message);
        } else {
            return false;
        }
    }

    /**
     * Marks the message so that reading is confirmed, then uses the normal send path.
     */
    @Override
    public boolean sendReceipt(Message message) {
        message.setConfirmRead(true);
        return sendMessage(message);
    }

    /**
     * Builds a new flash-priority acknowledgement from the own call sign back to the receipt's
     * sender, with that sender as the only receiver. It goes through sendMessage, so
     * acknowledgement plugins and all-type plugins are applied to it.
     */
    @Override
    public boolean sendAcknowledgement(Message receipt) {
        Message ackMessage = MessageUtil.createValidMessage();
        // The acknowledgement text carries the receipt's key value, which is how it points back to
        // the message it answers.
        ackMessage.setMessageText(receipt.getKey().getValue());
        // Gives the acknowledgement its own random key so it is not confused with the receipt
        // whose key it carries in its text.
        ackMessage.getKey().setValue(UUID.randomUUID().toString());
        ackMessage.setPriority(PriorityType.FLASH);
        ackMessage.setMessageType(MessageType.ACKNOWLEDGEMENT.toString());
        ackMessage.setSender(getCallSign());
        Receivers ackReceivers = new Receivers();
        Receiver receiver = new Receiver();
        receiver.setName(receipt.getSender());
        ackReceivers.getReceiver().add(receiver);
        ackMessage.setReceivers(ackReceivers);
        return sendMessage(ackMessage);
    }

    public void addMessageListener(MessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessagingListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Returns true, meaning failure, when setService has not been called yet.
     */
    private boolean validateServerConnection() {
        if (service == null) {
            handleError("Service was not available", "Error.SendMessage.ServiceNotAvailable");
            return true;
        }
        return false;
    }

    private boolean validateReceivers(Message message) {
        if (message.getReceivers().getReceiver().size() == 0) {
            handleError("No receivers defined for message", "Error.SendMessage.NoReceivers");
            return true;
        }
        return false;
    }

    /**
     * Any message the validator rejects is saved as a draft, so the user's input is kept. The
     * exceptions collected in the list are not used further.
     */
    private boolean validateMessage(Message message) {
        List<Exception> list = new LinkedList<>();
        if (!messageValidator.validate(message, list)) {
            conversationController.saveDraftMessage(message);
            handleError("Message was invalid", "Error.SendMessage.ValidationFailed");
            return true;
        }
        return false;
    }

    /**
     * Logs the text and shows a UI error for the given key; each caller returns true right after,
     * which is what ends the send chain.
     */
    private void handleError(String logMessage, String errorMessage) {
        logger.error(logMessage);
        MessagingUIUtil.showError(R.R.getString(errorMessage));
    }

    /**
     * Re-applies display name and file name on attachments that use a "file:///" reference.
     *
     * @param message the message to check
     */
    private void checkAttachmentNames(Message message) {
        if (message != null && message.getAttachments() != null) {
            for (Attachment attachment : message.getAttachments().getAttachment()) {
                String aRef = attachment.getAttachmentReference();
                if (!aRef.isEmpty() && aRef.startsWith("file:///")) {
                    attachment.setDisplayName(attachment.getDisplayName());
                    attachment.setFileName(attachment.getFileName());
                }
            }
        }
    }

    /**
     * The localized text is used as a String.format pattern filled with the remaining args, and
     * the exception goes to the log with its stack trace.
     */
    private void handleException(Exception e, String logMessage, String errorMessage, Object... args) {
        logger.error(logMessage, e);
        MessagingUIUtil.showError(String.format(R.R.getString(errorMessage), args));
    }

    /**
     * Sends without the receiver, validator and service-null checks and without loading attachment
     * files. Failures are thrown to the caller instead of shown as errors. If a plugin preempts,
     * that plugin has already saved a draft and shown its message before the exception is thrown.
     */
    public Message sendMessageDirectToServer(Message message)
            throws IllegalArgumentException, MessagingException, MessagingServiceException {
        Message newMessage;
        try {
            Message messageToSend = MessageUtil.cloneMessage(message);
            checkAttachmentNames(messageToSend);
            if (applyMessagePlugins(messageToSend)) {
                throw new MessagingServiceException("Message sending was preempted by a plugin");
            }
            newMessage = sendMessageToService(messageToSend);
        } catch (IOException | JAXBException e) {
            throw new MessagingException("Could not send message", e);
        }
        // Only the times assigned by the service are copied back, and then the original message,
        // not the sent clone, is saved.
        message.setSendTime(newMessage.getSendTime());
        message.setExpirationTime(newMessage.getExpirationTime());
        conversationController.saveMessage(message);
        return newMessage;
    }

    /**
     * Returns true only when the service accepted the clone. Any exception while preparing or
     * sending is caught, shown with the receiver list, and leads to a draft save.
     */
    private boolean sendMessageViaServer(Message message) {
        Message messageToSend = null;
        boolean errorOccurred = true;
        try {
            messageToSend = MessageUtil.cloneMessage(message);
            checkAttachmentNames(messageToSend);

            // An unreadable attachment returns false here, before the draft save and the success
            // path below.
            if (!addAttachments(messageToSend)) {
                handleError("Could not add attachments to message", "Error.AddingAttachment.Message");
                return false;
            }

            Message newMessage = sendMessageToService(messageToSend);

            // The original keeps its attachment references without file contents, but gets the
            // send and expiry times from the service's copy.
            message.setSendTime(newMessage.getSendTime());
            message.setExpirationTime(newMessage.getExpirationTime());
            errorOccurred = false;
        } catch (IllegalArgumentException e) {
            String receivers = MessageConverter.convertReceiversToString(message.getReceivers());
            handleException(e, "Could not send message", "Error.SendMessage.Title",
                    "Error.SendMessage.ValidationFailed", receivers);
        } catch (Exception e) {
            String receivers = MessageConverter.convertReceiversToString(message.getReceivers());
            handleException(e, "Could not send message", "Error.SendMessage.Title",
                    "Error.SendMessage.CouldNotSendMessage", receivers);
        }
        // errorOccurred starts as true and is cleared only after a successful service call, so
        // every caught exception ends here.
        if (errorOccurred) {
            conversationController.saveDraftMessage(message);
        }
        // On success the original message is saved; a failure to save is reported separately and
        // does not change the true result.
        if (messageToSend != null && !errorOccurred) {
            updateUiModel(message);
        }
        return !errorOccurred;
    }

    private Message sendMessageToService(Message messageToSend) throws MessagingServiceException {
        if (serviceUnavailable) {
            throw new MessagingServiceException("Messaging Service is unavailable - Check network connection");
        } else {
            return service.sendMessage(messageToSend);
        }
    }

    /**
     * Save failures are shown to the user and not rethrown, so a sent message still counts as
     * sent.
     */
    private void updateUiModel(Message messageToSend) {
        try {
            conversationController.saveMessage(messageToSend);
        } catch (Exception e) {
            handleException(e, "Failed save sent message: ",
                    "Error.SavingMessage.Title",
                    "Error.SendMessage.CouldNotSaveSentMessage");
        }
    }

    /**
     * Loads file contents into the clone's attachments according to the reference prefix. A
     * reference with no known prefix only logs a warning and still counts as success; the first IO
     * failure stops the loop and returns false.
     */
    private boolean addAttachments(Message messageToSend) {
        Attachments attachments = messageToSend.getAttachments();
        if (attachments == null) {
            //No attachments to add
            return true;
        }
        for (Attachment attachment : messageToSend.getAttachments().getAttachment()) {
            try {
                if (attachment.getAttachmentReference().startsWith("file:///")) {
                    //This is a filesystem reference
                    String reference = attachment.getAttachmentReference().substring("file:///".length());
                    attachment.setFile(attachmentController.getAttachmentStorage().readAttachment(reference));
                } else if (attachment.getAttachmentReference().startsWith("pstorage")) {
                    //This is a product storage reference
                    attachment.setFile(attachmentController.getAttachmentStorage().readAttachment(attachment.getAttachmentReference()));
                } else if (attachment.getAttachmentReference().startsWith(STC_PROTOCOL)) {
                    //This is a stc reference, no file need to be added.
                } else {
                    //reference must have unsupported format. Log an appropriate error message.
                    logger.warn("Attachment '" + attachment.getDisplayName() + "' does not use the required prefix in the reference: " + attachment.getAttachmentReference());
                }
            } catch (IOException e) {
                logger.error("Error accessing " + attachment.getAttachmentReference(), e);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getCallSign() {
        return MessagingCallSign.getOwnCallSign().getCallSignString();
    }

    /**
     * Returns true on the first plugin that preempts sending; later plugins are not asked.
     * All-type plugins are asked before type-specific ones. The message is saved as a draft and
     * the plugin's text is shown.
     */
    @Override
    public boolean applyMessagePlugins(Message message) {
        Collection<MessagePlugin2> messagePlugins = messagePluginHandler.getPluginForType(message.getMessageType());
        for (MessagePlugin2 messagePlugin : messagePlugins) {
            MessageSendingResponse response = messagePlugin.sendingMessage(message);
            if (response.isPreemptSending()) {
                conversationController.saveDraftMessage(message);
                MessagingUIUtil.showError(response.getMessage());
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the service unavailable until serviceAvailable(true) is called.
     */
    public void thresholdExceeded() {
        this.serviceUnavailable = true;
    }

    @Override
    public void serviceAvailable(boolean available) {
        this.serviceUnavailable = !available;
    }
}
