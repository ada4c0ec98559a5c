/*
 * Wraps the remote messaging service in OptionalSoapServiceProxy, so every MessagingService call
 * runs through the inherited query or apply helpers against the instance that
 * createConnectionProxy built. That hook uses the STC version in the connection setting to choose
 * between the plain SOAP proxy and the same proxy wrapped in MessagingServiceV2Adapter, so callers
 * use the paged getMessageChanges and getAllMessages calls either way. Where the interface method
 * declares MessagingServiceException, the lambda catches it and rethrows it as
 * StcConnectionException. The chat room calls and verifyAuthorization declare none and are passed
 * through directly.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.messaging;

import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * Proxy for MessagingService. See {@link OptionalSoapServiceProxy} for details.
 */
public class MessagingServiceProxy extends OptionalSoapServiceProxy<MessagingService> implements MessagingService {

    /**
     * Lowest STC version treated as offering the newer messaging calls; createConnectionProxy
     * compares the connection's version against it with Version.compare.
     */
    private static final String STC_NEW_MESSAGING = "20.10.1.0";

    @Override
    protected MessagingService createConnectionProxy(StcConnectionSetting connectionSetting) {
        if (Version.compare(connectionSetting.getStcVersion(), STC_NEW_MESSAGING) >= 0) {
            return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, MessagingService.class);
        } else {
            // Both branches create the same SOAP proxy type for MessagingService; only the adapter
            // wrapping differs.
            return new MessagingServiceV2Adapter(ServiceProxyCreator.getSoapServiceProxy(connectionSetting, MessagingService.class));
        }
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting)
            throws IOException, GeneralSecurityException {
        // The probe is built the same way for every STC version; the version check applies only to
        // the service proxy.
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, MessagingService.class);
    }

    @Override
    public Message sendMessage(Message message) {
        // The service method declares MessagingServiceException but this override does not, so the
        // lambda rethrows it as StcConnectionException. Every method below that catches it follows
        // the same pattern.
        return query(messagingService -> {
            try {
                return messagingService.sendMessage(message);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public ExtendedMessageChangeSet getMessages(Map<String, byte[]> receiverPasswordTuples) {
        return query(messagingService -> {
            try {
                return messagingService.getMessages(receiverPasswordTuples);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public MessageChangeSetV2 getMessageChanges(Map<String, byte[]> receiverPasswordTuples, String token, int limit) {
        // token and limit pass through unchanged. Below STC_NEW_MESSAGING, the adapter parses
        // token as a long and does not use limit.
        return query(messagingService -> {
            try {
                return messagingService.getMessageChanges(receiverPasswordTuples, token, limit);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public MessageChangeSetV2 getAllMessages(Map<String, byte[]> receiverPasswordTuples, int limit) {
        // Against an adapter-wrapped service, this returns the full set from getMessages with
        // hasMoreData false, whatever the limit.
        return query(messagingService -> {
            try {
                return messagingService.getAllMessages(receiverPasswordTuples, limit);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public ExtendedMessageChangeSet getMessagesSince(Map<String, byte[]> receiverPasswordTuples, long token) {
        // The long token here is the numeric form that the adapter converts to and from a string
        // when it emulates getMessageChanges.
        return query(messagingService -> {
            try {
                return messagingService.getMessagesSince(receiverPasswordTuples, token);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public void startDownloadingAttachment(Attachment attachment) {
        // There is no result, so apply is used; the catch still has to sit inside the lambda.
        apply(messagingService -> {
            try {
                messagingService.startDownloadingAttachment(attachment);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public void stopDownloadingAttachment(Attachment attachment) {
        apply(messagingService -> {
            try {
                messagingService.stopDownloadingAttachment(attachment);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public Collection<DownloadInformation> getAttachmentStatuses(Collection<Attachment> attachmentIds) {
        return query(messagingService -> {
            try {
                return messagingService.getAttachmentStatuses(attachmentIds);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public byte[] getAttachmentContent(Attachment attachmentId) {
        return query(messagingService -> {
            try {
                return messagingService.getAttachmentContent(attachmentId);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public Collection<ChatRoom> getChatRooms() {
        // A method reference is enough here because the chat room queries declare no checked
        // exception.
        return query(MessagingService::getChatRooms);
    }

    @Override
    public Collection<ChatRoom> getStaticChatRooms() {
        return query(MessagingService::getStaticChatRooms);
    }

    @Override
    public Collection<ChatRoom> getChatAndPasswordRooms() {
        return query(MessagingService::getChatAndPasswordRooms);
    }

    @Override
    public Collection<ChatRoom> getChatRoomsWithClassificationAndPassword() {
        return query(MessagingService::getChatRoomsWithClassificationAndPassword);
    }

    @Override
    public void createChatRoom(String callSign, String moderatorCallsign, ChatRoomExtensionPoint1 extensionPoint) {
        // The chat room updates below declare no checked exception, so they go to apply without a
        // try block.
        apply(messagingService -> messagingService.createChatRoom(callSign, moderatorCallsign, extensionPoint));
    }

    @Override
    public void expireChatRoom(ChatRoom chatRoom) {
        apply(messagingService -> messagingService.expireChatRoom(chatRoom));
    }

    @Override
    public void expireChatRoom(ChatRoom chatRoom, byte[] moderatorPassword) {
        apply(messagingService -> messagingService.expireChatRoom(chatRoom, moderatorPassword));
    }

    @Override
    public void setJoinedChatRooms(String ownCallsign, Set<ChatRoom> chatRooms) {
        apply(messagingService -> messagingService.setJoinedChatRooms(ownCallsign, chatRooms));
    }

    @Override
    public List<Message> getMessagesFromMessageKeys(Collection<String> messageKeys) {
        return query(messagingService -> {
            try {
                return messagingService.getMessagesFromMessageKeys(messageKeys);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public int getNumberOfUnavailableAttachmentsFromMessageKeys(Collection<String> messageKeys) {
        // The int result is boxed through query and unboxed again on return.
        return query(messagingService -> {
            try {
                return messagingService.getNumberOfUnavailableAttachmentsFromMessageKeys(messageKeys);
            } catch (MessagingServiceException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    public boolean verifyAuthorization(ChatRoom chatRoom, byte[] hashedPassword) {
        // verifyAuthorization declares no checked exception, so its boolean result passes straight
        // through query.
        return query(messagingService -> messagingService.verifyAuthorization(chatRoom, hashedPassword));
    }
}
