/*
 * Turns a MessageContext into one or more Message objects, grouped by recipient classification.
 * createClassifiedMessages validates the context first. getClassifiedRecipients then moves each
 * recipient that has a classification id out of the context's recipient list and into a map keyed
 * by that id. Each map entry becomes one message, and any recipients left over become one more
 * message with a null classification. createMessage fills every message the same way from the
 * context, and createAttachments reads each attached file fully into memory.
 */
package com.privivio.sitaware.bm.messaging.message;

import com.privivio.sitaware.bm.messaging.classification.Classified;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class provides helper method for creating classified messages from
 * message context.
 *
 */
public class ClassifiedMessageProvider {

    /**
     * Wrap MessageContext and create classified messages.
     *
     * @param input message context
     * @return Collection of classified Messages
     * @throws IOException if cannot get attachment file
     */
    public static List<Message> createClassifiedMessages(MessageContext input) throws IOException {
        // Runs before the recipients are split, so a context with no sender, no recipients, no
        // type or no priority is rejected before any message is built.
        isMessageContextCompliant(input);
        List<Message> messages = new ArrayList<>();
        List<ProviderAddress> recipients = input.getRecipients();
        // The map is filled by removing entries from this same list, which is the context's own
        // list, so afterwards recipients holds only unclassified addresses. Example: A (id 2), B
        // (no classification), C (id 2) gives {2: [A, C]} and leaves [B].
        Map<Integer, List<ProviderAddress>> classifiedRecipientsMap = getClassifiedRecipients(recipients);
        // create classified messages
        if (!classifiedRecipientsMap.isEmpty()) {
            // One message is made per distinct classification id. HashMap iteration means the
            // order of these messages is not fixed.
            for (Integer classification : classifiedRecipientsMap.keySet()) {
                messages.add(createMessage(input, classifiedRecipientsMap.get(classification), classification));
            }
        }
        // collect all unclassified recipients in one message
        if (!recipients.isEmpty()) {
            // Runs only when some recipient had no classification id. With the example above, this
            // adds a second message for B. If every recipient is classified, no unclassified
            // message is made.
            messages.add(createMessage(input, recipients, null));
        }
        return messages;
    }

    /**
     * Wrapping classification and corresponding recipients to a
     * HashMap.<Classification, Recipients>
     * Classified recipients are removed from the given list.
     *
     * @return Classification Map for the recipients
     */
    private static Map<Integer, List<ProviderAddress>> getClassifiedRecipients(List<ProviderAddress> recipients) {
        Map<Integer, List<ProviderAddress>> classifiedRecipientsMap = new HashMap<>();
        Iterator<ProviderAddress> recipientsIt = recipients.iterator();
        while (recipientsIt.hasNext()) {
            ProviderAddress recipient = recipientsIt.next();
            if (recipient instanceof Classified) {
                // A Classified recipient whose classification, or its id, is null stays in the
                // list and goes into the unclassified message.
                Integer classification = ((Classified) recipient).getClassification() != null ? ((Classified) recipient).getClassification().getClassificationId() : null;
                if (classification != null) {
                    if (!classifiedRecipientsMap.containsKey(classification)) {
                        classifiedRecipientsMap.put(classification, new ArrayList<>());
                    }
                    classifiedRecipientsMap.get(classification).add(recipient);
                    // Removal goes through the iterator so the loop can keep walking the list. The
                    // caller's list must support remove: Iterator.remove is optional and throws
                    // UnsupportedOperationException on an unmodifiable list.
                    recipientsIt.remove();
                }
            }
        }
        return classifiedRecipientsMap;
    }

    /**
     * Wrap MessageContext and create message.
     *
     * @param input message context
     * @return Message object
     */
    private static Message createMessage(MessageContext input, List<ProviderAddress> recipients, Integer classification) throws IOException {
        ObjectFactory factory = new ObjectFactory();
        Message message = factory.createMessage();

        /**
         * Add Message key *
         */
        MessageKey messageKey = factory.createMessageKey();
        // Each message gets its own random UUID key, so messages split from one context never
        // share a key.
        messageKey.setValue(UUID.randomUUID().toString());
        message.setKey(messageKey);

        /**
         * Add message type *
         */
        message.setMessageType(input.getMessageType().toString());

        /**
         * Add message priority *
         */
        message.setPriority(input.getPriorityType());

        /**
         * Add message sender *
         */
        message.setSender(input.getSender());

        /**
         * Add message receivers *
         */
        message.setReceivers(createMessageReceivers(recipients));

        /**
         * Add message subject *
         */
        message.setSubject(input.getSubject());

        /**
         * Add message text *
         */
        message.setMessageText(input.getContent());

        /**
         * Add message classification *
         */
        message.setExtension(MessageUtil.getMessageExtensionPoint(classification));

        /**
         * Add attachments *
         */
        message.setAttachments(createAttachments(input));
        return message;
    }

    /**
     * Validate Message Context info.
     */
    private static void isMessageContextCompliant(MessageContext context) {
        // The sender must be non-null and non-empty, and the recipient list must be non-empty.
        ArgumentValidation.assertNotNullOrEmpty("Message sender", context.getSender());
        ArgumentValidation.assertNonEmpty("Message recipients", context.getRecipients());
        ArgumentValidation.assertNotNull("Message type", context.getMessageType());
        ArgumentValidation.assertNotNull("Priority type", context.getPriorityType());
    }

    /**
     * Create the message receivers.
     *
     * @return the receivers object
     */
    private static Receivers createMessageReceivers(List<ProviderAddress> recipients) {
        // Every recipient is reduced to a Receiver carrying only its name.
        ObjectFactory factory = new ObjectFactory();
        Receivers receiversList = factory.createReceivers();
        for (ProviderAddress recipient : recipients) {
            Receiver receiver = factory.createReceiver();
            receiver.setName(recipient.getName());
            receiversList.getReceiver().add(receiver);
        }
        return receiversList;
    }

    /**
     * Convert attachment context to declared attachments.
     *
     * @return Attachments object containing attached file and info
     * @throws IOException by Files utils
     */
    private static Attachments createAttachments(MessageContext context) throws IOException {
        // exit if no attachments
        if (context.getAttachmentContexts() == null || context.getAttachmentContexts().isEmpty()) {
            // When there are no attachments the message gets null rather than an empty Attachments
            // object.
            return null;
        }
        ObjectFactory factory = new ObjectFactory();
        Attachments attachments = factory.createAttachments();
        for (AttachmentContext attachmentContext : context.getAttachmentContexts()) {
            // Each attachment context must carry a file, even though the builder already required
            // one.
            ArgumentValidation.assertNotNull("Attachment file", attachmentContext.getAttachedFile());
            Attachment attachment = factory.createAttachment();
            attachment.setDisplayName(attachmentContext.getDisplayName());
            attachment.setContentType(attachmentContext.getAttachmentType());
            // Date, name and size are read from the file when the message is built, not when the
            // context was created. File.lastModified and File.length return 0 for a missing file.
            attachment.setFileDate(MessageUtil.convertDate(new Date(attachmentContext.getAttachedFile().lastModified())));
            attachment.setFileName(attachmentContext.getAttachedFile().getName());
            attachment.setFileSizeInBytes(attachmentContext.getAttachedFile().length());
            attachment.setAttachmentReference("file:///" + attachmentContext.getAttachedFile().getAbsolutePath());
            // read file
            attachment.setFile(Files.readAllBytes(Paths.get(attachmentContext.getAttachedFile().getAbsolutePath())));
            // Attachments keep the order of the context's list, and every message made from one
            // context gets its own copy of all of them.
            attachments.getAttachment().add(attachment);
        }

        return attachments;
    }
}
