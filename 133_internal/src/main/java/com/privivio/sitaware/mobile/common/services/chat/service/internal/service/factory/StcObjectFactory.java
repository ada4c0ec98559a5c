/*
 * Turns chat-layer data (message DTOs, stored messages, attachment and room entities) into
 * Tactical Comms Service transport objects built mainly through the messaging ObjectFactory. The
 * public createMessage overloads and createMessageReceipt each gather their fields, then pass them
 * into a chain of private createMessage overloads. The conversation-based overload resolves the
 * own sender name, the receivers and the current send time. The last overload assembles the
 * Message with its attachments, custom attributes and nested extension points. Receivers come from
 * the chat room store when the conversation belongs to a room, otherwise from the conversation's
 * address records; attachments whose downloads file exists are read from disk and embedded as
 * bytes.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.framework.time.TimeConverterUtil;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.SendMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ArrayOfExternalMessageIds;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ExternalMessageIdEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint3;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.StcFileUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.internalapi.MessageType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for creating required transport objects for transmitting messages via the
 * Tactical Comms Service.
 */
public class StcObjectFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(StcObjectFactory.class);
    /**
     * Set as the subject of every Message built by the final createMessage overload.
     */
    protected static final String MESSAGE_SUBJECT = "";
    /**
     * Substituted by createText when a DTO carries null text, so the text set on a built Message
     * is never null.
     */
    private static final String DEFAULT_MESSAGE_TEXT = "";

    private final AddressService addressService;
    /**
     * Consulted first in createReceivers to decide whether a conversation is addressed as a chat
     * room.
     */
    private final ChatRoomStore chatRoomStore;
    /**
     * Supplies the participant address records used as receivers for conversations that are not
     * chat rooms.
     */
    private final ConversationStore conversationStore;
    /**
     * Created in the constructor rather than injected; most transport objects come from it, while
     * Receivers, Receiver and one ExtensionPoint are built with new directly.
     */
    private final ObjectFactory objectFactory;
    private final StcFileUtil stcFileUtil;
    private final TimeProvider timeProvider;

    @Inject
    public StcObjectFactory(AddressService addressService,
                            ChatRoomStore chatRoomStore,
                            ConversationStore conversationStore,
                            StcFileUtil stcFileUtil,
                            TimeProvider timeProvider) {
        this.addressService = addressService;
        this.chatRoomStore = chatRoomStore;
        this.conversationStore = conversationStore;
        this.stcFileUtil = stcFileUtil;
        this.timeProvider = timeProvider;
        objectFactory = new ObjectFactory();
    }

    /**
     * Creates messages from the given CreateMessageDto
     * @param messageDto the CreateMessageDto to transform
     * @return the related messages
     */
    public Collection<Message> createMessage(CreateMessageDto messageDto) {
        Collection<Message> messages = new ArrayList<>();

        // One Message per conversation ID, in iteration order; each gets its own receivers and a
        // send time read while it is built, so times can differ across messages. An empty ID
        // collection yields an empty result, and an ID that does not parse as a long makes
        // Long.parseLong throw NumberFormatException out of this method.
        for (String conversationIdStr : messageDto.getConversationIds()) {
            String type = messageDto.getType();
            long conversationId = Long.parseLong(conversationIdStr);
            // The DTO priority is an ordinal into PriorityType.values(); see createPriority for
            // its valid range.
            PriorityType priority = createPriority(messageDto.getPriority());
            String text = messageDto.getText();
            // Passed on as is; a null collection is accepted later and yields an empty
            // Attachments.
            Collection<AttachmentMeta> attachmentMetas = messageDto.getAttachments();
            Collection<CustomAttributeEntry> customAttributeEntries = messageDto.getCustomAttributeEntries();
            MessageExtensionPoint messageExtensionPoint = messageDto.getMessageExtensionPoint();
            Integer classification = messageDto.getClassification();
            boolean needsAck = messageDto.getNeedsAck();

            messages.add(createMessage(type, conversationId, priority, text, attachmentMetas,
                    customAttributeEntries, messageExtensionPoint, classification, needsAck));
        }

        return messages;
    }

    /**
     * Creates a SDK Message from a SendMessageDto
     * @param messageDto The SendMessageDto to transform
     * @return the SDK Message
     */
    public Message createMessage(SendMessageDto messageDto) {
        String type = messageDto.getMessageType();
        long conversationId = Long.parseLong(messageDto.getConversationId());
        PriorityType priority = createPriority(messageDto.getPriority());
        String text = messageDto.getMessageText();
        // Copying into a new ArrayList requires getAttachments to be non-null, since the ArrayList
        // constructor throws NullPointerException on null, unlike the CreateMessageDto path, which
        // passes the collection through unchanged.
        Collection<AttachmentMeta> attachmentMetas = new ArrayList<>(messageDto.getAttachments());
        Collection<CustomAttributeEntry> customAttributeEntries = messageDto.getCustomAttributeEntries();
        MessageExtensionPoint messageExtensionPoint = messageDto.getMessageExtensionPoint();
        Integer classification = messageDto.getClassification();
        boolean needsAck = messageDto.getNeedsAck();

        return createMessage(type, conversationId, priority, text, attachmentMetas,
                customAttributeEntries, messageExtensionPoint, classification, needsAck);
    }

    /**
     * Builds an acknowledgement for a stored message: type ACKNOWLEDGEMENT, FLASH priority and the
     * target's key as text, with no attachments, no custom attributes and an empty extension
     * point. For room conversations the receipt goes directly to the original sender's name
     * instead of the room; any other conversation type uses the receivers resolved from the
     * conversation ID. Classification is null and read confirmation is off on both branches.
     */
    public Message createMessageReceipt(MessageEntity targetMessage) {
        String type = MessageType.ACKNOWLEDGEMENT.toString();
        long conversationId = targetMessage.getConversation().getId();
        PriorityType priority = PriorityType.FLASH;
        String text = String.valueOf(targetMessage.getKey());
        MessageExtensionPoint messageExtensionPoint = new MessageExtensionPoint(); // empty extension point
        String conversationType = targetMessage.getConversation().getType();

        // Room types are matched by string literal; getType must be non-null or equals throws
        // NullPointerException.
        if (conversationType.equals("CHAT_ROOM") || conversationType.equals("STATIC_CHAT_ROOM")) {
            Receivers receivers = new Receivers();
            Receiver receiver = new Receiver();
            receiver.setName(targetMessage.getSender().getName());
            receivers.getReceiver().add(receiver);

            // Uses the overload taking explicit receivers, so createReceivers is skipped and
            // conversationId goes unused on this branch.
            return createMessage(type, receivers, priority, text, Collections.emptyList(),
                    Collections.emptyList(), messageExtensionPoint);
        }

        return createMessage(type, conversationId, priority, text, Collections.emptyList(),
                Collections.emptyList(), messageExtensionPoint, null, false);
    }

    /**
     * Creates a STC ChatRoom to be used within the STC chatRoomService
     * @param name the name of the chatRoom
     * @param expired expired flag
     * @return A STC ChatRoom object
     */
    public ChatRoom createChatRoom(String name, boolean expired) {
        ChatRoom stcChatRoom = objectFactory.createChatRoom();

        stcChatRoom.setName(name);
        stcChatRoom.setExpired(expired);

        return stcChatRoom;
    }

    /**
     * Builds a custom STC ChatRoomExtensionPoint1 containing required extensions for creating a room via STC chatRoomService
     * @param securityClassification The ChatRooms security classification
     * @param isStatic static room flag
     * @param isPasswordProtected password protected flag
     * @return a STC ChatRoomExtensionPoint1 object
     */
    public ChatRoomExtensionPoint1 createChatRoomExtensionPoint1(SecurityClassification securityClassification,
                                                                 boolean isStatic,
                                                                 boolean isPasswordProtected) {
        ChatRoomExtensionPoint1 stcExtension = objectFactory.createChatRoomExtensionPoint1();

        // All six fields, including the static and password flags, are set only when the
        // classification, its inner classification and that value are all non-null; otherwise an
        // extension with none of them set is returned. For example, a null securityClassification
        // with isStatic true gives an extension whose static flag was never set.
        if (securityClassification != null && securityClassification.getClassification() != null && securityClassification.getClassification().getValue() != null) {

            stcExtension.setName(securityClassification.getClassification().getName());
            // The value is stored as an int through intValue.
            stcExtension.setClassificationValue(securityClassification.getClassification().getValue().intValue());
            stcExtension.setPrefix(securityClassification.getPrefix());
            stcExtension.setPostfix(securityClassification.getPostfix());
            stcExtension.setPasswordProtected(isPasswordProtected);
            stcExtension.setStaticChatRoom(isStatic);
        }

        return stcExtension;
    }

    /**
     * Creates a STC Attachment from the given attachment entity
     * @param attachment the attachment entity to transform
     * @return the related STC Attachment particle
     */
    public Attachment createAttachment(AttachmentEntity attachment) {
        // Unlike the AttachmentMeta overload, no file bytes are embedded and the reference is
        // always the entity key.
        String attachmentRef = attachment.getKey();
        String displayName = attachment.getName();
        String fileName = attachment.getFileName();
        String contentType = attachment.getContentType();
        long fileSize = attachment.getFileSize();
        XMLGregorianCalendar fileDate = TimeConverterUtil.getXmlCalendar(attachment.getLastModified());
        Attachment stcAttachment = objectFactory.createAttachment();

        stcAttachment.setAttachmentReference(attachmentRef);
        stcAttachment.setDisplayName(displayName);
        stcAttachment.setFileName(fileName);
        stcAttachment.setContentType(contentType);
        stcAttachment.setFileSizeInBytes(fileSize);
        stcAttachment.setFileDate(fileDate);

        return stcAttachment;
    }

    /**
     * Builds a transport Attachment from metadata and checks the downloads file that StcFileUtil
     * maps it to. When that file is non-null and exists, the reference becomes its absolute path,
     * its bytes are embedded and the metadata file name is replaced with the on-disk name.
     * Otherwise the reference is the metadata key and no content is attached.
     */
    public Attachment createAttachment(AttachmentMeta attachmentMeta) {
        File file = stcFileUtil.getDownloadsFile(attachmentMeta);
        Attachment attachment = objectFactory.createAttachment();
        attachment.setContentType(attachmentMeta.getMimeType());
        attachment.setDisplayName(attachmentMeta.getDisplayName());
        attachment.setFileName(attachmentMeta.getFileName());
        attachment.setFileDate(TimeConverterUtil.getXmlCalendar(attachmentMeta.getLastModified()));
        attachment.setFileSizeInBytes(attachmentMeta.getSize());
        attachment.setAttachmentReference((file != null && file.exists()) ? file.getAbsolutePath() : attachmentMeta.getKey());
        if (file != null && file.exists()) {
            // getByte returns an empty array when the file cannot be opened, so the attachment is
            // still built in that case.
            attachment.setFile(getByte(file));
            attachment.setFileName(file.getName());
        }
        return attachment;
    }

    /**
     * Creates a STC Attachments containing the given attachments
     * @param attachmentMetas the collection of AttachmentMetas to transform
     * @return the related STC Attachments particle
     */
    private Attachments createAttachment(Collection<AttachmentMeta> attachmentMetas) {
        Attachments attachments = objectFactory.createAttachments();

        // A null input gives an empty Attachments rather than null, so every built Message carries
        // an Attachments object.
        if (attachmentMetas != null) {
            for (AttachmentMeta attachmentMeta : attachmentMetas) {
                Attachment attachment = createAttachment(attachmentMeta);
                attachments.getAttachment().add(attachment);
            }
        }

        return attachments;
    }

    /**
     * Creates a STC Receivers object containing the chat room name if the conversation belongs
     * to a chat room, otherwise names from all addresses related to the given conversation
     * (except own name)
     * @param conversationId the conversation id
     * @return the related STC Receiver particle
     */
    private Receivers createReceivers(long conversationId) {
        // A conversation linked to a chat room is addressed to the room as a single receiver named
        // by its STC name.
        ChatRoomEntity chatRoom = chatRoomStore.getWithConversationId(conversationId);

        if (chatRoom != null) {
            Receivers receivers = new Receivers();
            Receiver receiver = new Receiver();
            receiver.setName(chatRoom.getStcName());
            receivers.getReceiver().add(receiver);
            return receivers;
        } else {

            Receivers receivers = new Receivers();

            // Every participant address not typed "OWN" becomes a receiver, in store order; for
            // example, addresses A (OWN), B and C give receivers B and C. If none exist or all are
            // OWN, the Receivers is empty.
            conversationStore.findAddressConversations(conversationId).stream()
                    .filter(entity -> !entity.getAddress().getType().equals("OWN"))
                    .forEach(entity -> {

                        Receiver receiver = new Receiver();
                        receiver.setName(entity.getAddress().getName());
                        receivers.getReceiver().add(receiver);
                    });

            return receivers;
        }
    }

    /**
     * Creates a STC message extension point
     * @param messageExtensionPoint the dto extension point to transform
     * @param classification the message classification
     * @return the related STC MessageExtensionPoint particle
     */
    private com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint createMessageExtension(MessageExtensionPoint messageExtensionPoint, Integer classification) {
        com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint extensionStc
                = objectFactory.createMessageExtensionPoint();
        // The level-2 extension is always created and attached, and it always carries the
        // classification, which may be null, even when no DTO extension point is given.
        final MessageExtensionPoint2 extension2Stc = objectFactory.createMessageExtensionPoint2();
        extension2Stc.setClassification(classification);

        // Without a DTO extension point, only the classification is sent; extraData,
        // messageOverride and the deeper levels stay unset.
        if (messageExtensionPoint != null) {
            setMessageExtensionPoint2(messageExtensionPoint, extensionStc, extension2Stc);
        }

        extensionStc.setExtension(extension2Stc);

        return extensionStc;
    }

    private void setMessageExtensionPoint2(MessageExtensionPoint messageExtensionPoint,
                                           com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint extensionStc,
                                           MessageExtensionPoint2 extension2Stc) {
        if (messageExtensionPoint.getExtraData() != null) {
            extensionStc.setExtraData(messageExtensionPoint.getExtraData());
        }

        // messageOverride is copied unconditionally, unlike the extraData fields, which are copied
        // only when non-null.
        extensionStc.setMessageOverride(messageExtensionPoint.isMessageOverride());

        com.privivio.sitaware.mobile.common.services.chat.client.model.sdk
                .extension.MessageExtensionPoint2 messageExtensionPoint2 = messageExtensionPoint.getExtension();

        // A null level-2 DTO leaves the level-2 extension with only the classification and no
        // level-3 child.
        if (messageExtensionPoint2 != null) {

            if (messageExtensionPoint2.getExtraData() != null) {
                extension2Stc.setExtraData(messageExtensionPoint2.getExtraData());
            }

            MessageExtensionPoint3 messageExtensionPoint3 = messageExtensionPoint2.getExtension();
            // Once a level-2 DTO exists, a level-3 object is attached even if the DTO's level-3 is
            // null, in which case it stays empty.
            com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3
                    extension3Stc = objectFactory.createMessageExtensionPoint3();

            setMessageExtensionPoint3(messageExtensionPoint3, extension3Stc);
            extension2Stc.setExtension(extension3Stc);
        }
    }

    private void setMessageExtensionPoint3(
            MessageExtensionPoint3 messageExtensionPoint3,
            com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3 extension3Stc) {
        if (messageExtensionPoint3 != null) {

            if (messageExtensionPoint3.getExtraData() != null) {
                extension3Stc.setExtraData(messageExtensionPoint3.getExtraData());
            }

            ExtensionPoint extensionPoint = messageExtensionPoint3.getExtension();


            if (extensionPoint != null) {
                // Built with new rather than through objectFactory; addAll puts the DTO's any
                // elements into the new list, so both lists refer to the same element objects.
                com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint extensionPointStc = new com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint();

                extensionPointStc.getAny().addAll(extensionPoint.getAny());
                extension3Stc.setExtension(extensionPointStc);
            }

            ArrayOfExternalMessageIds messageIds = messageExtensionPoint3.getExternalMessageIds();
            // The external ID array is attached whenever level 3 is present and stays empty when
            // the DTO holds no IDs.
            com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfExternalMessageIds
                    arrayOfExternalMessageIdsStc = objectFactory.createArrayOfExternalMessageIds();

            setArrayOfExternalMessageIds(messageIds, arrayOfExternalMessageIdsStc);
            extension3Stc.setExternalMessageIds(arrayOfExternalMessageIdsStc);
        }
    }

    private void setArrayOfExternalMessageIds(ArrayOfExternalMessageIds messageIds,
                                              com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfExternalMessageIds arrayOfExternalMessageIdsStc) {
        // A null messageIds leaves the array empty; each entry is converted with id, extraData and
        // type copied only when non-null.
        if (messageIds != null) {

            for (ExternalMessageIdEntry messageIdEntry : messageIds.getExternalMessageIdEntries()) {
                com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry externalMessageIdEntry
                        = objectFactory.createExternalMessageIdEntry();

                if (messageIdEntry.getId() != null) {
                    externalMessageIdEntry.setId(messageIdEntry.getId());
                }

                if (messageIdEntry.getExtraData() != null) {
                    externalMessageIdEntry.setExtraData(messageIdEntry.getExtraData());
                }

                if (messageIdEntry.getType() != null) {
                    externalMessageIdEntry.setType(messageIdEntry.getType());
                }

                ExtensionPoint extension = messageIdEntry.getExtension();

                if (extension != null) {
                    com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint
                            extensionPointStc = objectFactory.createExtensionPoint();

                    // As at level 3, the new extension point's any list refers to the same
                    // elements as the DTO's list.
                    extensionPointStc.getAny().addAll(extension.getAny());
                    externalMessageIdEntry.setExtension(extensionPointStc);
                }

                arrayOfExternalMessageIdsStc.getExternalMessageIdEntries().add(externalMessageIdEntry);
            }
        }
    }

    /**
     * Creates an STC ArrayOfCustomAttributes containing the given CustomAttribute collection
     * @param customAttributeEntries the entries to transform
     * @return the related STC ArrayOfCustomAttributes particle
     */
    private ArrayOfCustomAttributes createCustomAttributes(Collection<CustomAttributeEntry> customAttributeEntries) {
        ArrayOfCustomAttributes arrayOfCustomAttributes = objectFactory.createArrayOfCustomAttributes();

        // customAttributeEntries must be non-null, since iterating null throws
        // NullPointerException. Entries with a null key or value are dropped silently; for
        // example, {k1=v1, k2=null} yields one attribute, k1=v1.
        for (CustomAttributeEntry customAttributeEntry : customAttributeEntries) {

            if (customAttributeEntry.getKey() != null && customAttributeEntry.getValue() != null) {
                com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry customAttribute = objectFactory.createCustomAttributeEntry();

                customAttribute.setKey(customAttributeEntry.getKey());
                customAttribute.setValue(customAttributeEntry.getValue());

                arrayOfCustomAttributes.getCustomAttributeEntry().add(customAttribute);
            }
        }

        return arrayOfCustomAttributes;
    }

    /**
     * Transforms a priority index into a STC PriorityType
     * @param priority the ordinal of the priority
     * @return the related STC PriorityType
     */
    private PriorityType createPriority(int priority) {
        // The ordinal indexes PriorityType.values() directly, so 0 gives the first declared
        // constant and 2 the third. A negative value, or one not below the constant count, throws
        // ArrayIndexOutOfBoundsException.
        return PriorityType.values()[priority];
    }

    /**
     * Validates the given text, returns DEFAULT_MESSAGE_TEXT if not valid
     * @param dtoText the text to validate
     * @return validated message text
     */
    private String createText(String dtoText) {
        return (dtoText != null ? dtoText : DEFAULT_MESSAGE_TEXT);
    }

    /**
     * Reads bytes from a file.
     * @param file file to read bytes from
     * @return bytes read from file or an empty byte array if it can not read the file
     */
    private byte[] getByte(File file) {
        // Stays an empty array if opening the file throws IOException.
        byte[] getBytes = new byte[0];
        // The buffer is sized from the file length taken before the stream is opened.
        int fileLength = (int) file.length();

        try (InputStream is = new FileInputStream(file)) {
            getBytes = new byte[fileLength];
            // A -1 result is only logged; the zero-filled array of that length is still returned.
            if (is.read(getBytes) == -1) {
                LOGGER.error("Unable to read file bytes");
            }
        } catch (IOException e) {
            LOGGER.error("Unable to read file bytes", e);
        }

        return getBytes;
    }

    /**
     * Resolves the own address name as sender, the conversation's receivers and the current time
     * from timeProvider as send time. It also replaces null text with the default and builds the
     * attachments, then hands everything to the final builder. Every public message path except
     * room receipts passes through here.
     */
    private Message createMessage(String type, long conversationId, PriorityType priority, String inputText,
                                        Collection<AttachmentMeta> attachmentMetas, Collection<CustomAttributeEntry> customAttributeEntries,
                                        MessageExtensionPoint messageExtensionPoint, Integer classification, boolean needsAck) {

        String senderName = addressService.getOwnAddressName();
        Receivers receivers = createReceivers(conversationId);
        XMLGregorianCalendar sendTime = TimeConverterUtil.getXmlCalendar(timeProvider.getTime());
        String text = createText(inputText);
        Attachments attachments = createAttachment(attachmentMetas);

        return createMessage(senderName, type, receivers, priority, sendTime, text, attachments, customAttributeEntries, messageExtensionPoint, classification, needsAck);
    }

    /**
     * Works like the conversation-based overload, but the caller supplies the receivers;
     * classification is always null and read confirmation off. Only room receipts use it.
     */
    private Message createMessage(String type, Receivers receivers, PriorityType priority, String inputText,
                                  Collection<AttachmentMeta> attachmentMetas, Collection<CustomAttributeEntry> customAttributeEntries,
                                  MessageExtensionPoint messageExtensionPoint) {

        String senderName = addressService.getOwnAddressName();
        XMLGregorianCalendar sendTime = TimeConverterUtil.getXmlCalendar(timeProvider.getTime());
        String text = createText(inputText);
        Attachments attachments = createAttachment(attachmentMetas);

        return createMessage(senderName, type, receivers, priority, sendTime, text, attachments, customAttributeEntries, messageExtensionPoint, null, false);
    }

    private Message createMessage(String senderName, String messageType, Receivers receivers, PriorityType priority,
                                        XMLGregorianCalendar sendTime, String text, Attachments attachments,
                                        Collection<CustomAttributeEntry> customAttributeEntries,
                                        MessageExtensionPoint messageExtensionPoint, Integer classification, boolean needsAck) {
        Message stcMessage = objectFactory.createMessage();

        // A null type falls back to "Messaging - message".
        stcMessage.setMessageType(messageType != null ? messageType : "Messaging - message");
        stcMessage.setSender(senderName);
        stcMessage.setReceivers(receivers);
        stcMessage.setPriority(priority);
        stcMessage.setSendTime(sendTime);
        stcMessage.setMessageText(text);
        stcMessage.setSubject(MESSAGE_SUBJECT); // empty subject
        stcMessage.setAttachments(attachments);
        // needsAck sets the read-confirmation flag.
        stcMessage.setConfirmRead(needsAck);

        // Custom attributes and the extension tree are built last from the raw DTO values; see
        // createCustomAttributes for its non-null requirement.
        stcMessage.setArrayOfCustomAttributes(createCustomAttributes(customAttributeEntries));
        stcMessage.setExtension(createMessageExtension(messageExtensionPoint, classification));

        return stcMessage;
    }
}
