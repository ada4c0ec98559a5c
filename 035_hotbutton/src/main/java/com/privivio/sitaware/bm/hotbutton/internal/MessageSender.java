/*
 * Builds and sends hot-button messages. A descriptor's message becomes one Message for each
 * recipient classification plus one for recipients without a classification. Each is sent through
 * Messaging and then passed to the CCM relay when the descriptor configures one. Subject and body
 * get call sign, position and time substituted, and each message also carries these values as
 * custom attributes. A descriptor without a message skips Messaging and only triggers the relay.
 * After sending, the listener list given through setListenerList is notified; position-service
 * access is synchronized on this object so that it can be swapped while sends run.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonMessage;
import com.privivio.sitaware.admin.core.api.model.hotbutton.MessagePriorityType;
import com.privivio.sitaware.admin.core.api.model.hotbutton.MessageRecipient;
import com.privivio.sitaware.bm.hotbutton.HotButtonListener;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.MessagingException;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * Sends messages for the Application.
 */
public class MessageSender {

    /**
     * Placeholders replaced by replaceTokens as literal text rather than as regular expressions;
     * every occurrence in the subject or body is replaced.
     */
    private static final String CALLSIGN_TOKEN = "%CALLSIGN%";
    private static final String POSITION_TOKEN = "%POSITION%";
    private static final String DTG_TOKEN = "%DTG%";

    private final ObjectFactory objectFactory;
    private final CustomAttributesEncoderDecoder encoderDecoder;
    private final CcmTransportController ccmTransport;

    /**
     * Volatile so that other threads see the latest references; only positionService is reassigned
     * after construction, through setPositionService.
     */
    private volatile Messaging messaging;
    private volatile UserInformation userInformation;
    private volatile PositionService positionService;
    private volatile GeoTools geoTools;
    private volatile ApplicationSettingsComponent applicationSettings;
    /**
     * Null until setListenerList is called, in which case notification is skipped; the caller's
     * list itself is kept, so the caller's later changes to it apply to the next send.
     */
    private List<HotButtonListener> listeners;

    /**
     * ccmTransport and applicationSettings are stored without null checks; applicationSettings is
     * read on every token replacement through convertDtg. The position service starts null, so no
     * position is available until setPositionService is called.
     */
    public MessageSender(CcmTransportController ccmTransport, Messaging messaging, UserInformation userInformation,
            GeoTools geoTools, ApplicationSettingsComponent applicationSettings) {
        this.ccmTransport = ccmTransport;
        ArgumentValidation.assertNotNull("messaging", messaging);
        ArgumentValidation.assertNotNull("userInformation", userInformation);
        ArgumentValidation.assertNotNull("geoTools", geoTools);
        this.messaging = messaging;
        this.userInformation = userInformation;
        this.geoTools = geoTools;
        this.applicationSettings = applicationSettings;

        objectFactory = new ObjectFactory();
        encoderDecoder = new CustomAttributesEncoderDecoder(objectFactory);
    }

    /**
     * Set a position service.
     *
     * @param positionService Set a position service. Can be null in which case
     * no position is available.
     */
    public synchronized void setPositionService(PositionService positionService) {
        this.positionService = positionService;
    }

    /**
     * Returns the messages that were built, or null when the descriptor has no message. Each
     * message goes to Messaging before the relay; an exception from either stops the loop, so
     * earlier messages stay sent and listeners are not notified.
     */
    public List<Message> sendMessages(HotButtonDescriptor hotButtonDescriptor) 
            throws MessagingException, MessagingServiceException {
        List<Message> messages = null;
        if (hotButtonDescriptor.getMessage() != null) {
            messages = createMessages(hotButtonDescriptor.getMessage());

            //Send object on the service
            for (Message message : messages) {
                messaging.sendMessage(message);
                triggerCCMTransmissionTask(hotButtonDescriptor, message);
            }
        } else {
            // The relay gets a null message here, and triggerCCMTransmissionTask then requires a
            // current fix if the relay is set to send the own position.
            triggerCCMTransmissionTask(hotButtonDescriptor, null);
        }
        fireNotifyListener(hotButtonDescriptor);
        return messages;
    }

    private void fireNotifyListener(HotButtonDescriptor hotButtonDescriptor) {
        if (listeners != null) {
            for (HotButtonListener listener : listeners) {
                listener.hotButtonMessageSend(hotButtonDescriptor);
            }
        }
    }

    /**
     * Does nothing when no relay transport is configured. A current fix is required only when
     * there is no message and the relay sends the own position; with a message, the relay goes
     * ahead even without a fix.
     */
    private void triggerCCMTransmissionTask(HotButtonDescriptor hotButtonDescriptor, Message message) {
        if (hotButtonDescriptor.getRelayTransport() != null) {
            Position position = getPosition();
            // If no fix, throw unable to send.
            if (hotButtonDescriptor.getMessage() == null 
                    && hotButtonDescriptor.getRelayTransport().isSendOwnPosition()
                    && position == null) {
                // Propagates out of sendMessages; SendMessageAction catches this type to show the
                // no-position alert.
                throw new CcmTransportController.CcmNoPositionException(
                        "Unable to send own position from hot button. No valid position");
            }
            ccmTransport.trySend(hotButtonDescriptor.getRelayTransport(), message);
        }
    }

    /**
     * Example: recipients A and B with classification 1, C with 2 and D with none give three
     * messages: {A,B} with 1, {C} with 2 and {D} with null. The order of the classified groups
     * comes from the HashMap built by groupingBy and is not fixed; the unclassified message is
     * added last. An empty recipient list gives an empty result, so sendMessages sends nothing and
     * triggers no relay, but it still notifies listeners.
     */
    private List<Message> createMessages(HotButtonMessage hotButtonMessage) {

        Collection<MessageRecipient> messageRecipients = hotButtonMessage.getMessageRecipients();

        // Get all receivers with classification
        Collection<MessageRecipient> classifiedRecipients = messageRecipients.stream().
                filter(recipient -> recipient.getClassification() != null).collect(Collectors.toList());

        //Get all receivers without classification
        Collection<MessageRecipient> unclassifiedRecipients = CollectionUtils.subtract(messageRecipients, classifiedRecipients);

        //Create a map of classification and receivers
        Map<Integer, List<MessageRecipient>> classifiedRecipientsGroup = classifiedRecipients.stream().
                collect(Collectors.groupingBy(MessageRecipient::getClassification));

        //Create list of messages  
        List<Message> messages = new ArrayList<>();

        //Create messages for each group of classification
        if (classifiedRecipientsGroup != null && !classifiedRecipientsGroup.isEmpty()) {
            // groupingBy only creates non-empty groups, so each classified message has at least
            // one receiver.
            messages = classifiedRecipientsGroup.entrySet().stream().
                    map(entry -> createMessage(hotButtonMessage, entry.getValue(), entry.getKey()))
                    .collect(Collectors.toList());
        }

        //Create one message for unclassified receivers
        if (!unclassifiedRecipients.isEmpty()) {
            // All recipients without a classification share one message, and the null
            // classification is passed on to the extension point.
            messages.add(createMessage(hotButtonMessage, unclassifiedRecipients, null));
        }
        return messages;
    }

    private Message createMessage(HotButtonMessage hotButtonMessage,
            Collection<MessageRecipient> recipients, Integer classification) {

        //Create message object
        Message message = objectFactory.createMessage();

        //Create and set message key
        MessageKey messageKey = objectFactory.createMessageKey();
        // A new random key for each message, so the messages from one button press all have
        // different keys.
        messageKey.setValue(UUID.randomUUID().toString());
        message.setKey(messageKey);

        //Set message type
        message.setMessageType(MessageType.HOT_BUTTON.toString());

        //Set message priority
        message.setPriority(getPriorityType(hotButtonMessage.getMessagePriority()));

        //Set message sender
        message.setSender(userInformation.getCallSign().getCallSignString());

        //Receivers list
        Receivers receiversList = objectFactory.createReceivers();

        //Set message receivers
        for (MessageRecipient recipient : recipients) {
            // Only the recipient's name is copied; a receiver is added for each recipient,
            // duplicates included.
            Receiver receiver = objectFactory.createReceiver();
            receiver.setName(recipient.getName());

            //Add to receivers list
            receiversList.getReceiver().add(receiver);
        }
        message.setReceivers(receiversList);

        //Set message subject
        message.setSubject(replaceTokens(hotButtonMessage.getMessageSubject()));

        //Set message body,
        message.setMessageText(replaceTokens(hotButtonMessage.getMessageContents()));

        //Set message attachments,
        message.setAttachments(objectFactory.createAttachments());

        //Set message position and call sign data.
        ArrayOfCustomAttributes arrayOfCustomAttributes = objectFactory.createArrayOfCustomAttributes();

        //Position.
        CustomAttributeEntry positionCustomAttributeEntry = encoderDecoder.encodePosition(getPosition());
        // A null result from the encoder leaves that attribute out. This attribute uses
        // getPosition and so needs a current fix, while the %POSITION% text uses the last known
        // position even without one.
        if (positionCustomAttributeEntry != null) {
            arrayOfCustomAttributes.getCustomAttributeEntry().add(positionCustomAttributeEntry);
        }

        //Call sign.
        CustomAttributeEntry callSignCustomAttributeEntry = encoderDecoder.encodeCallSign(getCallSign());
        if (callSignCustomAttributeEntry != null) {
            arrayOfCustomAttributes.getCustomAttributeEntry().add(callSignCustomAttributeEntry);
        }

        //Datetime.
        CustomAttributeEntry dateTimeCustomAttributeEntry = encoderDecoder.encodeDateTime(getDateTime());
        if (dateTimeCustomAttributeEntry != null) {
            arrayOfCustomAttributes.getCustomAttributeEntry().add(dateTimeCustomAttributeEntry);
        }

        message.setArrayOfCustomAttributes(arrayOfCustomAttributes);

        // classification is null for the message of unclassified recipients.
        message.setExtension(MessageUtil.getMessageExtensionPoint(classification));

        return message;
    }

    /**
     * @return valid position or null.
     */
    private synchronized Position getPosition() {
        // Returns a position only while the service reports FIX_AVAILABLE. Being synchronized with
        // setPositionService keeps the service from being swapped between the null check and the
        // reads.
        Position position = null;
        if (positionService != null && positionService.getStatus() == PositionStatus.FIX_AVAILABLE) {
            position = positionService.getPosition();
        }

        return position;
    }

    /**
     * @return last position or null, if one has never been set.
     */
    private synchronized Position getLastKnownPosition() {
        // Ignores the service status, so it can return an older position when no fix is currently
        // available.
        return positionService == null ? null : positionService.getPosition();
    }

    /**
     * @return current call sign or null
     */
    private String getCallSign() {
        String callSign = null;
        // The constructor rejects a null userInformation, so this branch is always taken.
        if (userInformation != null) {
            callSign = userInformation.getCallSign().getCallSignString();
        }
        return callSign;
    }

    /**
     * Get system time
     *
     * @return system time
     */
    private long getDateTime() {
        // Read separately for the subject, the body and the date-time attribute, so these values
        // can differ slightly within one message.
        return SystemTimeProvider.getTime();
    }

    /**
     * Convert MessagePriorityType to PriorityType
     *
     * @param messagePriorityType Message priority type.
     *
     * @return The Priority type.
     */
    private PriorityType getPriorityType(MessagePriorityType messagePriorityType) {
        PriorityType priorityType;

        // A null priority makes this switch throw NullPointerException. Any constant not listed
        // throws IllegalArgumentException, which stops building all of the descriptor's messages.
        switch (messagePriorityType) {
            case ROUTINE:
                priorityType = PriorityType.ROUTINE;
                break;
            case PRIORITY:
                priorityType = PriorityType.PRIORITY;
                break;
            case IMMEDIATE:
                priorityType = PriorityType.IMMEDIATE;
                break;
            case FLASH:
                priorityType = PriorityType.FLASH;
                break;
            default:
                throw new IllegalArgumentException("Unknown message priority type");
        }

        return priorityType;
    }

    /**
     * Resolves all three tokens even when the text contains none of them; a null subject or body
     * throws NullPointerException from replace. Example: "Contact at %POSITION%" with no position
     * service becomes "Contact at " followed by the noPositionAvailable resource text.
     */
    private String replaceTokens(String str) {
        String tempStr;

        // %CALLSIGN%
        // Get user's callsign and replace callsign token.
        String callSign = getCallSign();
        // Fallback resource text for when no call sign is available.
        tempStr = str.replace(CALLSIGN_TOKEN,
                callSign != null ? callSign : R.R.getString(R.string.noCallSignAvailable, "[Unknown]"));

        // %POSITION%
        // Get user's current position and replace positition token.
        // use most recent position.
        String positionString = null;
        // Uses the last known position regardless of fix status, so the text can show a position
        // even when the position attribute is left out.
        Position position = getLastKnownPosition();
        if (position != null) {
            // Only latitude and longitude are used; the text format comes from geoTools.
            GisPoint gisPoint = new GisPoint(position.getLatitude(), position.getLongitude());
            positionString = geoTools.getTextualRepresentation(gisPoint);
        }

        tempStr = tempStr.replace(POSITION_TOKEN,
                positionString != null
                        ? positionString
                        : R.R.getString(R.string.noPositionAvailable, "[Unknown]"));

        // %DTG%
        // Get current DTG and replace dtg token.
        String dtg = convertDtg(new Date(getDateTime()));

        tempStr = tempStr.replace(DTG_TOKEN,
                dtg != null ? dtg : R.R.getString(R.string.noDTGAvailable, "[Unknown]"));

        return tempStr;
    }

    /**
     * Convert the dtg to its string representation in the selected zone type.
     *
     * @param dtg The dtg Date.
     */
    private String convertDtg(Date dtg) {
        // LOCAL and UTC_ZERO have their own formats; any other zone type falls back to Zulu. Needs
        // a non-null settings component that returns a non-null zone type, because a switch on a
        // null enum throws.
        switch (applicationSettings.getTimeZoneType()) {
            case LOCAL:
                return DateUtil.showDateInLocal(dtg);
            case UTC_ZERO:
                return DateUtil.showDateInUTCZero(dtg);
            default:
                return DateUtil.showDateInZulu(dtg);
        }
    }

    /**
     * Set the listener list
     *
     * @param listeners List of listeners.
     */
    public void setListenerList(List<HotButtonListener> listeners) {
        // Replaces the whole list reference; the next sendMessages call notifies whatever list is
        // set at that time.
        this.listeners = listeners;
    }
}
