package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.bm.messaging.HyperLinkData;
import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.classification.Classified;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.SettingsProviderAddress;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.Text;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utility.util.SizeUtil;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagingUtil {

    private static final String COMMAND_LAYER_TYPE = "Command-Layer";
    private static final String MESSAGE_TYPE = "Messaging - message";
    private static final int MAX_SUBJECT_LENGTH = 30;
    private static final String MESSAGE_SUBJECT_PREFIX_REPLY_KEY = "message.prefix.reply";
    private static final String MESSAGE_SUBJECT_PREFIX_FORWARD_KEY = "message.prefix.forward";
    private static final String MESSAGE_SUBJECT_PREFIX_RECEIPT_KEY = "message.prefix.receipt";
    
    private static final Logger logger = LoggerFactory.getLogger(MessagingUtil.class);

    /**
     * Minimum STC version supporting TAC Chat
     */
    final static String TAC_CHAT_STC_MIN_VERSION="1.5";

    /**
     * Minimum STC version supporting protected (message and attachment) and static chat rooms
     */
    private final static String PROTECTED_AND_STATIC_CHAT_STC_MIN_VERSION="1.11";

    public static final String SYSTEM_JOIN_LEAVE_MSG_TYPE = "SYSTEM_JoinLeave";
    
    public static final int MAX_CHAT_NAME_LENGTH = 64;
    /**
     * A chat room name is limited to MAX_CHAT_NAME_LENGTH minus the length of the CHAT_ROOM type
     * value.
     */
    public static final int MAX_CHAT_ROOM_LENGTH = MAX_CHAT_NAME_LENGTH -
            MessagingConstants.ChatRoomType.CHAT_ROOM.value().length();
    
    public static final String WHITE_SPACE_SEPARATOR = " ";
    
    private MessagingUtil() {
    }

    /** 
     * Used to decide the minimum version supported. 
     *
     */
    public enum Feature {
        /**
         * Enumeration entry for the TAC Chat feature.
         * The feature is supported in the STC version
         * associated with the given parameter.
         */
        TAC_CHAT(TAC_CHAT_STC_MIN_VERSION),


        /**
         * Enumeration entry for the protected and
         * static chatroom feature.
         */
        PROTECTED_AND_STATIC_CHAT(PROTECTED_AND_STATIC_CHAT_STC_MIN_VERSION),

        /**
         * Enumeration entry for the classified chat feature.
         */
        CLASSIFIED_CHAT("2.1.2");


        /**
         * Minimum STC version as a dotted string, compared numerically part by part by
         * isVersionSupported.
         */
        private final String releaseVersion;

        Feature(String supportedVersion) {
            this.releaseVersion = supportedVersion;
        }

        /** 
         * Returns the version the feature is released in.
         * @return the release version
         */
        String getReleaseVersion() {
            return releaseVersion;
        }
    }

    /**
     * Returns a readable string representation of the given file size.
     *
     * @param fileSize size
     * @return size string suffix representation
     */
    public static String getFileSizeString(long fileSize){
        return SizeUtil.getFileSizeString(fileSize);
    }

    /**
     * Determines if a given feature in the STC is supported by
     * comparing the minimum supported version for the feature with the provided version.
     * Given versions can be of different versions like "1.4" and "1.7.10"
     * @param feature Specifies the feature to check.
     * @param currentVersion the current STC version to compare with the minimum supported version
     * for the feature.
     * @return <code>true</code> if <code>supportedVersion</code> is lower than or equal to
     * <code>currentVersion</code>, otherwise <code>false</code>.
     */
    static boolean isFeatureSupported(Feature feature, String currentVersion) {
        ArgumentValidation.assertNotNull("Feature must be provided", feature);

        String supportedVersion = feature.getReleaseVersion();
        return isVersionSupported(supportedVersion, currentVersion);
    }
    
    /**
     * Compares dotted versions part by part as numbers, padding the shorter one with zeros. "1.5"
     * and "1.5.0" are equal, so the feature counts as supported. "1.11" against "1.5" compares 11
     * with 5, so 1.11 is newer, which a plain string comparison would get wrong. A null current
     * version throws NullPointerException.
     */
    private static boolean isVersionSupported(String supportedVersion, String currentVersion) {

    	logger.debug("Supported version: "+ supportedVersion +"; Current version: "+currentVersion);
          
    	// An empty version is treated as unsupported for every feature, rather than being parsed
    	// as version 0.
    	if(currentVersion.isEmpty()){
    		return false;
    	}

        String[] supVerParts = supportedVersion.split("\\.");
        String[] verParts = currentVersion.split("\\.");

        int length = Math.max(supVerParts.length, verParts.length);
        for (int i = 0; i < length; i++) {
    
        	int supVerPart = (i < supVerParts.length) ? parseVersionPart(supVerParts[i]) : 0;
        	int verPart = (i < verParts.length) ? parseVersionPart(verParts[i]) : 0;
           
            // The first differing part decides the result. If every part matches, the current
            // version equals the minimum and counts as supported.
            if (supVerPart != verPart) {
            	boolean supportedVersionLessThanCurrentVersion = supVerPart < verPart;
            	if(!supportedVersionLessThanCurrentVersion){
            		logger.warn("Supported version is greater than Current version: "+ supportedVersion +" > "+currentVersion);
            	}
            	
                return supportedVersionLessThanCurrentVersion;
            }           
        }
        return true;

    }
    
    /**
     * Only leading digits count, and reading stops at the first non-digit. "10-SNAPSHOT" gives 10,
     * "7b" gives 7, and "rc1" or an empty part gives 0. Any Unicode digit is accepted and valued
     * by Character.getNumericValue.
     */
    private static int parseVersionPart(String versionPartString){
		int versionPart = 0;
    	for (int i = 0; i < versionPartString.length(); i++) {
            char currentChar = versionPartString.charAt(i);
            if(!Character.isDigit(currentChar)){
                break;
            }
            versionPart = (10 * versionPart) + Character.getNumericValue(currentChar);           
        }
    	return versionPart;
    }

    /**
     * Creates a MessageItem used to reply to the source MessageItem.
     *
     * @param fromMessageItem    The MessageItem to reply to.
     * @param messageControl     The MessageControl used to obtain callsign of current user.
     * @return A deep copy of the source message with the receivers and sender set so it may be used as a reply message.
     */
    static MessageItem createInitialReplyMessage(MessageItem fromMessageItem, MessageControl messageControl) {

        MessageItem messageItem;
        try {
            messageItem = fromMessageItem.clone();
        } catch (CloneNotSupportedException e) {
            logger.error("Cannot duplicate MessageItem", e);
            MessagingUIUtil.showError(R.R.getString("Error.ReplyToMessage.CouldNotCreateMessage"));
            return null;
        }

        // Clear text, attachments and custom attributes
        messageItem.setMessageText("");
        messageItem.setAttachments(new ArrayList<AttachmentItem>());
        // A reply always gets the default message type, whatever the source's type was.
        messageItem.setMessageType(getMessageType());
        messageItem.setCustomAttributes(new HashMap<>());

        // Generate new message key & set originating message key
        messageItem.setOriginatingMessageKey(fromMessageItem.getMessageKey());
        messageItem.setMessageKey(generateMessageKey());

        // Set original sender as only receiver
        String sender = messageItem.getSender();
        messageItem.setReceivers(Collections.singletonList(sender));
        messageItem.setSender(messageControl.getCallSign());

        // Set message subject
        messageItem.setSubject(applyReplySubjectPrefix(messageItem.getSubject()));

        // Disable confirm read
        messageItem.setConfirmRead(false);

        // Remove previous send time
        messageItem.setSendTime(null);

        return messageItem;
    }

    /**
     * Creates a MessageItem used to reply all to the source MessageItem.
     *
     * @param fromMessageItem    The MessageItem to reply all to.
     * @param messageControl     The MessageControl used to obtain callsign of current user.
     * @return A deep copy of the source message with the receivers and sender set so it may be used as a reply all message.
     */
    static MessageItem createInitialReplyAllMessage(MessageItem fromMessageItem, MessageControl messageControl) {

        // Create initial reply message
        MessageItem messageItem = createInitialReplyMessage(fromMessageItem, messageControl);

        // Copy all received receivers, excluding current user, to reply all list
        messageItem.setReceivers(buildReplyAllReceivers(messageControl, fromMessageItem.getSender(),fromMessageItem.getReceivers()));

        return messageItem;
    }

    /**
     * Builds the reply all receivers. This set up all the recipients/receivers of the original message except the current user.
     * @param messageControl     The MessageControl used to obtain callsign of current user.
     * @param from             The sender of the original message.
     * @param to            The recipients of the original message.
     * @return The list of reply all receivers.
     */
    private static List<String> buildReplyAllReceivers(MessageControl messageControl, String from, List<String> to) {
        Set<String> replyAllReceivers = new HashSet<>();

        String ownCallSign = messageControl.getCallSign();

        if (!ownCallSign.equalsIgnoreCase(from)) {
            replyAllReceivers.add(from);
        }

        for (String callSign : to) {
            if (!ownCallSign.equalsIgnoreCase(callSign)) {
                replyAllReceivers.add(callSign);
            }
        }

        return new ArrayList<>(replyAllReceivers);
    }

    /**
     * Creates a MessageItem used to forward the source MessageItem.
     *
     * @param fromMessageItem    The MessageItem to forward to.
     * @param messageControl     The MessageControl used to obtain callsign of current user.
     * @return A deep copy of the source message with the sender set so it may be used as a forwarded message.
     */
    public static MessageItem createInitialForwardMessage(MessageItem fromMessageItem, MessageControl messageControl) {

        MessageItem messageItem;
        try {
            messageItem = fromMessageItem.clone();
        } catch (CloneNotSupportedException e) {
            logger.error("Cannot duplicate MessageItem", e);
            MessagingUIUtil.showError(R.R.getString("Error.ForwardMessage.CouldNotCreateMessage"));
            return null;
        }

        // Generate new message key & set originating message key
        messageItem.setOriginatingMessageKey(fromMessageItem.getMessageKey());
        messageItem.setMessageKey(generateMessageKey());

        // Set sender
        messageItem.setSender(messageControl.getCallSign());

        // Clear receivers
        messageItem.setReceivers(new ArrayList<>());

        // Set message subject
        messageItem.setSubject(applyForwardSubjectPrefix(messageItem.getSubject()));

        // Disable confirm read
        messageItem.setConfirmRead(false);

        // Remove previous send time
        messageItem.setSendTime(null);

        return messageItem;
    }

    /**
     * Send forwarded messages
     *
     * @param originalMessage the original message
     * @param messageControl message control
     */
    public static List<Message> forwardedMessages(List<ProviderAddress> selectedContacts, MessageItem originalMessage, MessageControl messageControl,
        boolean sendReceipt) {
        ArgumentValidation.assertNotNull("Original message", originalMessage);
        ArgumentValidation.assertNotNull("messageControl", messageControl);

        List<Message> forwardedMessages = new ArrayList<>();
        if (selectedContacts != null) {
            List<ProviderAddress> unclassifiedRecipients = selectedContacts.stream()
                .filter(contact -> !isClassifiedRecipient(contact)).collect(Collectors.toList());
            // A classified contact must be a ChatRoomProviderAddress. Any other Classified type
            // fails this cast with ClassCastException.
            List<ChatRoomProviderAddress> classifiedRecipients = selectedContacts.stream()
                .filter(MessagingUtil::isClassifiedRecipient).map(ChatRoomProviderAddress.class::cast)
                .collect(Collectors.toList());

            // Mapping classifiedRecipients to a map where:
            // - Key is the classification on the ChatRoomProviderAddress contact
            // - Value is a list of all ChatRoomProviderAddress contacts with that classification
            Map<Integer, List<ChatRoomProviderAddress>> classifiedContacts = classifiedRecipients.stream()
                .collect(Collectors.groupingBy(contact -> contact.getClassification().getClassificationId(),
                    Collectors.toList()));

            // One message is sent to all unclassified recipients,
            // and one message is sent for each classification id to the recipients with that classification.
            if (!unclassifiedRecipients.isEmpty()) {
                forwardedMessages.add(sendMessage(
                    MessageConverter.convertProviderAddressesToStringList(unclassifiedRecipients), originalMessage,
                    messageControl, null, sendReceipt));
            }
            if (classifiedContacts != null) {
                classifiedContacts.forEach((key, value) -> {
                    forwardedMessages.add(sendMessage(MessageConverter.convertProviderAddressesToStringList(value),
                        originalMessage, messageControl, key, sendReceipt));
                });
            }
        } else {
            // No contacts selected, so forward to the original receivers with the original classification
            if (originalMessage.getReceivers() != null) {
                forwardedMessages.add(sendMessage(originalMessage.getReceivers(), originalMessage, messageControl,
                    originalMessage.getClassification(), sendReceipt));
            }
        }
        return forwardedMessages;
    }

    /**
     * Forwards the message to a selected list of contacts/selectedContacts.
     *
     * @param selectedContacts selectedContacts to include in the list of new receivers.
     * @param originalMessage  The message that should be forwarded.
     * @param messageControl   The MessageControl used to send the new forwarded message.
     * @param classification   The classification to include in the message.
     *                         The message can be forwarded to both ChatRooms and individual receivers.
     */
    private static Message sendMessage(List<String> selectedContacts, MessageItem originalMessage,
        MessageControl messageControl, Integer classification, boolean sendReceipt) {
        MessageItem initialForwardMessage = createInitialForwardMessage(originalMessage, messageControl);
        initialForwardMessage.setReceivers(selectedContacts);
        initialForwardMessage.setClassification(classification);
        Message forwardedMessage = MessageConverter.convert(initialForwardMessage);
        boolean messageSendingStatus = messageControl.sendMessage(forwardedMessage);
        // Starts as true when no receipt is requested, so the receipt step cannot fail the send in
        // that case. A receipt is only attempted after the message itself was sent.
        boolean receiptSendingStatus = !sendReceipt;

        if (messageSendingStatus && sendReceipt) {
            receiptSendingStatus = messageControl.sendReceipt(forwardedMessage);
        }

        if (messageSendingStatus && receiptSendingStatus) {
            return forwardedMessage;
        } else {
            // A failed send or receipt throws instead of returning, which stops any remaining
            // classification groups in forwardedMessages from being sent.
            throw new IllegalStateException(
                MessageFormat.format("Message sending status:{0}, receipt sending status:{1}, message type:{2}",
                    messageSendingStatus, receiptSendingStatus, originalMessage.getMessageType()));
        }
    }

    /**
     * Chat recipient has classification if that contact implements class Classified and has valid classificationId
     *
     * @param contact contact
     * @return true if chat conversation is classified
     */
    public static boolean isClassifiedRecipient(ProviderAddress contact) {
        ArgumentValidation.assertNotNull("Contact cannot be null", contact);
        boolean classifiedContact = (contact instanceof Classified);
        if (!classifiedContact) {
            return false;
        }
        ClassificationHolder classificationHolder = ((Classified) contact).getClassification();
        return classificationHolder != null && classificationHolder.getClassificationId() != null;
    }

    /**
     * Applies a reply subject prefix to a message subject
     *
     * @param subject The message subject
     * @return The subject with a reply subject prefix applied
     */
    private static String applyReplySubjectPrefix(String subject) {
        return applySubjectPrefix(getReplySubjectPrefix(), subject);
    }

    private static String applyForwardSubjectPrefix(String subject) {
        return applySubjectPrefix(getForwardSubjectPrefix(), subject);
    }

    /**
     * Applies a receipt subject prefix to a message subject
     *
     * @param subject The message subject
     * @return The subject with a receipt subject prefix applied
     */
    static String applyReceiptSubjectPrefix(String subject) {
        return applySubjectPrefix(getReceiptSubjectPrefix(), subject);
    }

    /**
     * Applies an arbitrary subject prefix to a message subject. This method will not change the subject if the prefix
     * is already applied
     *
     * @param prefix  The subject prefix. A valid prefix is a fixed string that is prepended to the subject of messages
     * @param subject The message subject
     * @return The subject with the prefix applied
     */
    private static String applySubjectPrefix(String prefix, String subject) {
        if (subject.regionMatches(true, 0, prefix, 0, prefix.length())) {
            // Subject already contains the prefix
            return subject;
        } else {
            // Prefix is not applied
            String prefixedSubject = prefix + subject;

            if (prefixedSubject.length() > MAX_SUBJECT_LENGTH) {
                prefixedSubject = prefixedSubject.substring(0, MAX_SUBJECT_LENGTH);
            }

            return prefixedSubject;
        }
    }

    /**
     * Gets the message subject prefix used on a reply
     */
    static String getReplySubjectPrefix() {
        return R.R.getString(MESSAGE_SUBJECT_PREFIX_REPLY_KEY);
    }

    /**
     * Gets the message subject prefix used on a forward
     */
    static String getForwardSubjectPrefix() {
        return R.R.getString(MESSAGE_SUBJECT_PREFIX_FORWARD_KEY);
    }

    /**
     * Gets the message subject prefix used on a receipt message.
     */
    static String getReceiptSubjectPrefix() {
        return R.R.getString(MESSAGE_SUBJECT_PREFIX_RECEIPT_KEY);
    }

   /**
     * Gets the extended reference based on attachment item
     *
     * @param attachmentItem attachment to search extended reference in
     * @return Extended reference or null if not found
     */
    public static String getExtendedReference(AttachmentItem attachmentItem) {
        if (attachmentItem.getAttachmentReferenceAndCompression().size() > 0) {
            return (String) attachmentItem.getAttachmentReferenceAndCompression().keySet().toArray()[0];
        } else {
            return null;
        }
    }
    
    /**
     * Adds own callsign to the list of receivers
     *
     * @param receivers the current list of receivers.
     */
    public static void addOwnCallSign(List<ChatProviderAddress> receivers) {
        String ownCallSign = MessagingCallSign.getOwnCallSign().getCallSignString();
        for(ProviderAddress receiver : receivers) {
            if (receiver.getName().equalsIgnoreCase(ownCallSign)) {
                return;
            } 
        }
        receivers.add(new SettingsProviderAddress(ownCallSign));
   }

    /**
     * Adds own callsign to the list of receivers
     *
     * @param receivers the current list of receivers.
     */
    public static void addOwnCallSignAsString(List<String> receivers) {
        String ownCallSign = MessagingCallSign.getOwnCallSign().getCallSignString();
        for(String receiver : receivers) {
            if (receiver.equalsIgnoreCase(ownCallSign)) {
                return;
            }
        }
        receivers.add(ownCallSign);
    }

    /**
     *
     * @param callSign the corresponding callsign.
     * @return the callsign without the prefix if the prefix is present (i.e. starting with a hashtag and with a colon
     * at index 3). Throwing an exception if the callsign provided is null.
     */
    public static String removePrefix(String callSign) {
        // The length check keeps charAt(3) within bounds.
        if (callSign.startsWith("#") && callSign.length() > 3 && callSign.charAt(3)==':') {
            return callSign.substring(4);
        } 
        return callSign;
    }

    /**
     * Generate a message key.
     * @return String message key
     */
    public static String generateMessageKey() {
        UUID uid = UUID.randomUUID();
        return uid.toString();
    }

    /**
     * Get the default message type used in messages
     * @return String message type
     */
    public static String getMessageType() {
        return MESSAGE_TYPE;
    }

    /**
     * Returns whether the provided conversation is a multi receivers conversation or not.
     *
     * @param conversationImpl the target conversation.
     * @return a boolean indicating whether the target item is multi receivers or not.
     */
    public static boolean isMultipleReceivers(ConversationImpl conversationImpl) {
        return conversationImpl.getConversationType() == ClassifiedConversation.ConversationType.MULTI_RECEIVERS;
    }

    /**
     * Returns whether the provided conversation is a chat room or not.
     *
     * @param conversation the target conversation.
     * @return a boolean indicating whether the target is a chat room or not.
     */
    public static <T extends ProviderAddress> boolean isChatRoom(Conversation<T> conversation) {
        if (!(conversation instanceof ConversationImpl)) {
            return false;
        }
        ConversationImpl conversationImpl = (ConversationImpl) conversation;
        return conversationImpl.isChatRoomRelated();
    }

    /**
     * Returns whether the provided name is a chat room name or not.
     *
     * @param name the target name.
     * @return a boolean indicating whether the target name is a chat room type or not.
     */
    public static boolean isChatRoomName(String name) {
        return MessagingConstants.ChatRoomType.fromChatRoomName(name)!=null;
    }

    /**
     * Removing old command layers messages which has the same sender.
     * @param receivedMessages received messages
     */
    public static void  removeOldCommandLayers(Collection<Message> receivedMessages) {
        List<Message> oldCommandLayers = new ArrayList<>();
        HashMap<String, Message> latestCommandLayers = new HashMap<>();

        for(Message message : receivedMessages) {
            if (COMMAND_LAYER_TYPE.equalsIgnoreCase(message.getMessageType())){
                if (!latestCommandLayers.containsKey(message.getSender())){
                    latestCommandLayers.put(message.getSender(), message);
                } else {
                    if (message.getSendTime().toGregorianCalendar().after(latestCommandLayers.get(message.getSender()).getSendTime().toGregorianCalendar())) {
                        // old commandLayer
                        oldCommandLayers.add(latestCommandLayers.get(message.getSender()));
                        // replace latest commandLayer with new one
                        latestCommandLayers.remove(message.getSender());
                        latestCommandLayers.put(message.getSender(), message);
                    } else {
                        //old commandLayer
                        oldCommandLayers.add(message);
                    }
                }
            }
        }
        // Removal happens after the loop, because removing while iterating the same collection
        // would throw ConcurrentModificationException.
        for(Message oldCommandLayer : oldCommandLayers){
            receivedMessages.remove(oldCommandLayer);
        }
    }

    /**
     * Creates a text flow containing hyperlinks.
     * If there are no hyperlinks in the text, a label will be created containing the message text.
     *
     * @param text            The text string.
     * @param hyperlinkCreator used to generate links on data inside the text
     * @param linkAction      the action that will be triggered in the case of a mouse press event on a hyperlink
     * @param isBanner          a boolean indicating whether this text flow is used on a banner or not
     * @return a list of one or more nodes containing the text
     */
    public static List<Node> createTextFlow(String text, HyperlinkCreator hyperlinkCreator, EventHandler<MouseEvent> linkAction, boolean isBanner) {
        List<Node> nodesForTextFlow = new ArrayList<>();

        if(hyperlinkCreator == null){
            Text textLabel = new Text(text);
            FXUtils.addStyles(textLabel, "messageTextLabel");
            nodesForTextFlow.add(textLabel);
            return nodesForTextFlow;
        }

        List<HyperLinkData> hyperLinkData = hyperlinkCreator.getAllHyperLinkData(text);

        //Remove duplicate hyperLinkData found at start index
        if (hyperLinkData.size() > 1) {
            hyperLinkData = removeHyperLinkDuplicates(hyperLinkData);
        }

        int previousHyperLinkEnd = 0;
        int currentHyperLinkStart;
        int currentHyperLinkEnd = 0;

        for(HyperLinkData linkData : hyperLinkData){

            currentHyperLinkStart = linkData.getStartIndexInText();

            // A plain piece is only added when there is a gap, so adjacent links produce no empty
            // Text.
            if(currentHyperLinkStart > previousHyperLinkEnd){
                Text textLabel = new Text(text.substring(previousHyperLinkEnd, currentHyperLinkStart));
                FXUtils.addStyles(textLabel, "messageTextLabel");
                nodesForTextFlow.add(textLabel);
            }

            currentHyperLinkEnd = currentHyperLinkStart + linkData.getLengthHyperlinkText();
            Text link = new Text(text.substring(currentHyperLinkStart ,currentHyperLinkEnd));

            //Add action on link
            link.addEventHandler(MouseEvent.MOUSE_PRESSED, linkAction);

            //Add hyperlink click from hyperlink creator
            link.addEventHandler(MouseEvent.MOUSE_PRESSED, event -> hyperlinkCreator.handleHyperlinkClick(linkData.getPoint(), null));

            FXUtils.addStyles(link, isBanner ? "messageLinkTextLabel" : "messageLink");

            nodesForTextFlow.add(link);

            previousHyperLinkEnd = currentHyperLinkEnd;
        }

        // Adds the text after the last link. With no links, currentHyperLinkEnd is still 0, so the
        // whole text becomes a single Text.
        if(currentHyperLinkEnd < text.length()){
            Text endTextLabel = new Text(text.substring(currentHyperLinkEnd));
            FXUtils.addStyles(endTextLabel, "messageTextLabel");
            nodesForTextFlow.add(endTextLabel);
        }

        return nodesForTextFlow;
    }

    /**
     * Creates a text flow containing hyperlinks.
     * If there are no hyperlinks in the text, a label will be created containing the message text.
     *
     * @param text            The text string.
     * @param hyperlinkCreator used to generate links on data inside the text
     * @param linkAction      the action that will be triggered in the case of a mouse press event on a hyperlink
     * @return a list of one or more nodes containing the text
     */
    public static List<Node> createTextFlow(String text, HyperlinkCreator hyperlinkCreator, EventHandler<MouseEvent> linkAction) {
        return createTextFlow(text, hyperlinkCreator, linkAction, false);
    }

    /**
     * Removes duplicate (start index) HyperLinkData from a list of HyperLinkData
     *
     * @param hyperLinkData list of hyperlinkData objects containing duplicates
     * @return a list without duplicates
     */
     private static List<HyperLinkData> removeHyperLinkDuplicates(List<HyperLinkData> hyperLinkData) {

        Set<Integer> startIndexes = new HashSet<>();
        List<HyperLinkData> hyperLinkDataNoDuplicates = new ArrayList<>();

        for(HyperLinkData linkData : hyperLinkData){
            if(!startIndexes.contains(linkData.getStartIndexInText())){
                startIndexes.add(linkData.getStartIndexInText());
                hyperLinkDataNoDuplicates.add(linkData);
            }
        }

        return hyperLinkDataNoDuplicates;
    }

    /**
     * This utility method returns <code>true</code> if the classification on the message equals the classification of the chat room.
     * If the messageType is one of the acknowledgement type true will always be returned
     * @param message message to compare classification with chat room classification
     * @param expectedClassification chat room classification
     * @return true if classification on message equals the expectedClassification and false otherwise
     */
    public static boolean messageClassificationMatchesExpected(Message message, ClassificationHolder expectedClassification) {
        ArgumentValidation.assertNotNull("Message",message);

        // Acknowledgement messages always match
        if(MessageType.isAcknowledgement(message.getMessageType())){
            return true;
        }

        boolean messageHasClassification = message.getExtension() != null && message.getExtension().getExtension() != null &&
                message.getExtension().getExtension().getClassification() != null;
        boolean classificationHasValue = expectedClassification != null && expectedClassification.getClassificationId() != null;

        // checking for equal classification
        return (messageHasClassification && classificationHasValue) ? message.getExtension().getExtension().getClassification().equals(expectedClassification.getClassificationId()) : (!messageHasClassification && !classificationHasValue);
    }

    /**
     * This utility method is used to ensure that the chat room that is about to be added is not already in the list of chat rooms.
     * The chatroom is a duplicate if lookupChatRoom name matches the name of a chat room in the chat room collection, that has not expired.
     * @param lookupChatRoomItem item of chat room to check if exist or not
     * @param chatRooms list of already existing chat rooms
     * @return true if lookupChatRoomItem is found among the existing chat rooms
     */
    static boolean duplicateChatRoomFound(ChatRoomItem lookupChatRoomItem, Collection<ChatRoom> chatRooms) {
        if(chatRooms != null && lookupChatRoomItem != null) {
            for (ChatRoom chatRoom : chatRooms) {
                if (removePrefix(lookupChatRoomItem.getName()).equalsIgnoreCase(removePrefix(chatRoom.getName()))
                        && !chatRoom.isExpired()) {
                    return true;
                }
            }
        }
        return false;
    }
}
