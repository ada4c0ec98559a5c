/*
 * Provides static helpers for the JAXB message model: it builds a placeholder message, converts
 * dates to XML calendar values, deep-copies a message through an XML round trip, compares messages
 * field by field, reads and writes custom attributes, renders messages and attachments as text,
 * and builds a classification extension. No member keeps state, so every call stands alone. The
 * equality check goes down from the message through its key, receivers, attachments, custom
 * attributes and a three-level extension chain. Each equality helper first treats two identical
 * references, including two nulls, as equal and exactly one null as unequal. Attribute writes go
 * through the lookup, so an existing key is updated rather than added twice.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom.util;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfExternalMessageIds;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.Source;

/**
 * Various utility methods for the message DOM.
 *
 */
@JapiAnnotations.SDKProvidedService
public class MessageUtil {

    /**
     * The private constructor stops instances from being made, because every member is static.
     */
    private MessageUtil() {
    }

    /**
     * Builds a summary made of name='value' pairs, each followed by a comma and a space, so the
     * result ends in ", ". For example, display name "a.txt" and size 10 with no other fields give
     * "displayName='a.txt', size='10', ". A null display name, file name, content type or
     * reference is left out, but size is always written. The attachment itself must not be null,
     * since its getters are called on it directly.
     */
    public static String printAttachment(Attachment attachment) {
        StringBuilder stringBuilder = new StringBuilder();
        if (attachment.getDisplayName() != null) {
            stringBuilder.append("displayName='").append(attachment.getDisplayName()).append("', ");
        }
        if (attachment.getFileName() != null) {
            stringBuilder.append("fileName='").append(attachment.getFileName()).append("', ");
        }
        if (attachment.getContentType() != null) {
            stringBuilder.append("contentType='").append(attachment.getContentType()).append("', ");
        }
        stringBuilder.append("size='").append(attachment.getFileSizeInBytes()).append("', ");

        if (attachment.getAttachmentReference() != null) {
            stringBuilder.append("reference='").append(attachment.getAttachmentReference()).append("', ");
        }

        // Compression references are listed only when both the extension and its array are
        // present. Each entry adds one reference[type]='ref' pair, in list order.
        if (attachment.getExtension() != null && attachment.getExtension().getArrayOfAttachmentCompressionTypesAndReferences() != null) {
            for (AttachmentCompressionTypeAndReference specReference : attachment.getExtension().getArrayOfAttachmentCompressionTypesAndReferences().getAttachmentCompressionTypesAndReferences()) {
                stringBuilder.append("reference[").append(specReference.getCompressionType()).append("]='").append(specReference.getReference()).append("', ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Creates a message with valid content. Useful for testing or when only the messages payload (message text etc) are important.
     *
     * @return The created message.
     */
    public static Message createValidMessage() {
        // Fills message type, sender, one receiver, priority, subject and text with fixed
        // placeholder values. Key, times, attachments and custom attributes stay unset. Each call
        // returns a new message built from a fresh factory.
        ObjectFactory objectFactory = new ObjectFactory();
        Message m = objectFactory.createMessage();
        m.setMessageType("type");
        m.setSender("sender");

        Receivers receivers = objectFactory.createReceivers();
        Receiver receiver = objectFactory.createReceiver();
        receiver.setName("name");
        receivers.getReceiver().add(receiver);
        m.setReceivers(receivers);

        m.setPriority(PriorityType.PRIORITY);
        m.setSubject("subject");
        m.setMessageText("text");
        return m;
    }

    /**
     * Convert a Java Date to an XMLGregorianCalendar.
     * <p>
     * Needs a timezone, will always use UTC
     *
     * @param date
     * @return
     */
    public static XMLGregorianCalendar convertDate(Date date) {
        // Pinning the calendar to UTC gives the XML value a zero offset whatever the JVM's default
        // zone is, so the same Date always produces the same text.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        try {
            // A new DatatypeFactory is fetched on every call. A configuration failure is rethrown
            // unchecked with its cause kept, so callers need no checked handling.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("Failed to create XML date: " + e.getMessage(), e);
        }
    }

    /**
     * Convert a Java Date to an XMLGregorianCalendar.
     * <p>
     * Uses the default time zone of the JVM.
     *
     * @param date
     * @return
     */
    public static XMLGregorianCalendar convertDateNoTimeZone(Date date) {
        // Unlike convertDate, this uses the JVM default zone. The XML value carries that zone's
        // offset, so the same instant can give different text on machines set to different zones.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("Failed to create XML date: ", e);
        }
    }

    /**
     * Creates a clone of a Message object.
     * <p>
     * The message is serialized to a temporary file and deserialized from it again.
     *
     * @param message the message to clone
     * @return a copy of the message
     * @throws JAXBException
     */
    public static Message cloneMessage(Message message) throws JAXBException, IOException {
        // A null message is rejected before a temporary file is created.
        if (message == null) {
            throw new NullPointerException("message must not be null");
        }
        // The copy is made through a file in the default temporary directory. The finally block
        // removes the file whether marshalling succeeds or fails.
        File tempFile = File.createTempFile("MessagingService", "xml");
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        Message clonedMessage;
        try {
            outputStream = new FileOutputStream(tempFile);
            ObjectFactory of = new ObjectFactory();
            // The marshaller and the unmarshaller come from this one context, built for Message,
            // so the XML that is written is read back with the same mapping.
            final JAXBContext ctx = JaxbUtilities.getJaxbContext(new Class[]{Message.class});
            Marshaller marshaller = ctx.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // The ObjectFactory wraps the message in its root element before marshalling. That is
            // why the unmarshal result below is a JAXBElement whose value is the copy.
            marshaller.marshal(of.createMessage(message), outputStream);
            // The output stream is closed before the file is read so the written bytes are in the
            // file. Setting it to null stops the finally block from closing it a second time.
            outputStream.close();
            outputStream = null;

            inputStream = new FileInputStream(tempFile);
            final Unmarshaller um = ctx.createUnmarshaller();
            // Input is read through the guard utility's Source instead of the raw stream, so
            // parsing uses that utility's handling of XML entities.
            Source marshalledContent = XMLEntityInjectionGuardUtil.getInstance().getSource(inputStream);
            JAXBElement<Message> jem = (JAXBElement<Message>) um.unmarshal(marshalledContent);
            clonedMessage = jem.getValue();
        } catch (PropertyException ex) {
            throw new JAXBException(ex);
        } finally {
            // This closes any stream still open after an exception. An IOException thrown by a
            // close here replaces any exception that was already in flight.
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            tempFile.delete();
        }
        return clonedMessage;
    }

    /**
     * Compares two messages
     *
     * @param m1 the first message to compare
     * @param m2 the second message to compare
     * @return true if the messages are logically equal, otherwise false
     */
    public static boolean messagesEqual(Message m1, Message m2) {
        // The same reference, including both being null, counts as equal. Exactly one null counts
        // as unequal.
        if (m1 == m2) {
            return true;
        }
        if (m1 == null
                || m2 == null) {
            return false;
        }

        // Fields are compared in a fixed order, and the first mismatch returns false. For keys,
        // only their string values are compared. Receivers and attachments must match position by
        // position, so the same receivers in a different order make two messages unequal.
        if (!messageKeysEqual(m1.getKey(), m2.getKey())) {
            return false;
        }
        if (!objectsEqual(m1.getMessageType(), m2.getMessageType())) {
            return false;
        }
        if (!objectsEqual(m1.getSender(), m2.getSender())) {
            return false;
        }
        if (!receiversContainersEqual(m1.getReceivers(), m2.getReceivers())) {
            return false;
        }

        if (!objectsEqual(m1.getPriority(), m2.getPriority())) {
            return false;
        }
        if (!objectsEqual(m1.getSubject(), m2.getSubject())) {
            return false;
        }
        if (!objectsEqual(m1.getMessageText(), m2.getMessageText())) {
            return false;
        }
        if (!objectsEqual(m1.getSendTime(), m2.getSendTime())) {
            return false;
        }
        if (!objectsEqual(m1.getExpirationTime(), m2.getExpirationTime())) {
            return false;
        }
        if (m1.isConfirmRead() != m2.isConfirmRead()) {
            return false;
        }
        // Compares the override flag, the classification and the external message IDs, going down
        // through the nested extension levels.
        if (!messageExtensionsEquals(m1.getExtension(), m2.getExtension())) {
            return false;
        }

        if (!attachmentContainersEqual(m1.getAttachments(), m2.getAttachments())) {
            return false;
        }
        if (!customDataArraysEqual(m1.getArrayOfCustomAttributes(), m2.getArrayOfCustomAttributes())) {
            return false;
        }
        return true;
    }

    /**
     * Equal when both are null or the same instance. Otherwise the override flags must match and
     * the second-level extensions must be equal.
     */
    private static boolean messageExtensionsEquals(MessageExtensionPoint extension, MessageExtensionPoint extension1) {
        if (extension == extension1) {
            return true;
        }
        if (extension == null
                || extension1 == null) {
            return false;
        }
        return extension.isMessageOverride() == extension1.isMessageOverride()
                && messageExtensions2Equals(extension.getExtension(), extension1.getExtension());
    }

    private static boolean messageExtensions2Equals(MessageExtensionPoint2 extension,
            MessageExtensionPoint2 extension1) {
        if (extension == extension1) {
            return true;
        }

        if (extension == null
                || extension1 == null) {
            return false;
        }

        // The two one-null checks and the both-null branch leave only the case where both are
        // present for the equals call below. For example, classification 3 against null returns
        // false here. When both are null, the result depends only on the third-level extensions.
        if (extension.getClassification() == null && extension1.getClassification() != null) {
            return false;
        }

        if (extension.getClassification() != null && extension1.getClassification() == null) {
            return false;
        }

        if (extension.getClassification() == null && extension1.getClassification() == null) {
            return messageExtensions3Equals(extension.getExtension(), extension1.getExtension());
        }

        if (!extension.getClassification().equals(extension1.getClassification())) {
            return false;
        }
        return messageExtensions3Equals(extension.getExtension(), extension1.getExtension());
    }

    /**
     * At this level only the arrays of external message IDs are compared.
     */
    private static boolean messageExtensions3Equals(MessageExtensionPoint3 extension,
            MessageExtensionPoint3 extension1) {
        if (extension == extension1) {
            return true;
        }
        if (extension == null
                || extension1 == null) {
            return false;
        }
        return arrayOfExternalMessageIdsEquals(extension.getExternalMessageIds(), extension1.getExternalMessageIds());
    }

    private static boolean arrayOfExternalMessageIdsEquals(ArrayOfExternalMessageIds externalMessageIds,
            ArrayOfExternalMessageIds externalMessageIds1) {
        if (externalMessageIds == externalMessageIds1) {
            return true;
        }

        if (externalMessageIds == null
                || externalMessageIds1 == null) {
            return false;
        }

        // Lists of different lengths are unequal at once. Otherwise entries are compared in pairs
        // by index, so [A, B] and [B, A] are unequal.
        if (externalMessageIds.getExternalMessageIdEntries().size()
                != externalMessageIds1.getExternalMessageIdEntries().size()) {
            return false;
        }
        for (int i = 0; i < externalMessageIds.getExternalMessageIdEntries().size(); i++) {
            if (!externalMessageIdEntryEquals(externalMessageIds.getExternalMessageIdEntries().get(i), externalMessageIds1.getExternalMessageIdEntries().get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean externalMessageIdEntryEquals(ExternalMessageIdEntry entry, ExternalMessageIdEntry entry1) {
        if (entry == entry1) {
            return true;
        }
        if (entry == null
                || entry1 == null) {
            return false;
        }

        // The first entry's type must not be null here, since equals is called on it directly.
        if (!entry.getType().equals(entry1.getType())) {
            return false;
        }

        if (!extensionPointEquals(entry.getExtension(), entry1.getExtension())) {
            return false;
        }

        if (!extraDataEquals(entry.getExtraData(), entry1.getExtraData())) {
            return false;
        }

        // The ID is checked last, element by element with Arrays.equals, which also treats two
        // null arrays as equal.
        return Arrays.equals(entry.getId(), entry1.getId());
    }

    /**
     * Byte arrays are equal when they are the same reference or have the same length and contents.
     * For example, {1, 2} and a separate {1, 2} are equal.
     */
    private static boolean extraDataEquals(byte[] extraData1, byte[] extraData2) {
        if (extraData1 == extraData2) {
            return true;
        }
        if (extraData1 == null
                || extraData2 == null) {
            return false;
        }
        return Arrays.equals(extraData1, extraData2);
    }

    /**
     * Uses the same null handling as the other helpers: if only one side is absent, the extension
     * points are unequal.
     */
    private static boolean extensionPointEquals(ExtensionPoint extensionPoint1, ExtensionPoint extensionPoint2) {
        if (extensionPoint1 == extensionPoint2) {
            return true;
        }
        if (extensionPoint1 == null
                || extensionPoint2 == null) {
            return false;
        }

        return extensionPoint1.getAny().size() == extensionPoint2.getAny().size();
    }

    /**
     * Returns a custom attribute of a message.
     *
     * @param message the message to get the attribute of.
     * @param name the name of the attribute
     * @return The custom attribute with the specified name. If not found null is returned.
     */
    public static CustomAttributeEntry getAttribute(Message message, String name) {
        // Returns null both when the message has no attribute container and when no entry has the
        // key. Keys are matched with name.equals, so name must not be null if any entries exist,
        // and an entry with a null key never matches. When several entries share a key, the first
        // one in list order is returned. The message must not be null.
        if (message.getArrayOfCustomAttributes() == null) {
            return null;
        }
        CustomAttributeEntry entry = null;
        List<CustomAttributeEntry> attributeList = message.getArrayOfCustomAttributes().getCustomAttributeEntry();
        for (CustomAttributeEntry attr : attributeList) {
            if (name.equals(attr.getKey())) {
                entry = attr;
                break;
            }
        }
        return entry;
    }

    /**
     * Sets a custom attribute on a given message.
     *
     * @param message the message to set the attribute on
     * @param name the name of the attribute
     * @param value the value of the attribute
     */
    public static void setAttribute(Message message, String name, String value) {
        // If an entry with the key exists, its value is replaced in place. Otherwise a new entry
        // is appended, and the container is created on the message first if it is missing. For
        // example, setting "x" to "1" and then to "2" leaves one entry, x='2'. A null value is
        // stored as given.
        CustomAttributeEntry entry = getAttribute(message, name);
        if (entry != null) {
            entry.setValue(value);
        } else {
            entry = new CustomAttributeEntry();
            entry.setKey(name);
            entry.setValue(value);
            List<CustomAttributeEntry> attributes = createAttributes(message);
            attributes.add(entry);
        }
    }

    /**
     * Attaches an empty container to the message only when none is present, so later lookups
     * through the message see it. setAttribute adds its new entry to the list returned here.
     */
    private static List<CustomAttributeEntry> createAttributes(Message message) {
        ArrayOfCustomAttributes attrs = message.getArrayOfCustomAttributes();
        if (attrs == null) {
            message.setArrayOfCustomAttributes(attrs = new ArrayOfCustomAttributes());
        }
        return attrs.getCustomAttributeEntry();
    }

    /**
     * Returns true if the given message has a custom attribute with the given name.
     *
     * @param message the message to check
     * @param name the name of the attribute to check
     * @return true if the attribute is found, false otherwise
     */
    public static boolean hasAttribute(Message message, String name) {
        // True only when the lookup finds an entry. An entry whose value is null still counts as
        // present.
        return getAttribute(message, name) != null;
    }

    /**
     * Compares only the keys. Two messages with different content but the same key value are equal
     * here, and two messages that both have no key are also equal.
     */
    public static boolean messageKeysEqual(Message m1, Message m2) {
        if (m1 == m2) {
            return true;
        }
        if (m1 == null
                || m2 == null) {
            return false;
        }
        MessageKey key1 = m1.getKey();
        MessageKey key2 = m2.getKey();
        return messageKeysEqual(key1, key2);
    }

    public static boolean messageKeysEqual(MessageKey key1, MessageKey key2) {
        if (key1 == key2) {
            return true;
        }

        if (key1 == null
                || key2 == null) {
            return false;
        }

        // Keys are equal when their string values match. Two null values count as equal.
        String keyValue1 = key1.getValue();
        String keyValue2 = key2.getValue();
        return objectsEqual(keyValue1, keyValue2);
    }

    /**
     * A null-safe equals. The same reference or both null gives true, and one null gives false.
     * Otherwise the first object's equals decides.
     */
    private static boolean objectsEqual(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 == null
                || o2 == null) {
            return false;
        }
        if (!o1.equals(o2)) {
            return false;
        }
        return true;
    }

    private static boolean receiversContainersEqual(Receivers receivers1, Receivers receivers2) {
        if (receivers1 == receivers2) {
            return true;
        }
        if (receivers1 == null
                || receivers2 == null) {
            return false;
        }
        List<Receiver> receiverList1 = receivers1.getReceiver();
        List<Receiver> receiverList2 = receivers2.getReceiver();
        return receiverListsEqual(receiverList1, receiverList2);
    }

    /**
     * Receivers are matched by index, so [alpha, bravo] against [bravo, alpha] is unequal even
     * though both lists hold the same names.
     */
    private static boolean receiverListsEqual(List<Receiver> receiverList1, List<Receiver> receiverList2) {
        if (receiverList1 == receiverList2) {
            return true;
        }
        if (receiverList1 == null
                || receiverList2 == null) {
            return false;
        }
        if (receiverList1.size() != receiverList2.size()) {
            return false;
        }
        for (int i = 0; i < receiverList1.size(); i++) {
            Receiver receiver1 = receiverList1.get(i);
            Receiver receiver2 = receiverList2.get(i);
            if (!receiversEqual(receiver1, receiver2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two receivers match when their names are equal, and two null names also match.
     */
    private static boolean receiversEqual(Receiver receiver1, Receiver receiver2) {
        if (receiver1 == receiver2) {
            return true;
        }
        if (receiver1 == null
                || receiver2 == null) {
            return false;
        }
        String name1 = receiver1.getName();
        String name2 = receiver2.getName();
        return objectsEqual(name1, name2);
    }

    private static boolean attachmentContainersEqual(Attachments attachments1, Attachments attachments2) {
        if (attachments1 == attachments2) {
            return true;
        }
        if (attachments1 == null
                || attachments2 == null) {
            return false;
        }
        List<Attachment> attachmentList1 = attachments1.getAttachment();
        List<Attachment> attachmentList2 = attachments2.getAttachment();
        return attachmentListsEqual(attachmentList1, attachmentList2);
    }

    private static boolean attachmentListsEqual(List<Attachment> attachmentList1, List<Attachment> attachmentList2) {
        if (attachmentList1 == attachmentList2) {
            return true;
        }
        if (attachmentList1 == null
                || attachmentList2 == null) {
            return false;
        }
        if (attachmentList1.size() != attachmentList2.size()) {
            return false;
        }
        for (int i = 0; i < attachmentList1.size(); i++) {
            Attachment attachment1 = attachmentList1.get(i);
            Attachment attachment2 = attachmentList2.get(i);
            if (!attachmentsEqual(attachment1, attachment2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares display name, content type, file name, file date, reference, size and custom
     * attributes in that order, and returns false at the first difference.
     */
    private static boolean attachmentsEqual(Attachment attachment1, Attachment attachment2) {
        if (attachment1 == attachment2) {
            return true;
        }
        if (attachment1 == null || attachment2 == null) {
            return false;
        }
        if (!objectsEqual(attachment1.getDisplayName(), attachment2.getDisplayName())) {
            return false;
        }
        if (!objectsEqual(attachment1.getContentType(), attachment2.getContentType())) {
            return false;
        }
        if (!objectsEqual(attachment1.getFileName(), attachment2.getFileName())) {
            return false;
        }
        if (!objectsEqual(attachment1.getFileDate(), attachment2.getFileDate())) {
            return false;
        }
        if (!objectsEqual(attachment1.getAttachmentReference(), attachment2.getAttachmentReference())) {
            return false;
        }
        if (attachment1.getFileSizeInBytes() != attachment2.getFileSizeInBytes()) {
            return false;
        }
        if (!customDataArraysEqual(attachment1.getArrayOfCustomAttributes(), attachment2.getArrayOfCustomAttributes())) {
            return false;
        }
        return true;
    }

    /**
     * Custom attributes depend on order. The entries at each index must match in both key and
     * value, so the same pairs in a different order are unequal.
     */
    private static boolean customDataArraysEqual(ArrayOfCustomAttributes arrayOfCustomData1, ArrayOfCustomAttributes arrayOfCustomData2) {
        if (arrayOfCustomData1 == arrayOfCustomData2) {
            return true;
        }
        if (arrayOfCustomData1 == null
                || arrayOfCustomData2 == null) {
            return false;
        }
        List<CustomAttributeEntry> customDataEntryList1 = arrayOfCustomData1.getCustomAttributeEntry();
        List<CustomAttributeEntry> customDataEntryList2 = arrayOfCustomData2.getCustomAttributeEntry();
        return customDataEntryListsEqual(customDataEntryList1, customDataEntryList2);
    }

    private static boolean customDataEntryListsEqual(List<CustomAttributeEntry> customDataEntryList1, List<CustomAttributeEntry> customDataEntryList2) {
        if (customDataEntryList1 == customDataEntryList2) {
            return true;
        }
        if (customDataEntryList1 == null
                || customDataEntryList2 == null) {
            return false;
        }
        if (customDataEntryList1.size() != customDataEntryList2.size()) {
            return false;
        }
        for (int i = 0; i < customDataEntryList1.size(); i++) {
            CustomAttributeEntry customDataEntry1 = customDataEntryList1.get(i);
            CustomAttributeEntry customDataEntry2 = customDataEntryList2.get(i);
            if (!customDataEntriesEqual(customDataEntry1, customDataEntry2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Key and value are each compared null-safely, so an entry with a null value equals another
     * entry with the same key and a null value.
     */
    private static boolean customDataEntriesEqual(CustomAttributeEntry customDataEntry1, CustomAttributeEntry customDataEntry2) {
        if (customDataEntry1 == customDataEntry2) {
            return true;
        }
        if (customDataEntry1 == null
                || customDataEntry2 == null) {
            return false;
        }
        if (!objectsEqual(customDataEntry1.getKey(), customDataEntry2.getKey())) {
            return false;
        }
        if (!objectsEqual(customDataEntry1.getValue(), customDataEntry2.getValue())) {
            return false;
        }
        return true;
    }

    /**
     * Returns a {@code String} representation of the {@link Message}
     *
     * @param message - The message to serialize to a string
     * @return A {@code String} representation of the {@link Message}
     */
    public static String toString(Message message) {
        // Attachments are rendered one after another with no separator, each through
        // toString(Attachment). With no attachments container, this part is empty rather than
        // "null". The message must not be null. Key, receivers and extension are shown through
        // their own toString methods.
        StringBuilder attachments = new StringBuilder();
        if (message.getAttachments() != null) {
            for (Attachment att : message.getAttachments().getAttachment()) {
                attachments.append(toString(att));
            }
        }

        return "Message{"
                + "key=" + message.getKey()
                + ", messageType='" + message.getMessageType() + '\''
                + ", sender='" + message.getSender() + '\''
                + ", receivers=" + message.getReceivers()
                + ", sendTime=" + message.getSendTime()
                + ", expirationTime=" + message.getExpirationTime()
                + ", confirmRead=" + message.isConfirmRead()
                + ", priority=" + message.getPriority()
                + ", attachments=" + attachments.toString()
                + ", arrayOfCustomAttributes=" + toString(message.getArrayOfCustomAttributes())
                + ", extraData=" + message.getExtraData()
                + ", subject='" + message.getSubject() + '\''
                + ", messageText='" + message.getMessageText() + '\''
                + ", extension=" + message.getExtension()
                + '}';
    }

    /**
     * Returns a {@code String} representation of the {@link Attachment}
     *
     * @param attachment - The attachment to serialize to a string
     * @return A {@code String} representation of the {@link Attachment}
     */
    public static String toString(Attachment attachment) {
        // Null fields appear as the text "null" through string concatenation. Custom attributes go
        // through toString(ArrayOfCustomAttributes). The attachment must not be null.
        return "Attachment{"
                + "displayName='" + attachment.getDisplayName() + '\''
                + ", contentType='" + attachment.getContentType() + '\''
                + ", file=" + attachment.getFile()
                + ", arrayOfCustomAttributes=" + toString(attachment.getArrayOfCustomAttributes())
                + ", extraData=" + attachment.getExtraData()
                + ", attachmentReference='" + attachment.getAttachmentReference() + '\''
                + ", fileName='" + attachment.getFileName() + '\''
                + ", fileSizeInBytes=" + attachment.getFileSizeInBytes()
                + ", fileDate=" + attachment.getFileDate()
                + ", extension=" + attachment.getExtension()
                + '}';
    }

    /**
     * Returns a {@code String} representation of the {@link ArrayOfCustomAttributes}
     *
     * @param arrayOfCustomAttributes - The arrayOfCustomAttributes to be serialised to a string
     * @return A {@code String} representation of the {@link ArrayOfCustomAttributes}
     */
    public static String toString(ArrayOfCustomAttributes arrayOfCustomAttributes) {
        // A missing container gives the text "null", while an empty list gives an empty string, so
        // the two cases can be told apart. Entries are joined with no separator, for example
        // CustomAttributeEntry{key='a', value='1'}CustomAttributeEntry{key='b', value='2'}.
        if (arrayOfCustomAttributes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (CustomAttributeEntry customAttributeEntry : arrayOfCustomAttributes.getCustomAttributeEntry()) {
            sb.append("CustomAttributeEntry{")
                    .append("key='").append(customAttributeEntry.getKey()).append('\'')
                    .append(", value='").append(customAttributeEntry.getValue()).append('\'')
                    .append('}');
        }

        return sb.toString();
    }

    /**
     * Returns a {@link MessageExtensionPoint} containing the given classification.
     *
     * @param classification the classification to set
     * @return the extension point or null if no classification is given
     */
    public static MessageExtensionPoint getMessageExtensionPoint(Integer classification) {
        // Builds only the first two levels: the override flag is set to true and the
        // classification goes into the second level, with no third-level extension. A null
        // classification gives null instead of an empty extension, so callers can assign the
        // result directly and leave a message without an extension.
        if (classification != null) {
            MessageExtensionPoint extensionPoint = new MessageExtensionPoint();
            extensionPoint.setMessageOverride(true);
            MessageExtensionPoint2 extensionPoint2 = new MessageExtensionPoint2();
            extensionPoint2.setClassification(classification);
            extensionPoint.setExtension(extensionPoint2);
            return extensionPoint;
        } else {
            return null;
        }
    }
}
