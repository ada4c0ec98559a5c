package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.LocalizedString;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Compatibility layer that adapts calls to a wrapped MessagingService.
 */
public class MessagingServiceCompatibilityProxy implements MessagingService {

    private final MessagingService messagingService;

    public MessagingServiceCompatibilityProxy(MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    /**
     * Sends the message with its extension field cleared.
     *
     * @param message the message to be sent
     * @return the message sent
     * @throws MessagingServiceException    could not send the message
     * @throws IllegalArgumentException     message contains one or more parameters with invalid values
     */
    @Override
    public Message sendMessage(Message message) throws MessagingServiceException, IllegalArgumentException {
        // The extension field is not passed on, so it is cleared.
        message.setExtension(null);
        return messagingService.sendMessage(message);
    }

    public MessageChangeSet getMessages(Collection<String> receivers) throws MessagingServiceException, IllegalArgumentException {
        return messagingService.getMessages(withoutPasswords(receivers));
    }

    @Override
    public ExtendedMessageChangeSet getMessages(Map<String, byte[]> receiverPasswordTuples) throws MessagingServiceException, IllegalArgumentException {
        MessageChangeSet changeSet = getMessages(receiverPasswordTuples.keySet());
        return new ExtendedMessageChangeSet(changeSet);
    }

    public MessageChangeSet getMessagesSince(Collection<String> receivers, long token) throws MessagingServiceException, IllegalArgumentException {
        return messagingService.getMessagesSince(withoutPasswords(receivers), token);
    }

    @Override
    public ExtendedMessageChangeSet getMessagesSince(Map<String, byte[]> receiverPasswordTuples, long token) throws MessagingServiceException, IllegalArgumentException {
        MessageChangeSet changeSet = getMessagesSince(receiverPasswordTuples.keySet(), token);
        return new ExtendedMessageChangeSet(changeSet);
    }

    @Override
    public MessageChangeSetV2 getMessageChanges(Map<String, byte[]> receiverPasswordTuples, String token, int limit) throws MessagingServiceException {
        return messagingService.getMessageChanges(receiverPasswordTuples, token, limit);
    }

    @Override
    public MessageChangeSetV2 getAllMessages(Map<String, byte[]> receiverPasswordTuples, int limit) throws MessagingServiceException {
        return messagingService.getAllMessages(receiverPasswordTuples, limit);
    }

    private static Map<String, byte[]> withoutPasswords(Collection<String> receivers) {
        Map<String, byte[]> receiverPasswordTuples = new HashMap<>();
        receivers.forEach(receiver -> receiverPasswordTuples.put(receiver, null));
        return receiverPasswordTuples;
    }

    @Override
    public void startDownloadingAttachment(Attachment attachment) throws MessagingServiceException, IllegalArgumentException {
        messagingService.startDownloadingAttachment(attachment);

    }

    @Override
    public void stopDownloadingAttachment(Attachment attachment) throws MessagingServiceException, IllegalArgumentException {
        messagingService.stopDownloadingAttachment(attachment);
    }

    /**
     * Get the Download statuses of the attachments. Adds an ExtendedDownloadInformation to each status, holding
     * a localized string with the English locale and the text of getDownloadStatus.
     * @param attachments attachments
     * @return the statuses of the attachments
     * @throws MessagingServiceException the statuses could not be retrieved
     */
    @Override
    public Collection<DownloadInformation> getAttachmentStatuses(Collection<Attachment> attachments) throws MessagingServiceException {
        Collection<DownloadInformation> attachmentStatuses = messagingService.getAttachmentStatuses(attachments);
        for (DownloadInformation attachmentStatuse : attachmentStatuses) {
            ExtendedDownloadInformation value = new ExtendedDownloadInformation();
            LocalizedString string = new LocalizedString();
            string.setLocale(Locale.ENGLISH.toString());
            string.setText(attachmentStatuse.getDownloadStatus().toString());
            value.getExtendedStatus().add(string);
            attachmentStatuse.setExtension(value);
        }
        return attachmentStatuses;
    }

    @Override
    public byte[] getAttachmentContent(Attachment attachment) throws MessagingServiceException, IllegalArgumentException {
        return messagingService.getAttachmentContent(attachment);
    }

    @Override
    public Collection<ChatRoom> getChatRooms() {
        // Only rooms whose name carries the chat room type prefix are returned
        return Optional.ofNullable(messagingService.getChatRooms())
                .map(chatRooms -> chatRooms.parallelStream()
                .filter(room -> room.getName().startsWith(MessagingConstants.ChatRoomType.CHAT_ROOM.value()))
                .collect(Collectors.toList()))
                .orElse(new ArrayList<>());
    }

    @Override
    public Collection<ChatRoom> getStaticChatRooms() {
        return new ArrayList<>();
    }

    /**
     * Method which retrieves available chat rooms
     *
     * @return a Collection of ChatRoom
     */
    @Override
    public Collection<ChatRoom> getChatAndPasswordRooms() {
        return getChatRooms();
    }

    @Override
    public Collection<ChatRoom> getChatRoomsWithClassificationAndPassword() {
        return messagingService.getChatAndPasswordRooms();
    }

    public void createChatRoom(String name) {
        messagingService.createChatRoom(name, null, null);
    }

    public void createChatRoom(String name, String password) {
        createChatRoom(name, password, null);
    }

    /**
     *
     * @param name the chat room name
     * @param password the chat room password, used only if not blank
     * @param classification ignored
     */
    @Override
    public void createChatRoom(String name, String password, ChatRoomExtensionPoint1 classification) {
        if (StringUtils.isNotBlank(password)) {
            messagingService.createChatRoom(name, password, null);
        } else {
            createChatRoom(name);
        }
    }

    @Override
    public void expireChatRoom(ChatRoom chatRoom) {
        messagingService.expireChatRoom(chatRoom);
    }

    @Override
    public void expireChatRoom(ChatRoom chatRoom, byte[] hashedPassword) throws IllegalArgumentException {
        messagingService.expireChatRoom(chatRoom);
    }

    @Override
    public void setJoinedChatRooms(String ownCallSign, Set<ChatRoom> chatRooms) {
        chatRooms.stream().forEach(chatRoom -> chatRoom.setExtension(null));
        messagingService.setJoinedChatRooms(ownCallSign, chatRooms);
    }

    @Override
    public List<Message> getMessagesFromMessageKeys(Collection<String> keys) throws MessagingServiceException, IllegalArgumentException {
        return messagingService.getMessagesFromMessageKeys(keys);
    }

    @Override
    public int getNumberOfUnavailableAttachmentsFromMessageKeys(Collection<String> keys) throws MessagingServiceException, IllegalArgumentException {
        return messagingService.getNumberOfUnavailableAttachmentsFromMessageKeys(keys);
    }

    /**
     *
     * @param chatRoom Chat room to check
     * @param hashedPassword Users hashed password
     * @return always true
     */
    @Override
    public boolean verifyAuthorization(ChatRoom chatRoom, byte[] hashedPassword) throws IllegalArgumentException {
        // Authorization is not checked; access is always allowed
        return true;
    }
}
