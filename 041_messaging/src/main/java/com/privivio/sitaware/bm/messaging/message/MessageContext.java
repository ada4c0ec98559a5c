package com.privivio.sitaware.bm.messaging.message;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Context creating holder object for the message to be sent.
 *
 */
public class MessageContext {

    private MessageType messageType;
    private PriorityType priorityType;
    private String sender;
    private List<ProviderAddress> recipients;
    private List<AttachmentContext> attachmentContexts;
    private String subject;
    private String content;

    /**
     * Returns the message type.
     *
     * @return the message type
     */
    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Returns the priority type.
     *
     * @return the priority type
     */
    public PriorityType getPriorityType() {
        return priorityType;
    }

    /**
     * Returns the sender of the message.
     *
     * @return the sender of the message.
     */
    public String getSender() {
        return sender;
    }

    /**
     * Returns the list of recipients of the message.
     *
     * @return the list of recipients of the message.
     */
    public List<ProviderAddress> getRecipients() {
        return recipients;
    }

    /**
     * Returns the list of attachment context for the attachment files.
     *
     * @return the list of attachment context for the attachment files.
     */
    public List<AttachmentContext> getAttachmentContexts() {
        return attachmentContexts;
    }

    /**
     * Returns the subject of the message.
     *
     * @return the subject of the message.
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Returns the content of the message.
     *
     * @return the content of the message.
     */
    public String getContent() {
        return content;
    }

    /**
     * The constructor requires type and priority. build does not check that withParticipants was
     * called; sender and recipients are validated only when messages are created.
     */
    public static class MessageContextBuilder {

        private MessageContext messageContext;

        /**
         * @param messageType the type of the message
         * @param priorityType the priority type
         */
        public MessageContextBuilder(MessageType messageType, PriorityType priorityType) {
            ArgumentValidation.assertNotNull("Message Type", messageType);
            ArgumentValidation.assertNotNull("Priority Type", priorityType);
            this.messageContext = new MessageContext();
            this.messageContext.messageType = messageType;
            this.messageContext.priorityType = priorityType;
        }

        /**
         * Sets the sender and recipients of the message.
         *
         * @param sender of the message
         * @param recipients of the message
         * @return this context builder
         */
        public MessageContextBuilder withParticipants(String sender, List<ProviderAddress> recipients) {
            // Only null is rejected here. An empty sender is rejected later, in
            // ClassifiedMessageProvider.
            ArgumentValidation.assertNotNull("Sender", sender);
            ArgumentValidation.assertNonEmpty("Recipients", recipients);
            this.messageContext.sender = sender;
            // The caller's list is stored by reference. Message creation removes classified
            // recipients from it, so the caller sees those removals.
            this.messageContext.recipients = recipients;
            return this;
        }

        /**
         * Sets the subject and content of the message.
         *
         * @param subject of the message
         * @param content of the message
         * @return this context builder
         */
        public MessageContextBuilder withText(String subject, String content) {
            // Both values may be null and are copied unchecked into the message.
            this.messageContext.subject = subject;
            this.messageContext.content = content;
            return this;
        }

        /**
         * Adds attachment context to the message. The attachment list is
         * created on first use.
         *
         * @return this context builder
         */
        public MessageContextBuilder addAttchmentContext(AttachmentContext attachmentContext) {
            // The list stays null until the first attachment, so a context without attachments
            // returns null from getAttachmentContexts.
            if (this.messageContext.getAttachmentContexts() == null) {
                this.messageContext.attachmentContexts = new ArrayList<>();
            }
            this.messageContext.attachmentContexts.add(attachmentContext);
            return this;
        }

        /**
         * Returns the created message context.
         *
         * @return the created message context.
         */
        public MessageContext build() {
            // Returns the same instance each time, so later builder calls still change an already
            // built context.
            return this.messageContext;
        }
    }
}
