/*
 * Turns messaging operations into readable audit entries and writes them through one shared
 * default event logger, each tagged with the same service name. describeMessage renders a message
 * as multi-line, tab-indented text, and describeChangeSet builds on it by describing every message
 * in a change set. The sent-message and change-set entry points catch any exception and report it
 * to the SLF4J logger, so a failed audit entry does not reach the caller. The attachment,
 * chat-room and download entry points call the event logger directly and let its exceptions
 * through.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.privivio.sitaware.framework.eventlogging.EventLogger;
import com.privivio.sitaware.framework.eventlogging.EventLoggerFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The audit logger logs basic information about operations invoked by the API.
 * 
 *
 */
public class AuditLogger {
    private final static Logger logger = LoggerFactory.getLogger(AuditLogger.class);
    /**
     * Obtained once when the class initialises and shared by every static method.
     */
    private final static EventLogger eventLogger = EventLoggerFactory.getDefaultEventLogger();

    private final static String serviceName = "STC Messaging Service";

    /**
     * Shared by the delete, deletion-failed and resurrect entries, so those details use the same
     * format.
     */
    public static final String chatRoomPrefix = "Chat Room: ";

    public static void logMessageSent(Message message) {
        try {
            // The "\t" argument puts every detail line one tab deeper than the audit entry itself.
            eventLogger.infoAudit(serviceName, "Send Message", describeMessage("\t", message), "Message Sent.");
        } catch (Exception e) {
            // The failure is only logged, so sending the message goes on even if auditing fails.
            logger.error("Failed logging event", e);
        }
    }

    /**
     * The result starts with a newline, so the first field begins on its own line, and each line
     * is prefixed by tab. Attachment lines add one or two more tabs. For example, tab "\t" gives
     * "\tSender: X" and "\t\t\tName: Y".
     */
    private static String describeMessage(String tab, Message message) {
        StringBuilder builder = new StringBuilder();

        builder.append("\n").append(tab).append("Sender: ").append(message.getSender()).append("\n");

        builder.append(tab).append("Recipients: ");
        List<Receiver> recipients = message.getReceivers().getReceiver();
        // A separator is written before every name except the first, so recipients A, B and C give
        // "A, B, C". An empty list leaves "Recipients: " with nothing after it.
        for (int i = 0; i < recipients.size(); i++) {
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(recipients.get(i).getName());
        }
        builder.append("\n");

        builder.append(tab).append("Message Type: ").append(message.getMessageType()).append("\n");
        // Unlike the other fields, which StringBuilder prints as "null", the priority is
        // dereferenced with toString, so a null priority throws here.
        builder.append(tab).append("Message Precedence: ").append(message.getPriority().toString()).append("\n");
        builder.append(tab).append("Confirm Read: ").append(message.isConfirmRead()).append("\n");
        builder.append(tab).append("Message Text: ").append(message.getMessageText()).append("\n");

        builder.append(tab).append("Attachments:").append("\n");
        // With a null or empty attachment list the text ends at "No Attachments." with no trailing
        // newline.
        if (message.getAttachments() == null || message.getAttachments().getAttachment().isEmpty()) {
            builder.append(tab).append("\tNo Attachments.");
            return builder.toString();
        }

        List<Attachment> attachments = message.getAttachments().getAttachment();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment a = attachments.get(i);

            // Indexes start at zero, so the first attachment is labelled "Attachment 0:".
            builder.append(tab).append("\tAttachment ").append(i).append(":").append("\n");
            builder.append(tab).append("\t\tName: ").append(a.getDisplayName()).append("\n");
            builder.append(tab).append("\t\tFile Name: ").append(a.getFileName()).append("\n");
            builder.append(tab).append("\t\tFile Type: ").append(a.getContentType()).append("\n");
            builder.append(tab).append("\t\tFile Size: ").append(a.getFileSizeInBytes()).append("\n");
            builder.append(tab).append("\t\tFile Reference: ").append(a.getAttachmentReference()).append("\n");
        }

        return builder.toString();
    }

    public static void logChangeSet(String operationName, long changeToken, Collection<String> updateReceivers, MessageChangeSetV2 changeSet) {
        try {
            // A change set with no messages writes nothing, even if it lists unauthorised chat
            // rooms.
            if (changeSet.getMessages().isEmpty()) {
                // No messages in changeset, nothing to log.
                return;
            }

            StringBuilder serviceUsers = new StringBuilder();
            // The separator is appended only when another receiver follows: receivers "a" and "b"
            // give "a, b", and an empty collection gives an empty string.
            for (Iterator<String> it = updateReceivers.iterator(); it.hasNext(); ) {
                String next = it.next();

                serviceUsers.append(next);
                if (it.hasNext()) {
                    serviceUsers.append(", ");
                }
            }

            String changeSetDescription = describeChangeSet(changeSet);

            // The change token and receivers go in the detail field, and the full change-set text
            // goes in the description.
            eventLogger.infoAudit(serviceName, operationName, "Change Token: " + changeToken + ", receivers: " + serviceUsers.toString(), changeSetDescription);

        } catch (Exception e) {
            logger.error("Failed audit logging.", e);
        }
    }

    private static String describeChangeSet(MessageChangeSetV2 changeSet) {
        StringBuilder builder = new StringBuilder();

        // This is the token stored inside the change set, separate from the changeToken argument,
        // which is logged in the detail field.
        builder.append("\n\tToken : ").append(changeSet.getMessagingToken()).append("\n");

        builder.append("\tUnauthorized Chatrooms: ");
        for (Iterator<ChatRoom> it = changeSet.getUnauthorisedChatRooms().iterator(); it.hasNext(); ) {
            ChatRoom chatRoom = it.next();
            builder.append(chatRoom.getName());
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("\n");

        List<Message> messages = changeSet.getMessages();
        // The message count comes first, then each message description followed by a blank line.
        builder.append("\tMessages: ").append(messages.size()).append(" message(s)\n");
        for (Message m : messages) {
            builder.append(describeMessage("\t", m));
            builder.append("\n\n");
        }

        return builder.toString();
    }

    public static void logAttachmentDownloaded(Attachment attachment, boolean dataReceived) {
        // The outcome text depends on dataReceived: "Attachment fetched." or "No data available.".
        eventLogger.infoAudit(serviceName, "Attachment downloaded.",
                "Attachment Name: " + attachment.getDisplayName() + ", Attachment Filename: " + attachment.getFileName() + ", Attachment Reference: " + attachment.getAttachmentReference(),
                dataReceived ? "Attachment fetched." : "No data available.");
    }

    public static void logChatRoomCreated(ChatRoom newChatRoom) {
        // Only whether a password is set is recorded, never its value.
        eventLogger.infoAudit(serviceName, "Create Chat Room", "Chat Room Name: " + newChatRoom.getName() + ", Password Protected: " + (newChatRoom.getPassword() != null), "Chat room created.");
    }

    public static void logChatRoomDeleted(ChatRoom chatRoom) {
        eventLogger.infoAudit(serviceName, "Delete Chat Room", chatRoomPrefix + chatRoom.getName(), "Chat Room Deleted.");
    }

    public static void logChatRoomDeletionFailed(ChatRoom chatRoom) {
        // This uses the same operation name as a successful deletion, so only the outcome text
        // tells them apart.
        eventLogger.infoAudit(serviceName, "Delete Chat Room", chatRoomPrefix + chatRoom.getName(), "Chat Room Deletion failed due to wrong password provided.");
    }

    public static void logDownloadStarted(String attachmentReference) {
        eventLogger.infoAudit(serviceName, "Start Download", "File Reference: " + attachmentReference, "Download initiated.");
    }

    public static void logChatRoomResurrected(String chatRoomName) {
        eventLogger.infoAudit(serviceName, "Resurrect Chat Room", chatRoomPrefix + chatRoomName, "Chat Room resurrected");
    }
}
