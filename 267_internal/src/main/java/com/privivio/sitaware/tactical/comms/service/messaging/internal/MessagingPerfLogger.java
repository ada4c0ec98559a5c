package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SizeSerializer;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.AttachmentFileIds;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.internalmodel.InternalMessageDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.internalmodel.InternalMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class performance logs messages that are sent using the messaging keeping track of the amount of data sent as well as how long it took to send a
 * message.
 */
public class MessagingPerfLogger {

    private static final String loggerName = "com.privivio.sitaware.tactical.comms.service.messaging.internal.l";
    private static final String attachmentLoggerName = "com.privivio.sitaware.tactical.comms.service.messaging.internal."
            + "MessagingAttachmentPerfLogger";

    public static final String LOG_FILE_PATTERN = "%l/node%n.MessagingServer.%d.%g.log";
    public static final String MESSAGE_TYPE_CHAT = "Chat";
    public static final String MESSAGE_TYPE_CHAT_ATTACHMENT = "Chat-Attachment";

    private static final Logger logger = LoggerFactory.getLogger(loggerName);
    private static final Logger attachmentLogger = LoggerFactory.getLogger(attachmentLoggerName);
    private static final String SEPARATOR = ", ";
    /**
     * UTC and the English locale keep timestamps independent of host settings. The quoted ", "
     * puts the separator inside the timestamp, so date and time show as two comma-separated
     * fields.
     */
    private static final FastDateFormat timestampFormat = FastDateFormat.getInstance("dd-MM-yyyy', 'HH:mm:ss", TimeZone.getTimeZone("UTC"), Locale.ENGLISH);

    private static final String SEND_MESSAGE_OPERATION = "SendMessage";
    private static final String SEND_MESSAGE_INTERNAL_OPERATION = "SendMessageInternal";
    private static final String GET_MESSAGES_OPERATION = "GetMessages";
    private static final String GET_MESSAGES_SINCE_OPERATION = "GetMessagesSince";
    private static final String ADD_ATTACHMENT_OPERATION = "AddAttachment";

    /**
     * One descriptor shared by every size calculation.
     */
    private static final InternalMessageDescriptor messageDescriptor = new InternalMessageDescriptor();



    private MessagingPerfLogger() {
    }

    public static String getLoggerName() {
        return logger.getName();
    }

    public static String getAttachmentLoggerName() {
        return attachmentLogger.getName();
    }

    /**
     * Used to get the current time in ms of this platform if the performance logger is at debug level.
     * @return the current time if debug is enables otherwise 0.
     */
    public static long getStartTimeIfDebug() {
        // Returns 0 when debug is off so callers skip reading the clock; the logging methods then
        // write nothing.
        return logger.isDebugEnabled() ? SystemTimeProvider.getSystemTime() : 0;
    }

    /**
     * Logs the sending of a message.
     *
     * @param message   The {@link Message} which was sent.
     * @param startTime The start time of this operation. This value is used to emit the time used in the log.
     */
    static void logSendMessage(Message message, long startTime) {
        // All formatting, including serializing every message to size it, happens only when debug
        // is enabled.
        if (logger.isDebugEnabled()) {
            logger.debug("{}", formatSingleMessageLog(SEND_MESSAGE_OPERATION, message, startTime));
        }
    }

    /**
     * Logs the sending of a message.
     *
     * @param message   The {@link Message} which was sent.
     * @param startTime The start time of this operation. This value is used to emit the time used in the log.
     */
    public static void logSendMessageInternal(Message message, long startTime) {
        if (logger.isDebugEnabled()) {
            logger.debug("{}", formatSingleMessageLog(SEND_MESSAGE_INTERNAL_OPERATION, message, startTime));
        }
    }

    /**
     * Logs get messages operation.
     *
     * @param changeSet                  the filled {@link MessageChangeSetV2} to be logged.
     * @param startTime                  The start time of this operation. This value is used to emit the time used in the log.
     * @param receiverPasswordTuples     a map from receiver to passwords.
     * @param tokensBasedOnMissionId     a map containing tokens map to mission id's.
     */
    public static void logGetMessages(MessageChangeSetV2 changeSet, long startTime, Map<String, byte[]> receiverPasswordTuples,
                               Map<String, Long> tokensBasedOnMissionId) {
        // receiverPasswordTuples may be null; tokensBasedOnMissionId must not be.
        if (logger.isDebugEnabled()) {
            logger.debug("{}", formatLogLine(GET_MESSAGES_OPERATION, changeSet.getMessages(), startTime,
                    formatReceiverKeys(receiverPasswordTuples), formatTokens(tokensBasedOnMissionId)));
        }
    }

    /**
     * Logs get messages since operation.
     *
     * @param startTime         The start time of this operation. This value is used to emit the time used in the log.
     * @param token             the token the messages were fetched from.
     * @param networkServiceId  the network service id.
     * @param receivers         the receivers.
     * @param hasMoreData       indicates additional messages remained unfetched.
     * @param limit             maximum number of messages to be retrieved.
     * @param currentMessages   all fetched messages to be logged.
     */
    public static void logGetMessagesSince(long startTime, Long token, NetworkServiceId networkServiceId, Collection<String> receivers, boolean hasMoreData, int limit,
                                           Collection<Message> currentMessages) {
        if (logger.isDebugEnabled()) {
            logger.debug("{}",
                    formatLogLine(GET_MESSAGES_SINCE_OPERATION, currentMessages, startTime, token, networkServiceId, formatReceivers(receivers), hasMoreData, limit));
        }
    }

    /**
     * Logs the adding of an attachment.
     *
     * @param attachment   The {@link Attachment} which was sent.
     * @param fileIdString the file id of the attachment.
     */
    public static void logAddAttachment(Attachment attachment, String fileIdString) {
        if (attachmentLogger.isDebugEnabled()) {
            String attachmentId = AttachmentFileIds.getAttachmentId(fileIdString);

            // Attachment lines carry no messages, so count and size are 0. The start time is read
            // here, not passed in by the caller.
            attachmentLogger.debug("{}", formatLogLine(ADD_ATTACHMENT_OPERATION, new ArrayList<Message>(), SystemTimeProvider.getSystemTime(), attachmentId,
                    attachment.getContentType(), attachment.getDisplayName(), attachment.getFileSizeInBytes()));
        }
    }

    private static String formatTokens(Map<String, Long> tokensBasedOnMissionId) {
        StringBuilder stringBuilder = new StringBuilder();
        // Output looks like tokensBassedOnMissionId:[m1:5, m2:9]; an empty map gives
        // tokensBassedOnMissionId:[].
        stringBuilder.append("tokensBassedOnMissionId:").append("[");
        String separator = "";
        for (Map.Entry<String, Long> tokenEntry : tokensBasedOnMissionId.entrySet()) {
            stringBuilder.append(separator).append(tokenEntry.getKey()).append(":").append(tokenEntry.getValue());
            separator = SEPARATOR;
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    private static String formatSingleMessageLog(String operation, Message message, long startTime) {
        return formatLogLine(operation, Collections.singletonList(message), startTime);
    }

    /**
     * Field order is fixed: UTC timestamp, end time in epoch ms, the literal MessagingPerfLogger,
     * operation, message count, total serialized size, elapsed ms, then each extra value. E.g.
     * startTime 1000 and end time 1250 give elapsed 250.
     */
    private static String formatLogLine(String operation, Collection<Message> messages, long startTime, Object... extraValues) {
        long endTime = SystemTimeProvider.getSystemTime();
        long elapsedTimeMs = endTime - startTime;

        StringBuilder str = new StringBuilder();
        str.append(timestampFormat.format(endTime))
                .append(SEPARATOR)
                .append(endTime)
                .append(SEPARATOR)
                .append("MessagingPerfLogger")
                .append(SEPARATOR)
                .append(operation)
                .append(SEPARATOR)
                .append(messages != null ? messages.size() : 0)
                .append(SEPARATOR)
                .append(sumSerializedSize(messages))
                .append(SEPARATOR)
                .append(elapsedTimeMs);

        // Null extra values are written as "null"; a null array adds no fields.
        if (extraValues != null && extraValues.length > 0) {
            for (Object extraVal : extraValues) {
                str.append(SEPARATOR);
                str.append(extraVal);
            }
        }

        return str.toString();
    }


    /**
     * A null collection sums to 0. The total is an int.
     */
    private static int sumSerializedSize(Collection<Message> messages) {
        int sum = 0;
        if (messages != null) {
            for (Message message : messages) {
                sum += serializedSize(message);
            }
        }
        return sum;
    }

    private static int serializedSize(Message message) {
        // A fresh SizeSerializer per message; only its size is used.
        Serializer serializer = new SizeSerializer(false);
        messageDescriptor.serialize(serializer, new InternalMessage(message));
        return serializer.size();
    }

    private static String formatReceiverKeys(Map<String, byte[]> receiverPasswordTuples) {
        // Only receiver names are logged, never the password bytes; a null map logs as [].
        return formatReceivers((receiverPasswordTuples != null ? receiverPasswordTuples.keySet() : Collections.<String>emptySet()));
    }

    private static String formatReceivers(Collection<String> receivers) {
        StringBuilder str = new StringBuilder();

        str.append("[");
        if (receivers != null) {
            for (String receiver : receivers) {
                // Receivers are joined by "," without a space, e.g. [a,b], unlike the ", " between
                // fields. A length above 1 means something already follows the opening bracket.
                if (str.length() > 1) {
                    str.append(",");
                }
                str.append(receiver);
            }
        }
        str.append("]");

        return str.toString();
    }

}
