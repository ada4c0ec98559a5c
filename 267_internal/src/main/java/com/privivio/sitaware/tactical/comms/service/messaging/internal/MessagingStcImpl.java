/*
 * Implements the messaging service over the message DCSs. sendMessage completes a message by
 * checking its receivers, setting its key and its send and expiry times, and moving attachment
 * files to the file transfer service; it then hands the message as a MessageDcsObject to the
 * inter-mission controller. Reads gather the live objects addressed to the requested receivers
 * from every DCS, leave out password-protected rooms whose password does not match, and page the
 * results by object version, which serves as the client's token. Chat rooms are announced and
 * expired with "C" and "K" messages addressed to "_M", which MessagingCore turns into its room
 * list, and attachment operations go to the file transfer service.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.service.externalid.ExternalIdProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.ExternalMessagingPlugin;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.AttachmentFileIds;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ChatRoomUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ConfigFlags;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ReceiverFilters;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.util.MessageDcsObjectUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * The STC messaging service: sends messages into the message DCSs through the routing writer and
 * reads back the messages addressed to the given receivers.
 */
public class MessagingStcImpl implements MessagingServiceStreaming {

    /**
     * Supplies the chat room core, the DCS manager, the QoS values, the file transfer service and
     * the inter-mission controller that the operations go through.
     */
    private final MessagingContext context;
    /**
     * When true, sendMessage adds the sender as a receiver unless a receiver of that name,
     * ignoring case, is already present.
     */
    private final boolean addSenderAsReceiver;
    private final ExternalPluginRegistry externalPluginRegistry = new ExternalPluginRegistry();
    /**
     * Wrapped as synchronized sets, so each single add or remove is atomic.
     */
    private final Set<String> callSigns = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> organizations = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Volatile, so a provider set on one thread is seen by readers on other threads.
     */
    private volatile ExternalIdProvider externalIdProvider;

    /**
     * Sets addSenderAsReceiver to false.
     */
    MessagingStcImpl(MessagingContext context) {
        this(context, false);
    }

    MessagingStcImpl(MessagingContext context, boolean addSenderAsReceiver) {
        this.context = context;
        this.addSenderAsReceiver = addSenderAsReceiver;
        // Registers this service on the context's core, replacing any service that was set there
        // before.
        context.getMessagingCore().messagingService = this;
    }

    /**
     * Registers plugins that take messages for external systems.
     */
    public class ExternalPluginRegistry {
        /**
         * Registration is delegated to the context, which may refuse the plugin with a
         * MessagingServiceException.
         */
        public void register(ExternalMessagingPlugin plugin) throws MessagingServiceException {
            context.registerPlugin(plugin);
        }
    }

    public ExternalPluginRegistry getExternalPluginRegistry() {
        return externalPluginRegistry;
    }

    public MessagingCore getMessagingCore() {
        return context.getMessagingCore();
    }

    public ExternalIdProvider getExternalIdProvider() {
        return externalIdProvider;
    }

    public void setExternalIdProvider(ExternalIdProvider externalIdProvider) {
        this.externalIdProvider = externalIdProvider;
    }

    public FileTransferService getAttachmentStorage() {
        return context.obtainFileTransferService();
    }

    /**
     * Adds the call sign and subscribes it in the core's chat room storage; unregisterCallSign
     * undoes both steps.
     */
    void registerCallSign(String callSign) {
        callSigns.add(callSign);
        context.getMessagingCore().subscribeCallSign(callSign);
    }

    void unregisterCallSign(String callSign) {
        callSigns.remove(callSign);
        context.getMessagingCore().unsubscribeCallSign(callSign);
    }

    void registerOrganization(String organizationId) {
        organizations.add(organizationId);
    }

    void unregisterOrganization(String organizationId) {
        organizations.remove(organizationId);
    }

    @Override
    public Message sendMessage(Message message) throws MessagingServiceException {
        // Each message sent through the public entry gets a fresh random id, which becomes both
        // its key and its DCS object id.
        return sendMessage(message, UUID.randomUUID());
    }

    private Message sendMessage(Message message, UUID id) throws MessagingServiceException {
        // Checked before anything changes the message: a null message, a missing receivers element
        // or an empty receiver list all fail.
        if (message == null || message.getReceivers() == null || message.getReceivers().getReceiver().isEmpty()) {
            throw new MessagingServiceException("A message needs at least one receiver.");
        }
        // For example, sender "Alpha" with receivers "Bravo" and "Charlie" ends up with a third
        // receiver "Alpha", but it is not added again if a receiver "ALPHA" already exists.
        if (addSenderAsReceiver && message.getSender() != null && !hasReceiver(message, message.getSender())) {
            Receiver sender = new Receiver();
            sender.setName(message.getSender());
            message.getReceivers().getReceiver().add(sender);
        }
        // The key is always overwritten with the id, so any key the caller set is lost; chat room
        // expiries pass the announcing message's id here, so the same DCS object is updated.
        MessageKey key = new MessageKey();
        key.setValue(id.toString());
        message.setKey(key);
        // One clock reading supplies the send time, the default expiry and the object's timestamp,
        // so all three agree.
        Calendar now = SystemTimeProvider.getCalendar();
        // Times the caller already set are kept; only missing ones are filled in.
        if (message.getSendTime() == null) {
            message.setSendTime(toXml(now));
        }
        // Example: with a configured time to live of 24, a message sent at 10:00 without an expiry
        // expires at 10:00 the next day.
        if (message.getExpirationTime() == null) {
            Calendar expiry = (Calendar) now.clone();
            expiry.add(Calendar.HOUR, MessagingConfig.getTimeToLive());
            message.setExpirationTime(toXml(expiry));
        }
        // Must run after the expiry default is set, because storeAttachments reads the expiration
        // time to give each stored file the message's lifetime.
        storeAttachments(message);
        // The caller's own message object, now with its key, its times and its attachment files
        // cleared, becomes the DCS object's content and is also the return value.
        MessageDcsObject object = new MessageDcsObject(id, now.getTimeInMillis(), message, context.getQosPriority());
        // ConfigFlags may replace the priority given to the constructor, using the override
        // priority.
        ConfigFlags.applyQosPriority(object, context.getQosPriority(), context.getOverrideQosPriority());
        // Sending means handing the object to the inter-mission controller; no DCS is written here
        // directly.
        context.getInterMissionMsgController().update(object);
        MessagingPerfLogger.logSendMessageInternal(message, now.getTimeInMillis());
        return message;
    }

    /**
     * The match ignores case, and a receiver with a null name never matches.
     */
    private static boolean hasReceiver(Message message, String name) {
        for (Receiver receiver : message.getReceivers().getReceiver()) {
            if (name.equalsIgnoreCase(receiver.getName())) {
                return true;
            }
        }
        return false;
    }

    private void storeAttachments(Message message) throws MessagingServiceException {
        // A message without an attachments element stores nothing and never reads the expiration
        // time.
        if (message.getAttachments() == null) {
            return;
        }
        // Every attachment of the message is stored with the message's expiry as its storage
        // expiry.
        Date expiry = message.getExpirationTime().toGregorianCalendar().getTime();
        for (Attachment attachment : message.getAttachments().getAttachment()) {
            if (attachment.getFile() != null) {
                try {
                    // Only attachments that carry file content are stored; the others pass through
                    // unchanged.
                    AttachmentFileIds.storeAttachment(getAttachmentStorage(), attachment, expiry);
                } catch (IOException e) {
                    // The first failure aborts the send. Earlier attachments stay stored with
                    // their files already cleared from the message, and the message is not sent.
                    throw new MessagingServiceException("Could not store attachment " + attachment.getFileName(), e);
                }
                // Clearing the content after storing keeps the file bytes out of the DCS object,
                // so only the attachment's other fields travel with the message.
                attachment.setFile(null);
            }
        }
    }

    /**
     * The live messages of the joined DCSs addressed to any of the receivers, by id.
     */
    private Map<UUID, MessageDcsObject> findMessages(Collection<String> receivers) {
        // Keyed by message id; a LinkedHashMap keeps the order in which the DCSs returned the
        // objects.
        Map<UUID, MessageDcsObject> found = new LinkedHashMap<>();
        // Null or empty receivers give an empty map without querying any DCS.
        if (receivers == null || receivers.isEmpty()) {
            return found;
        }
        for (Dcs<MessageDcsObject, UUID> dcs : context.getMessagingDcsManager().getAllDcs()) {
            // The same receiver filter is applied to the consistency set of each DCS.
            MessageDcsObjectUtil.addObjectsTo(found, dcs.getFilteredConsistencySet(ReceiverFilters.createReceiversFilter(receivers)));
        }
        // Deleted objects are dropped only after all DCSs have been read.
        found.values().removeIf(MessageDcsObject::isDeleted);
        return found;
    }

    /**
     * Returns the objects newer than the token, in ascending version order.
     */
    private List<MessageDcsObject> messagesSince(Map<String, byte[]> receiverPasswordTuples, long token) {
        List<MessageDcsObject> result = new ArrayList<>();
        List<String> receivers = new ArrayList<>();
        if (receiverPasswordTuples != null) {
            for (Map.Entry<String, byte[]> tuple : receiverPasswordTuples.entrySet()) {
                ChatRoom room = getMessagingCore().getChatRoom(tuple.getKey());
                // A requested name that is not an announced room, or a room without a password, is
                // queried as given. A password-protected room is queried only when the supplied
                // bytes equal its stored password, so a wrong or missing password silently leaves
                // its messages out.
                if (room == null || room.getPassword() == null || Arrays.equals(room.getPassword(), tuple.getValue())) {
                    receivers.add(tuple.getKey());
                }
            }
        }
        for (MessageDcsObject object : findMessages(receivers).values()) {
            // Strictly greater, because the token is the last version the client already has; for
            // versions 3, 7 and 9 and token 7, only 9 is returned.
            if (object.getVersion() > token) {
                result.add(object);
            }
        }
        // Sorting lets lastVersion take the last element as the highest version, and lets a limit
        // keep the oldest changes first.
        result.sort(Comparator.comparingLong(MessageDcsObject::getVersion));
        return result;
    }

    private static List<Message> toMessages(List<MessageDcsObject> objects) {
        List<Message> messages = new ArrayList<>();
        for (MessageDcsObject object : objects) {
            messages.add(object.getMessage());
        }
        return messages;
    }

    private static long lastVersion(List<MessageDcsObject> objects, long token) {
        // With no new objects, the token is returned unchanged, so the client's next call starts
        // from the same point.
        return objects.isEmpty() ? token : objects.get(objects.size() - 1).getVersion();
    }

    @Override
    @Deprecated
    public ExtendedMessageChangeSet getMessages(Map<String, byte[]> receiverPasswordTuples) throws MessagingServiceException {
        // Token 0 returns every live message whose version is above 0.
        return getMessagesSince(receiverPasswordTuples, 0L);
    }

    @Override
    @Deprecated
    public ExtendedMessageChangeSet getMessagesSince(Map<String, byte[]> receiverPasswordTuples, long token) throws MessagingServiceException {
        List<MessageDcsObject> objects = messagesSince(receiverPasswordTuples, token);
        // The deprecated form has no limit, and its list of unauthorised rooms is always empty.
        return new ExtendedMessageChangeSet(lastVersion(objects, token), toMessages(objects), new ArrayList<ChatRoom>());
    }

    @Override
    public MessageChangeSetV2 getMessageChanges(Map<String, byte[]> receiverPasswordTuples, String token, int limit) throws MessagingServiceException {
        long since;
        try {
            // A null or empty token starts from the beginning; non-numeric text fails with a
            // MessagingServiceException, while a negative number parses normally.
            since = token == null || token.isEmpty() ? 0L : Long.parseLong(token);
        } catch (NumberFormatException e) {
            throw new MessagingServiceException("Invalid messaging token: " + token, e);
        }
        List<MessageDcsObject> objects = messagesSince(receiverPasswordTuples, since);
        // A limit of zero or less means no limit. Example: five objects with limit 3 return the
        // first three with hasMoreData true, and the token is the third object's version, so the
        // next call resumes after it.
        boolean hasMoreData = limit > 0 && objects.size() > limit;
        if (hasMoreData) {
            objects = objects.subList(0, limit);
        }
        return new MessageChangeSetV2(new ArrayList<ChatRoom>(), toMessages(objects), Long.toString(lastVersion(objects, since)), hasMoreData);
    }

    @Override
    public MessageChangeSetV2 getAllMessages(Map<String, byte[]> receiverPasswordTuples, int limit) throws MessagingServiceException {
        // A null token reads all messages from the start, under the same limit.
        return getMessageChanges(receiverPasswordTuples, null, limit);
    }

    @Override
    public List<Message> getMessagesFromMessageKeys(Collection<String> keys) throws MessagingServiceException {
        List<Message> messages = new ArrayList<>();
        for (String key : keys) {
            // UUID.fromString throws IllegalArgumentException for a key that is not UUID text, and
            // that exception is not wrapped.
            MessageDcsObject object = context.getMessagingDcsManager().findObjectById(UUID.fromString(key));
            // Unknown or deleted keys are skipped, so the result may be shorter than the keys; its
            // order follows the keys.
            if (object != null && !object.isDeleted()) {
                messages.add(object.getMessage());
            }
        }
        return messages;
    }

    @Override
    public int getNumberOfUnavailableAttachmentsFromMessageKeys(Collection<String> keys) throws MessagingServiceException {
        // The attachments of all found messages are collected and checked in one
        // getAttachmentStatuses call.
        List<Attachment> attachments = new ArrayList<>();
        for (Message message : getMessagesFromMessageKeys(keys)) {
            if (message.getAttachments() != null) {
                attachments.addAll(message.getAttachments().getAttachment());
            }
        }
        int unavailable = 0;
        for (DownloadInformation information : getAttachmentStatuses(attachments)) {
            // Any status other than COMPLETED counts as unavailable.
            if (information.getDownloadStatus() != com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus.COMPLETED) {
                unavailable++;
            }
        }
        return unavailable;
    }

    @Override
    public void startDownloadingAttachment(Attachment attachment) throws MessagingServiceException {
        // requireStorage raises a MessagingServiceException when no file transfer service exists,
        // instead of a NullPointerException.
        FileTransferService service = requireStorage();
        try {
            service.download(attachment.getAttachmentReference());
        } catch (IOException e) {
            throw new MessagingServiceException("Could not download " + attachment.getAttachmentReference(), e);
        }
    }

    @Override
    public void stopDownloadingAttachment(Attachment attachment) throws MessagingServiceException {
        FileTransferService service = requireStorage();
        try {
            // Stopping a download is done by pausing it in the file transfer service.
            service.pauseDownload(attachment.getAttachmentReference());
        } catch (IOException e) {
            throw new MessagingServiceException("Could not stop downloading " + attachment.getAttachmentReference(), e);
        }
    }

    @Override
    public Collection<DownloadInformation> getAttachmentStatuses(Collection<Attachment> attachments) throws MessagingServiceException {
        List<DownloadInformation> result = new ArrayList<>();
        // an empty collection comes over SOAP as null
        for (Attachment attachment : attachments == null ? Collections.<Attachment>emptyList() : attachments) {
            DownloadInformation information = new DownloadInformation();
            information.setAttachmentReference(attachment.getAttachmentReference());
            // Starts at -1, which prepareDownload may replace when it fills in the information.
            information.setFileSize(-1L);
            try {
                // prepareDownload gets the whole context; unlike the other attachment calls, this
                // path does not go through requireStorage.
                AttachmentFileIds.prepareDownload(information, context);
            } catch (IOException e) {
                // One bad reference fails the whole call, and no partial list is returned.
                throw new MessagingServiceException("Invalid attachment reference " + attachment.getAttachmentReference(), e);
            }
            result.add(information);
        }
        return result;
    }

    @Override
    public byte[] getAttachmentContent(Attachment attachment) throws MessagingServiceException {
        // try-with-resources closes the stream on success and on failure. A
        // MessagingServiceException from opening the stream propagates as it is; only IOExceptions
        // are wrapped.
        try (InputStream in = getAttachmentContentAsStream(attachment)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8192-byte chunks until read returns -1; for example, 20000 bytes arrive as
            // 8192, 8192 and 3616 before the end is reached.
            for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new MessagingServiceException("Could not read attachment " + attachment.getAttachmentReference(), e);
        }
    }

    @Override
    public InputStream getAttachmentContentAsStream(Attachment attachment) throws MessagingServiceException {
        try {
            // The caller owns the returned stream and must close it.
            return requireStorage().getContent(attachment.getAttachmentReference());
        } catch (IOException e) {
            throw new MessagingServiceException("Could not read attachment " + attachment.getAttachmentReference(), e);
        }
    }

    private FileTransferService requireStorage() throws MessagingServiceException {
        FileTransferService service = getAttachmentStorage();
        if (service == null) {
            throw new MessagingServiceException("No file transfer service available.");
        }
        return service;
    }

    @Override
    public Collection<ChatRoom> getChatRooms() {
        List<ChatRoom> rooms = new ArrayList<>();
        // Rooms with a password are left out, so this list holds only open rooms.
        for (ChatRoom room : getChatAndPasswordRooms()) {
            if (room.getPassword() == null) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    @Override
    public Collection<ChatRoom> getStaticChatRooms() {
        List<ChatRoom> rooms = new ArrayList<>();
        // Built from the configured static room names only, so these rooms carry no password or
        // classification.
        for (String name : MessagingConfig.getStaticChatRooms().keySet()) {
            ChatRoom room = new ChatRoom();
            room.setName(name);
            rooms.add(room);
        }
        return rooms;
    }

    @Override
    public Collection<ChatRoom> getChatAndPasswordRooms() {
        return getMessagingCore().getChatRooms();
    }

    @Override
    public Collection<ChatRoom> getChatRoomsWithClassificationAndPassword() {
        // Returns the same collection as getChatAndPasswordRooms, with each room's extension and
        // password as announced.
        return getChatAndPasswordRooms();
    }

    /**
     * Announces the room with a chat room message ("C") to the chat room receiver. Its password is kept encoded, in the
     * form that the clients send to {@link #verifyAuthorization(ChatRoom, byte[])}: the SHA-256 hash of the password.
     */
    @Override
    public void createChatRoom(String name, String password, ChatRoomExtensionPoint1 classification) {
        ChatRoom room = new ChatRoom();
        room.setName(name);
        room.setExtension(classification);
        // A null or empty password makes an unprotected room.
        if (password != null && !password.isEmpty()) {
            room.setPassword(HashUtil.sha256().newHasher().hash(password));
        }
        // Nothing is put in the core's room list here; the list changes when MessagingCore.update
        // handles the resulting message.
        writeChatRoomMessage(room, "C");
    }

    @Override
    @Deprecated
    public void expireChatRoom(ChatRoom chatRoom) {
        writeChatRoomMessage(chatRoom, "K");
    }

    @Override
    public void expireChatRoom(ChatRoom chatRoom, byte[] hashedPassword) {
        // The expiry is sent only when verifyAuthorization passes; otherwise nothing happens and
        // no error is reported.
        if (verifyAuthorization(chatRoom, hashedPassword)) {
            writeChatRoomMessage(chatRoom, "K");
        }
    }

    private void writeChatRoomMessage(ChatRoom room, String type) {
        Message message = new Message();
        message.setMessageType(type);
        // The subject is the room name behind a ";" marker, which MessagingCore.update removes
        // with stripSubjectMarker to get the name back.
        message.setSubject(";" + room.getName());
        // The message encoder needs a sender: the admin address sends as well as receives these messages.
        message.setSender("_M");
        Receivers receivers = new Receivers();
        Receiver receiver = new Receiver();
        receiver.setName("_M");
        receivers.getReceiver().add(receiver);
        message.setReceivers(receivers);
        // The classification extension is copied into the message, and the password travels as the
        // message's extra data, which update reads back into the room.
        ChatRoomUtil.applyExtensionToMessage(message, room);
        if (room.getPassword() != null) {
            message.setExtraData(new ObjectFactory().createMessageExtraData(room.getPassword()));
        }
        try {
            // Only expiries reuse the announcing message's id; announcements always get a new one.
            sendMessage(message, "K".equals(type) ? chatRoomMessageId(room.getName()) : UUID.randomUUID());
        } catch (MessagingServiceException e) {
            // createChatRoom and expireChatRoom declare no checked exception, so a send failure
            // surfaces as an IllegalArgumentException with the original exception as its cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * The id of the message that announced the chat room, so that its expiry replaces it; else a new id.
     */
    private UUID chatRoomMessageId(String name) {
        // Searches the live messages addressed to "_M"; the first "C" message whose stripped
        // subject equals the name supplies the id.
        for (MessageDcsObject object : findMessages(Collections.singleton("_M")).values()) {
            if ("C".equals(object.getMessage().getMessageType()) && name.equals(ChatRoomUtil.stripSubjectMarker(object.getMessage()))) {
                return object.getId();
            }
        }
        return UUID.randomUUID();
    }

    /**
     * Persists the joined rooms and republishes the track information; a null set means leaving
     * all rooms.
     */
    @Override
    public void setJoinedChatRooms(String ownCallSign, Set<ChatRoom> chatRooms) {
        // an empty set comes over SOAP as null
        getMessagingCore().updateJoinedChatRooms(ownCallSign, chatRooms == null ? Collections.<ChatRoom>emptySet() : chatRooms, true);
    }

    @Override
    public boolean verifyAuthorization(ChatRoom chatRoom, byte[] hashedPassword) {
        ChatRoom known = getMessagingCore().getChatRoom(chatRoom.getName());
        // An unknown room gives false. A room without a password gives true for any bytes,
        // including null. Otherwise the given bytes must equal the stored hash byte for byte.
        return known != null && (known.getPassword() == null || Arrays.equals(known.getPassword(), hashedPassword));
    }

    void shutdown() {
        // Shutdown is delegated entirely to the context.
        context.stop();
    }

    private static javax.xml.datatype.XMLGregorianCalendar toXml(Calendar calendar) {
        try {
            // Copies the time zone and the instant into a fresh GregorianCalendar for
            // DatatypeFactory; a missing DatatypeFactory implementation becomes an
            // IllegalStateException.
            java.util.GregorianCalendar gregorian = new java.util.GregorianCalendar(calendar.getTimeZone());
            gregorian.setTimeInMillis(calendar.getTimeInMillis());
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorian);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
