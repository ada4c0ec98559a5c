/*
 * Implements MessagingService over another MessagingService instance; MessagingServiceProxy uses
 * it for STC versions below STC_NEW_MESSAGING. getMessageChanges and getAllMessages are answered
 * from getMessagesSince and getMessages, and all other methods forward unchanged to the wrapped
 * service. getMessageChangeSetV2 converts the resulting ExtendedMessageChangeSet into a
 * MessageChangeSetV2 whose token is the numeric token written as a string. A caller can therefore
 * page with string tokens while the wrapped service receives long tokens.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.messaging;

import com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter Service that wraps the MessagingService V2 Service.
 */
public class MessagingServiceV2Adapter implements MessagingService {

    /**
     * The wrapped service. Every call ends here, including the two emulated ones via
     * getMessagesSince and getMessages.
     */
    private final MessagingService messagingServiceV2;

    public MessagingServiceV2Adapter(MessagingService messagingService) {
        messagingServiceV2 = messagingService;
    }

    @Override
    public Message sendMessage(Message message) throws MessagingServiceException {
        return messagingServiceV2.sendMessage(message);
    }

    @Override
    public ExtendedMessageChangeSet getMessages(Map<String, byte[]> receiverPasswordTuples) throws MessagingServiceException{
        return messagingServiceV2.getMessages(receiverPasswordTuples);
    }

    @Override
    public MessageChangeSetV2 getMessageChanges(Map<String, byte[]> receiverPasswordTuples, String token, int limit) throws MessagingServiceException{
        // The string token must hold a long value; Long.parseLong throws NumberFormatException for
        // null or non-numeric text, and MessagingServiceProxy's catch does not turn that into
        // StcConnectionException. limit is not used, so everything since the token comes back at
        // once; for example, token "42" becomes getMessagesSince(..., 42L).
        return getMessageChangeSetV2(getMessagesSince(receiverPasswordTuples, Long.parseLong(token)));
    }

    @Override
    public MessageChangeSetV2 getAllMessages(Map<String, byte[]> receiverPasswordTuples, int limit) throws MessagingServiceException{
        // limit is not used; every message returned by getMessages comes back in one set.
        return getMessageChangeSetV2(getMessages(receiverPasswordTuples));
    }

    @Override
    public ExtendedMessageChangeSet getMessagesSince(Map<String, byte[]> receiverPasswordTuples, long token) throws MessagingServiceException{
        return messagingServiceV2.getMessagesSince(receiverPasswordTuples, token);
    }

    @Override
    public void startDownloadingAttachment(Attachment attachmentId) throws MessagingServiceException {
        messagingServiceV2.startDownloadingAttachment(attachmentId);
    }

    @Override
    public void stopDownloadingAttachment(Attachment attachmentId) throws MessagingServiceException {
        messagingServiceV2.stopDownloadingAttachment(attachmentId);
    }

    @Override
    public Collection<DownloadInformation> getAttachmentStatuses(Collection<Attachment> attachmentIds) throws MessagingServiceException {
        return messagingServiceV2.getAttachmentStatuses(attachmentIds);
    }

    @Override
    public byte[] getAttachmentContent(Attachment attachmentId) throws MessagingServiceException {
        return messagingServiceV2.getAttachmentContent(attachmentId);
    }

    @Override
    public Collection<ChatRoom> getChatRooms() {
        return messagingServiceV2.getChatRooms();
    }

    @Override
    public Collection<ChatRoom> getStaticChatRooms() {
        return messagingServiceV2.getStaticChatRooms();
    }

    @Override
    public Collection<ChatRoom> getChatAndPasswordRooms() {
        return messagingServiceV2.getChatAndPasswordRooms();
    }

    @Override
    public Collection<ChatRoom> getChatRoomsWithClassificationAndPassword() {
        return messagingServiceV2.getChatRoomsWithClassificationAndPassword();
    }

    @Override
    public void createChatRoom(String callSign, String moderatorCallsign, ChatRoomExtensionPoint1 extensionPoint) {
        messagingServiceV2.createChatRoom(callSign, moderatorCallsign, extensionPoint);
    }

    @Override
    public void expireChatRoom(ChatRoom chatRoom) {
        messagingServiceV2.expireChatRoom(chatRoom);
    }

    @Override
    public void expireChatRoom(ChatRoom chatRoom, byte[] moderatorPassword) {
        messagingServiceV2.expireChatRoom(chatRoom, moderatorPassword);
    }

    @Override
    public void setJoinedChatRooms(String ownCallsign, Set<ChatRoom> chatRooms) {
        messagingServiceV2.setJoinedChatRooms(ownCallsign, chatRooms);
    }

    @Override
    public List<Message> getMessagesFromMessageKeys(Collection<String> messageKeys) throws MessagingServiceException {
        return messagingServiceV2.getMessagesFromMessageKeys(messageKeys);
    }

    @Override
    public int getNumberOfUnavailableAttachmentsFromMessageKeys(Collection<String> messageKeys) throws MessagingServiceException {
        return messagingServiceV2.getNumberOfUnavailableAttachmentsFromMessageKeys(messageKeys);
    }

    @Override
    public boolean verifyAuthorization(ChatRoom chatRoom, byte[] hashedPassword) {
        return messagingServiceV2.verifyAuthorization(chatRoom, hashedPassword);
    }


    /**
     * Converts the unpaged change set into the paged shape. extendedMessageChangeSet must not be
     * null, because its getMessages is called first.
     */
    private MessageChangeSetV2 getMessageChangeSetV2(ExtendedMessageChangeSet extendedMessageChangeSet) {
        Collection<Message> messages = extendedMessageChangeSet.getMessages();
        MessageChangeSetV2 messageChangeSetV2 = new MessageChangeSetV2();
        // Always false, because the whole result came from one unpaged call; a caller that loops
        // on hasMoreData stops after this set.
        messageChangeSetV2.setHasMoreData(false);
        // A null message collection stays null; otherwise the messages are copied into a new
        // ArrayList, so later changes to the source collection do not reach that list.
        messageChangeSetV2.setMessages(messages != null ? new ArrayList<>(messages) : null);
        messageChangeSetV2.setUnauthorisedChatRooms(extendedMessageChangeSet.getUnauthorisedChatRooms());
        // The token is written out with String.valueOf; for example, 42 becomes "42", which a
        // later getMessageChanges call parses back to 42 with Long.parseLong.
        messageChangeSetV2.setMessagingToken(String.valueOf(extendedMessageChangeSet.getToken()));
        return messageChangeSetV2;
    }
}
