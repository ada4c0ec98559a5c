/*
 * Translates in both directions between the messaging view models (message, attachment, contact
 * and group items) and the DOM message types used by the messaging service, using static methods
 * only. Outgoing messages are assembled by toMessage, which the public message builders call
 * before they add receivers and a classification extension. convertToClassifiedMessages splits one
 * item into several messages by recipient classification. Incoming attachments pass through a
 * process-wide cache of weakly held AttachmentItem instances, so converting the same attachment
 * again updates and returns the instance already in use. The remaining methods copy names,
 * priorities, custom attributes and compression references field by field.
 */
package com.privivio.sitaware.bm.messaging.internal.view;

import com.google.common.collect.MapMaker;
import com.privivio.sitaware.bm.messaging.contacts.Group;
import com.privivio.sitaware.bm.messaging.internal.Contact;
import com.privivio.sitaware.bm.messaging.internal.ContactGroup;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ChatRoomContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;

/**
 * Utility class for converting between DOM and View Model objects.
 */

public class MessageConverter {

    /**
     * Custom attribute key for the read flag: toMessage writes it first into the attribute list,
     * and convert(Message) parses it back with Boolean.parseBoolean.
     */
    private static final String READ_ATTRIBUTE = "READ";
    /**
     * Shared by all callers and keyed by attachment reference, an underscore and the file name,
     * e.g. reference "r1" and file "a.txt" give "r1_a.txt". With Guava's weakValues, an entry can
     * vanish once nothing else holds the AttachmentItem strongly, so a later lookup may miss and a
     * new instance is created.
     */
    private static final Map<String, AttachmentItem> attachmentItemsCache = new MapMaker().weakValues().makeMap();

    private MessageConverter() {
    }

    /**
     * Converts a message item with a list of receivers into a list of messages per classification.
     *
     * @param item Message item to be converted
     * @return List of new messages with corresponding classification; classified messages get a new key.
     */
    public static List<Message> convertToClassifiedMessages(MessageItem item) {
        // Example: recipients A (unclassified), B and C (classification 2) and D (classification
        // 5) yield three messages. A goes under the item's own key with no classification, B and C
        // under one fresh key with classification 2, and D under another fresh key with 5. With no
        // provider addresses, the item's plain receiver names are used instead.
        List<Message> messages = new ArrayList<>();

        List<ProviderAddress> providerAddresses = item.getProviderAddresses();

        if (providerAddresses == null || providerAddresses.isEmpty()) {
            messages.add(MessageConverter.convert(item));
            return messages;
        }

        // Both filters use the same predicate, so each address lands in exactly one list; a
        // classified address that is not a ChatRoomProviderAddress makes the cast below throw
        // ClassCastException.
        List<ProviderAddress> unclassifiedRecipients = providerAddresses.stream()
                .filter(contact -> !MessagingUtil.isClassifiedRecipient(contact))
                .collect(Collectors.toList());

        List<ChatRoomProviderAddress> classifiedRecipients = providerAddresses.stream()
                .filter(contact -> MessagingUtil.isClassifiedRecipient(contact))
                .map(ChatRoomProviderAddress.class::cast)
                .collect(Collectors.toList());

        // groupingBy gives no guarantee of map order, so the messages for different
        // classifications are appended in no defined order.
        Map<Integer, List<ChatRoomProviderAddress>> classificationGroups = classifiedRecipients.stream()
                .collect(Collectors.groupingBy(contact -> contact.getClassification().getClassificationId(), Collectors.toList()));

        // Only the unclassified message keeps the item's key; if every recipient is classified,
        // none of the returned messages carries the original key.
        if (!unclassifiedRecipients.isEmpty()) {
            messages.add(createMessage(item, unclassifiedRecipients, null));
        }

        classificationGroups.entrySet().forEach(entry -> messages.add(createMessageWithNewKey(item, entry.getValue(), entry.getKey())));

        return messages;
    }

    /**
     * Builds the message through createMessage, then replaces the key copied from the item with a
     * freshly generated one, so split messages do not share the item's key.
     */
    private static Message createMessageWithNewKey(MessageItem item, List<ChatRoomProviderAddress> recipients, Integer classificationValue) {
        Message message = createMessage(item, recipients, classificationValue);
        ObjectFactory of = new ObjectFactory();
        MessageKey messageKey = of.createMessageKey();
        messageKey.setValue(MessagingUtil.generateMessageKey());
        message.setKey(messageKey);
        return message;
    }

    /**
     * Converts a list of receivers to a DOM message receiver list holder.
     *
     * @param recipients List of receivers.
     * @return DOM message receivers object.
     */
    private static Receivers createMessageReceivers(List<? extends ProviderAddress> recipients) {
        // Only each address's name is copied into a Receiver, in list order; an empty list gives
        // an empty Receivers holder.
        ObjectFactory factory = new ObjectFactory();
        Receivers receiversList = factory.createReceivers();

        for (ProviderAddress recipient : recipients) {
            Receiver receiver = factory.createReceiver();
            receiver.setName(recipient.getName());
            receiversList.getReceiver().add(receiver);
        }

        return receiversList;
    }

    /**
     * Creates a new message based on a message item for the given list of recipients and classification.
     *
     * @param item           Message item
     * @param recipients     List of recipients
     * @param classification Message classification
     * @return Converted message.
     */
    public static Message createMessage(MessageItem item, List<? extends ProviderAddress> recipients, Integer classification) {
        // toMessage already set an extension from the item's own classification; the next steps
        // add receivers and then overwrite that extension with the given classification. A null
        // argument therefore replaces the item's classification with whatever
        // MessageUtil.getMessageExtensionPoint returns for null.
        Message message = toMessage(item);
        message.setReceivers(createMessageReceivers(recipients));
        message.setExtension(MessageUtil.getMessageExtensionPoint(classification));
        return message;
    }

    /**
     * Converts from {@code MessageItem} view model to a {@code Message} DOM.
     */
    public static Message convert(MessageItem item) {
        // Unlike createMessage, receivers come from the item's plain name strings, and the
        // classification stays the one toMessage took from the item.
        Message message = toMessage(item);
        ObjectFactory of = new ObjectFactory();
        Receivers receivers = of.createReceivers();

        for (String s : item.getReceivers()) {
            Receiver receiver = of.createReceiver();
            receiver.setName(s);
            receivers.getReceiver().add(receiver);
        }

        message.setReceivers(receivers);

        return message;
    }

    /**
     * Copies the shared fields into a new DOM Message without receivers, which callers add. Send
     * and expiration times stay unset when null, and attachments are converted one by one through
     * convert(AttachmentItem), which does not touch the attachment cache.
     */
    private static Message toMessage(MessageItem item) {
        ObjectFactory of = new ObjectFactory();

        MessageKey messageKey = of.createMessageKey();
        messageKey.setValue(item.getMessageKey());

        Message message = of.createMessage();
        message.setKey(messageKey);
        message.setMessageType(item.getMessageType());
        message.setSender(item.getSender());

        if (item.getSendTime() != null) {
            message.setSendTime(MessageUtil.convertDate(item.getSendTime()));
        }

        if(item.getExpirationTime() != null) {
            message.setExpirationTime(MessageUtil.convertDate(item.getExpirationTime()));
        }

        message.setConfirmRead(item.isConfirmRead());

        message.setPriority(item.getPriority());

        // A null attachment list yields a message with no Attachments element, while an empty list
        // yields an empty one.
        if(item.getAttachments() != null) {
            Attachments attachments = of.createAttachments();
            message.setAttachments(attachments);
            List<Attachment> attachmentList = attachments.getAttachment();
            for(AttachmentItem attachmentItem : item.getAttachments()) {
                Attachment attachment = MessageConverter.convert(attachmentItem);
                attachmentList.add(attachment);
            }
        }

        message.setSubject(item.getSubject());
        message.setMessageText(item.getMessageText());

        // The read state is carried as a custom attribute

        ArrayOfCustomAttributes aoca = of.createArrayOfCustomAttributes();
        List<CustomAttributeEntry> attributeList = aoca.getCustomAttributeEntry();

        // The READ entry is added before the item's own attributes, so a "READ" key in the item's
        // map becomes a second entry; convertCustomAttributes keeps the later one, so on the way
        // back the map's value wins over isRead.
        CustomAttributeEntry messageAttributeEntry = of.createCustomAttributeEntry();
        messageAttributeEntry.setKey(READ_ATTRIBUTE);
        messageAttributeEntry.setValue(String.valueOf(item.isRead()));
        attributeList.add(messageAttributeEntry);

        // The attribute array, including the READ entry, is attached to the message only when the
        // item has a custom attribute map; with a null map the read flag is not carried.
        if(item.getCustomAttributes() != null) {
            for (Map.Entry<String, String> itemAttributeEntry : item.getCustomAttributes().entrySet()) {
                messageAttributeEntry = of.createCustomAttributeEntry();
                messageAttributeEntry.setKey(itemAttributeEntry.getKey());
                messageAttributeEntry.setValue(itemAttributeEntry.getValue());
                attributeList.add(messageAttributeEntry);
            }
            message.setArrayOfCustomAttributes(aoca);
        }

        // The extension is set here even for a null classification; createMessage overwrites it
        // afterwards.
        message.setExtension(MessageUtil.getMessageExtensionPoint(item.getClassification()));

        return message;
    }

    /**
     * Joins receiver names with a bare comma. Names starting with '#' lose their first four
     * characters, so "#xyzAlpha" and "Bravo" give "Alpha,Bravo".
     */
    public static String convertReceiversToString(Receivers receivers) {
        StringBuilder builder = new StringBuilder();
        for (Receiver r : receivers.getReceiver()) {
            String name = r.getName();
            if (name.startsWith("#")) {
                // Strip off the chat room prefix
                name = name.substring(4);
            }
            builder.append(name).append(",");
        }

        // The trailing comma is removed only when at least one name was appended, so an empty
        // receiver list returns "".
        if (receivers.getReceiver().size() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * Converts from {@code Message} DOM to a {@code MessageItem} view model.
     */
    public static MessageItem convert(Message message) {
        // Reverses toMessage: receivers become plain name strings (an empty list when the message
        // has none), XML calendar times become Date through GregorianCalendar, and attachments go
        // through the cache-backed convert(Attachment).
        MessageItem item = new MessageItem();
        item.setMessageKey(message.getKey().getValue());
        item.setSender(message.getSender());
        item.setMessageType(message.getMessageType());

        List<String> receivers = new LinkedList<>();

        if(message.getReceivers() != null) {
            for(int i=0; i<message.getReceivers().getReceiver().size(); i++) {
                Receiver receiver = message.getReceivers().getReceiver().get(i);
                receivers.add(receiver.getName());
            }
        }

        item.setReceivers(receivers);

        if(message.getSendTime() == null) {
            item.setSendTime(null);
        } else {
            item.setSendTime(message.getSendTime().toGregorianCalendar().getTime());
        }

        if(message.getExpirationTime() == null) {
            item.setExpirationTime(null);
        } else {
            item.setExpirationTime(message.getExpirationTime().toGregorianCalendar().getTime());
        }

        item.setConfirmRead(message.isConfirmRead());
        item.setPriority(message.getPriority());
        item.setSubject(message.getSubject());
        item.setMessageText(message.getMessageText());

        if(message.getAttachments() != null) {
            List<Attachment> attachments = message.getAttachments().getAttachment();
            List<AttachmentItem> attachmentsList = convertAttachments(attachments);
            item.setAttachments(attachmentsList);
        }

        // Without custom attributes, neither the map nor the read flag is set and the item keeps
        // its defaults; when present, the stored map still contains the READ key itself.
        if(message.getArrayOfCustomAttributes() != null) {
            Map<String, String> attributes = MessageConverter.convert(message.getArrayOfCustomAttributes());
            item.setCustomAttributes(attributes);
            if(attributes.containsKey(READ_ATTRIBUTE)) {
                item.setRead(Boolean.parseBoolean(attributes.get(READ_ATTRIBUTE)));
            }
        }

        return item;
    }

    /**
     * Converts from {@code GroupItem} view model to a {@code ContactGroup} view model.
     */
    public static ContactGroup convert(GroupItem item) {
        // Only names are kept: each ContactItem becomes a bare Contact that carries its name.
        ContactGroup group = new ContactGroup();
        group.setName(item.getName());

        List<Contact> contacts = group.getContacts();

        for(ContactItem contactItem : item.getContacts()) {
            Contact contact = new Contact();
            contact.setName(contactItem.getName());
            contacts.add(contact);
        }

        return group;
    }

    /**
     * Converts from {@code ContactItem} view model to a {@code Contact} view model.
     */
    public static Contact convert(ContactItem item) {
        Contact contact = new Contact();
        contact.setName(item.getName());
        return contact;
    }

    /**
     * Converts from {@code ContactGroup} view model to a {@code GroupItem} view model.
     */
    public static GroupItem convert(ContactGroup group) {
        // The Group is built from the same contacts turned into icon-less provider addresses; one
        // ContactItem per contact is then appended to the item's contact list.
        GroupItem item = new GroupItem(new Group(group.getName(), convertContactsToProviderAddresses(group.getContacts(), null),null ,null));

        List<ContactItem> contacts = item.getContacts();

        for(Contact contact : group.getContacts()) {
            contacts.add(new ContactItem(contact.getName()));
        }

        return item;
    }

    /**
     * Converts from {@code Contact} view model to a {@code ContactItem} view model.
     */
    public static ContactItem convert(Contact contact) {
        return new ContactItem(contact.getName());
    }

    /**
     * Convenience method for converting all contact groups for a given search group i.e. call a group converter.
     *
     * @param groups Groups to convert.
     * @return Converted group items
     */
    public static List<GroupItem> convertContactGroups(List<ContactGroup> groups){
        // The result has the same order as the input, and each element goes through
        // convert(ContactGroup).
        List<GroupItem> results = new ArrayList<>(groups.size());

        for (ContactGroup group : groups) {
            results.add(convert(group));
        }

        return results;
    }

    /**
     * Convenience method for converting all contacts for a given search group i.e. call a contact converter.
     *
     * @param contacts Contacts to convert.
     * @return Converted contact items
     */
    public static List<ContactItem> convertContacts(List<Contact> contacts){
        // Same order as the input; each element goes through convert(Contact).
        List<ContactItem> results = new ArrayList<>(contacts.size());

        for (Contact group : contacts) {
            results.add(convert(group));
        }

        return results;
    }

    /**
     * CollectionUtils.collect returns a new ArrayList of the transformed elements, which lets the
     * raw result be cast to a List. Each chat room becomes a ChatRoomContactItem named after it.
     */
    public static List<ContactItem> convertChatRooms(List<ChatRoomItem> chatRooms) {
        return (List<ContactItem>) CollectionUtils.collect(chatRooms, new Transformer() {
            @Override
            public Object transform(Object o) {
                return new ChatRoomContactItem(((ChatRoomItem)o).getName());
            }
        });
    }

    /**
     * Same order as the input; each element goes through convert(GroupItem), so only names are
     * kept.
     */
    public static List<ContactGroup> convertGroupItems(List<GroupItem> groups) {
        List<ContactGroup> results = new ArrayList<>(groups.size());

        for (GroupItem group : groups) {
            results.add(convert(group));
        }

        return results;

    }

    public static List<Contact> convertContactItems(List<ContactItem> contacts) {
        List<Contact> results = new ArrayList<>(contacts.size());

        for (ContactItem contact : contacts) {
            results.add(convert(contact));
        }

        return results;

    }

    /**
     * Each attachment goes through convert(Attachment), so the list holds the cached instances
     * rather than fresh copies.
     */
    public static List<AttachmentItem> convertAttachments(List<Attachment> attachments) {
        List<AttachmentItem> attachmentsList = new LinkedList<>();

        for(Attachment attachment : attachments) {
            AttachmentItem attachmentItem = convert(attachment);
            attachmentsList.add(attachmentItem);
        }

        return attachmentsList;
    }

    public static AttachmentItem convert(Attachment attachment) {
        // Lookup and insert build the same composite key; on a hit, the fields below overwrite the
        // state of the reused instance.
        AttachmentItem attachmentItem = attachmentItemsCache.get(attachment.getAttachmentReference() + "_" + attachment.getFileName());
        if (attachmentItem == null) {
            attachmentItem = new AttachmentItem();
            attachmentItemsCache.put(attachment.getAttachmentReference() + "_" + attachment.getFileName(), attachmentItem);
        }

        // Fields are overwritten on every call. The file date is overwritten only when the DOM has
        // one, and the compression map only when an extension exists, so earlier values survive
        // otherwise.
        attachmentItem.setContentType(attachment.getContentType());
        attachmentItem.setDisplayName(attachment.getDisplayName());
        attachmentItem.setFileName(attachment.getFileName());
        if(attachment.getFileDate() != null) {
            attachmentItem.setFileDate(attachment.getFileDate().toGregorianCalendar().getTime());
        }
        attachmentItem.setFileSizeInBytes(attachment.getFileSizeInBytes());
        attachmentItem.setAttachmentReference(attachment.getAttachmentReference());

        if(attachment.getExtension() != null) {
            attachmentItem.setAttachmentReferenceAndCompression(convert(attachment.getExtension()));
        }

        if(attachment.getAttachmentReference().startsWith("file:///") || attachment.getAttachmentReference().startsWith("pstorage")) {
            attachmentItem.downloadStatus().setValue(DownloadStatus.COMPLETED);
        }

        return attachmentItem;
    }

    public static Attachment convert(AttachmentItem attachmentItem) {
        // Always builds a new Attachment, because the cache is not used in this direction. The
        // extension is added only for a non-empty compression map, so an empty map and a null map
        // both give no extension.
        Attachment attachment = new Attachment();
        attachment.setDisplayName(attachmentItem.getDisplayName());

        attachment.setContentType(attachmentItem.getContentType());
        attachment.setFileName(attachmentItem.getFileName());
        if(attachmentItem.getFileDate() != null) {
            attachment.setFileDate(MessageUtil.convertDate(attachmentItem.getFileDate()));
        }
        attachment.setFileSizeInBytes(attachmentItem.getFileSizeInBytes());
        attachment.setAttachmentReference(attachmentItem.getAttachmentReference());

        Map<String, String> referencesAndCompressions = attachmentItem.getAttachmentReferenceAndCompression();

        if(referencesAndCompressions != null && !referencesAndCompressions.isEmpty()) {
            attachment.setExtension(convert(referencesAndCompressions));
        }

        return attachment;
    }

    public static Map<String, String> convert(ArrayOfCustomAttributes customAttributes) {
        List<CustomAttributeEntry> attributeList = customAttributes.getCustomAttributeEntry();
        return convertCustomAttributes(attributeList);
    }

    /**
     * Later entries overwrite earlier ones with the same key, so a duplicate key keeps its last
     * value.
     */
    public static Map<String, String> convertCustomAttributes(List<CustomAttributeEntry> attributeList) {
        Map<String, String> map = new HashMap<>();

        for(CustomAttributeEntry attribute : attributeList) {
            map.put(attribute.getKey(), attribute.getValue());
        }

        return map;
    }

    /**
     * Keeps only the names, in list order.
     */
    public static List<String> convertProviderAddressesToStringList(List<? extends ProviderAddress> selectedContacts) {

        List<String> receiversList = selectedContacts.stream()
                .map(ProviderAddress::getName)
                .collect(Collectors.toList());

        return receiversList;
    }

    /**
     * Maps the four DOM priorities one-to-one onto view priorities of the same name. Null maps to
     * null, and any other constant reaches the exception.
     */
    public static MessageItem.MessagePriority convert(PriorityType priorityType) {
        if (priorityType == null) {
            return null;
        }

        switch (priorityType) {
            case ROUTINE:
                return MessageItem.MessagePriority.ROUTINE;
            case PRIORITY:
                return MessageItem.MessagePriority.PRIORITY;
            case IMMEDIATE:
                return MessageItem.MessagePriority.IMMEDIATE;
            case FLASH:
                return MessageItem.MessagePriority.FLASH;
        }

        throw new IllegalArgumentException("Unknown priority type: " + priorityType);
    }

    /**
     * Inverse of the method above, with the same null and fallback handling.
     */
    public static PriorityType convert(MessageItem.MessagePriority priority) {
        if (priority == null) {
            return null;
        }

        switch (priority) {
            case ROUTINE:
                return PriorityType.ROUTINE;
            case PRIORITY:
                return PriorityType.PRIORITY;
            case IMMEDIATE:
                return PriorityType.IMMEDIATE;
            case FLASH:
                return PriorityType.FLASH;
        }

        throw new IllegalArgumentException("Unknown message priority: " + priority);
    }

    /**
     * The reference becomes the map key and the compression type its value. A duplicate reference
     * keeps its last compression type, and a missing array gives an empty map.
     */
    public static Map<String, String> convert(AttachmentExtensionPoint attachmentExtension) {
        Map<String, String> result = new HashMap<>();
        ArrayOfAttachmentCompressionTypesAndReferences extensions = attachmentExtension.getArrayOfAttachmentCompressionTypesAndReferences();
        if (extensions != null) {
            for (AttachmentCompressionTypeAndReference referenceAndCompression : extensions.getAttachmentCompressionTypesAndReferences()) {
                result.put(referenceAndCompression.getReference(), referenceAndCompression.getCompressionType());
            }
        }

        return result;
    }

    /**
     * Always sets an array on the extension, even for an empty map, and fills it in the map's
     * iteration order.
     */
    public static AttachmentExtensionPoint convert(Map<String, String> referencesAndCompressions) {
        AttachmentExtensionPoint extension = new AttachmentExtensionPoint();
        ArrayOfAttachmentCompressionTypesAndReferences references = new ArrayOfAttachmentCompressionTypesAndReferences();
        extension.setArrayOfAttachmentCompressionTypesAndReferences(references);

        for (Map.Entry<String,String> entry : referencesAndCompressions.entrySet()) {
            AttachmentCompressionTypeAndReference referenceAndCompression = new AttachmentCompressionTypeAndReference();
            referenceAndCompression.setReference(entry.getKey());
            referenceAndCompression.setCompressionType(entry.getValue());
            references.getAttachmentCompressionTypesAndReferences().add(referenceAndCompression);
        }

        return extension;
    }

    /**
     * Null contacts give an empty list. Each contact becomes a ChatProviderAddress with its name,
     * a null second argument and the given AWT image.
     */
    public static List<ProviderAddress> convertContactsToProviderAddresses(List<Contact> contacts, Image icon) {
        List<ProviderAddress> addresses = new ArrayList<>();

        if (contacts != null) {
            for (Contact contact : contacts) {
                addresses.add(new ChatProviderAddress(contact.getName(), null, icon));
            }
        }
        return addresses;
    }

    /**
     * Same as the method above, but takes a JavaFX Node icon and returns the narrower
     * ChatProviderAddress list type.
     */
    public static List<ChatProviderAddress> convertContactsToChatProviderAddresses(List<Contact> contacts, Node icon) {
        List<ChatProviderAddress> addresses = new ArrayList<>();

        if (contacts != null) {
            for (Contact contact : contacts) {
                addresses.add(new ChatProviderAddress(contact.getName(), null, icon));
            }
        }
        return addresses;
    }

    /**
     * Null groups give an empty list; each group becomes an AddressBookProviderAddress carrying
     * the group name and icon.
     */
    public static List<AddressBookProviderAddress> convertGroupsToProviderAddresses(List<ContactGroup> groups, Node icon) {
        List<AddressBookProviderAddress> addresses = new ArrayList<>();

        if (groups != null) {
            for (ContactGroup group : groups) {
                addresses.add(new AddressBookProviderAddress(group.getName(), null, icon));
            }
        }
        return addresses;
    }

    /**
     * Keeps only each address's name; null input gives an empty list.
     */
    public static List<Contact> convertToContact(List<ProviderAddress> addresses) {
        List<Contact> contacts = new ArrayList<>();

        if (addresses != null) {
            for (ProviderAddress address : addresses) {
                Contact contact = new Contact();
                contact.setName(address.getName());
                contacts.add(contact);
            }
        }
        return contacts;
    }


    /**
     * Registers the item under the composite key. If one is already cached, every field of the
     * given item, including a null file date and its download status, is copied into the cached
     * one, and that instance is returned, so callers must use the return value.
     */
    public static AttachmentItem addAttachmentItemToCache(AttachmentItem attachment) {
        AttachmentItem attachmentItem = attachmentItemsCache.get(attachment.getAttachmentReference() + "_" + attachment.getFileName());
        if (attachmentItem == null) {
            attachmentItemsCache.put(attachment.getAttachmentReference() + "_" + attachment.getFileName(), attachment);
            return attachment;
        }
        attachmentItem.setContentType(attachment.getContentType());
        attachmentItem.setDisplayName(attachment.getDisplayName());
        attachmentItem.setFileName(attachment.getFileName());
        attachmentItem.setFileDate(attachment.getFileDate());
        attachmentItem.setFileSizeInBytes(attachment.getFileSizeInBytes());
        attachmentItem.setAttachmentReference(attachment.getAttachmentReference());
        attachmentItem.setAttachmentReferenceAndCompression(attachment.getAttachmentReferenceAndCompression());
        ((ObjectProperty) attachmentItem.downloadStatus()).setValue(attachment.downloadStatus().get());
        return attachmentItem;
    }

    /**
     * The argument is used as the whole cache key, which this class builds as reference,
     * underscore and file name; null returns null without touching the map.
     */
    public static AttachmentItem getAttachmentItemFromCache(String attachmentReference) {
        return attachmentReference != null ? attachmentItemsCache.get(attachmentReference) : null;
    }


}
