/*
 * Serves the messaging REST interface on top of the messaging service: each call converts its REST
 * arguments to the messaging model with the converter, calls the service and converts the result
 * back. A MessagingServiceException becomes a MessagingWebServiceException carrying HTTP 500 for
 * sending and for reading messages with a filter, and 404 for lookups by key and attachment
 * operations. The chat room methods declare no exceptions and pass the service's results straight
 * through.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.rest;

import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.messaging.converter.MessagingStcModelConverter;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentIdentifier;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoomIdentifier;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ReceiverPasswordTuple;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.MessagingRestService;
import com.privivio.sitaware.tactical.comms.service.messaging.rest.MessagingWebServiceException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.ws.rs.core.Response;

/**
 * The messaging REST service: converts between the REST model and the messaging service's model and calls the
 * messaging service.
 */
public class MessagingRestResource implements MessagingRestService {

    public static volatile boolean toggled;

    private final MessagingServiceStreaming messagingService;
    private final MessagingStcModelConverter converter;

    public MessagingRestResource(MessagingServiceStreaming messagingService, MessagingStcModelConverter converter) {
        this.messagingService = messagingService;
        this.converter = converter;
    }

    @Override
    public String generateKey() {
        // The key is generated here and not stored, so each call returns a different value.
        return UUID.randomUUID().toString();
    }

    @Override
    public Message sendMessage(Message message) throws MessagingWebServiceException {
        // A null message fails with IllegalArgumentException before any conversion, which is not
        // turned into a MessagingWebServiceException.
        if (message == null) {
            throw new IllegalArgumentException("No message");
        }
        try {
            // The message returned by the service is converted back, so the caller receives the
            // key assigned during sending.
            return converter.convertSoapMessage(messagingService.sendMessage(converter.convertRestMessage(message)));
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.INTERNAL_SERVER_ERROR);
        }
    }

    @Override
    public List<Message> getMessagesFromMessageKeys(Collection<String> messageKeys) throws MessagingWebServiceException {
        try {
            return converter.convertSoapMessages(messagingService.getMessagesFromMessageKeys(messageKeys));
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.NOT_FOUND);
        }
    }

    /**
     * Without a token all messages for the receivers are returned, else those since the token.
     */
    @Override
    @SuppressWarnings("deprecation")
    public ExtendedMessageChangeSet getMessagesWithFilter(Long token, ReceiverPasswordTuple request) throws MessagingWebServiceException {
        // Converted outside the try block, so a failure while converting the receivers is not
        // mapped to an HTTP status here.
        Map<String, byte[]> receiverPasswords = converter.convertListEntryToMap(request);
        try {
            // A null token asks for all messages of the receivers; any other value, including 0,
            // is passed on as the token to read from.
            return converter.convertSoapExtendedMessageChangeSet(token == null
                    ? messagingService.getMessages(receiverPasswords)
                    : messagingService.getMessagesSince(receiverPasswords, token));
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.INTERNAL_SERVER_ERROR);
        }
    }

    @Override
    public void startDownloadingAttachment(AttachmentIdentifier attachmentIdentifier) throws MessagingWebServiceException {
        try {
            // A null identifier makes toAttachment throw IllegalArgumentException, which the catch
            // below does not turn into a 404.
            messagingService.startDownloadingAttachment(toAttachment(attachmentIdentifier));
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.NOT_FOUND);
        }
    }

    @Override
    public void stopDownloadingAttachment(AttachmentIdentifier attachmentIdentifier) throws MessagingWebServiceException {
        try {
            messagingService.stopDownloadingAttachment(toAttachment(attachmentIdentifier));
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.NOT_FOUND);
        }
    }

    @Override
    public Collection<DownloadInformation> getAttachmentStatuses(Collection<AttachmentIdentifier> attachmentIdentifiers) throws MessagingWebServiceException {
        try {
            // Identifiers are converted to the service's status query and the statuses back to
            // download information in one pass.
            return converter.convertRestDownloadInformation(
                    messagingService.getAttachmentStatuses(converter.convertSoapAttachmentDataStatuses(attachmentIdentifiers)));
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.NOT_FOUND);
        }
    }

    @Override
    public byte[] getAttachmentContent(AttachmentIdentifier attachmentIdentifier) throws MessagingWebServiceException {
        try {
            return messagingService.getAttachmentContent(toAttachment(attachmentIdentifier));
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.NOT_FOUND);
        }
    }

    @Override
    public int getNumberOfUnavailableAttachmentsFromMessageKeys(Collection<String> messageKeys) throws MessagingWebServiceException {
        try {
            return messagingService.getNumberOfUnavailableAttachmentsFromMessageKeys(messageKeys);
        } catch (MessagingServiceException e) {
            throw new MessagingWebServiceException(e, Response.Status.NOT_FOUND);
        }
    }

    /**
     * The filter "static" gives the static chat rooms, "password" those with passwords, "classification" those
     * with classification and passwords; anything else all chat rooms.
     */
    @Override
    public Collection<ChatRoom> getChatRooms(String filter) {
        // The match ignores case, so "STATIC" also works; a null filter matches none of the names
        // and returns all chat rooms.
        if ("static".equalsIgnoreCase(filter)) {
            return converter.convertSoapChatRooms(messagingService.getStaticChatRooms());
        } else if ("password".equalsIgnoreCase(filter)) {
            return converter.convertSoapChatRooms(messagingService.getChatAndPasswordRooms());
        } else if ("classification".equalsIgnoreCase(filter)) {
            return converter.convertSoapChatRooms(messagingService.getChatRoomsWithClassificationAndPassword());
        }
        return converter.convertSoapChatRooms(messagingService.getChatRooms());
    }

    @Override
    public void createChatRoom(ChatRoomIdentifier request) {
        // The password is passed on as given, unhashed, unlike verifyAuthorization below.
        messagingService.createChatRoom(request.getName(), request.getPassword(),
                converter.convertRestChatRoomExtensionPoint1(request.getClassification()));
    }

    @Override
    public void expireChatRoom(String name, ChatRoomAttributes userCredentials) {
        // Null credentials pass a null password; otherwise the credentials' already hashed
        // password is used as it is.
        messagingService.expireChatRoom(chatRoom(name), userCredentials == null ? null : userCredentials.getHashedPassword());
    }

    /**
     * The password of the identifier is hashed with SHA-256, as the messaging service keeps it and the clients send it.
     */
    @Override
    public boolean verifyAuthorization(String name, ChatRoomIdentifier userCredentials) {
        String password = userCredentials == null ? null : userCredentials.getPassword();
        // A null credentials object or password reaches the service as a null hash instead of a
        // hash of an empty string.
        return messagingService.verifyAuthorization(chatRoom(name), password == null ? null : HashUtil.sha256().newHasher().hash(password));
    }

    @Override
    public void setJoinedChatRooms(String canId, Set<String> joinedCanIds) {
        // The joined ids are converted to chat rooms before the service records them for canId.
        messagingService.setJoinedChatRooms(canId, converter.convertSoapChatRooms(joinedCanIds));
    }

    /**
     * Converts in two steps, identifier to attachment data and data to the messaging model's
     * attachment; a null identifier is rejected first.
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment toAttachment(AttachmentIdentifier attachmentIdentifier) {
        if (attachmentIdentifier == null) {
            throw new IllegalArgumentException("No attachment identifier");
        }
        return converter.convertRestAttachment(converter.convertAttachmentData(attachmentIdentifier));
    }

    /**
     * Only the name is set, so the service has nothing else to identify the room by.
     */
    private static com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom chatRoom(String name) {
        com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom chatRoom = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom();
        chatRoom.setName(name);
        return chatRoom;
    }
}
