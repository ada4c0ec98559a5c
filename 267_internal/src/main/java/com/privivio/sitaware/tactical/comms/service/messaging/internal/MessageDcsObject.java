/*
 * Wraps a messaging Message as a versioned DCS object keyed by a UUID, and serializes it by hand
 * through Java Externalizable. writeExternal emits the id, version and QoS priority, then, when a
 * message is present, every message field in a fixed order, with presence markers in front of the
 * optional parts. readExternal consumes exactly the same sequence and builds a new Message from
 * it. Nested parts (custom attributes, attachments, receivers, calendars and the chain of
 * extension points) each have a matching write and read helper pair. A null message marks the
 * object as deleted; the expiry time is cached per object, while the persistence interval after
 * expiry is shared by all instances.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class MessageDcsObject extends DcsObjectBase<UUID> implements Externalizable, Comparable<MessageDcsObject> {

    /**
     * Zone used to read a calendar with no zone of its own when writing, and the zone of every
     * calendar rebuilt on read.
     */
    private static final TimeZone utc = TimeZone.getTimeZone("UTC");
    /**
     * Created once in the static block; a DatatypeConfigurationException becomes a
     * RuntimeException, so loading the class fails.
     */
    private static DatatypeFactory datatypeFactory;
    private Message message;
    /**
     * Filled lazily by getHashOfId; null means not yet computed.
     */
    private Integer hashOfId = null;
    /**
     * Cached expiry in epoch milliseconds from getExpireTime; 0 means nothing is cached, and
     * setVersion resets it to 0.
     */
    private long expirationTime = 0;
    /**
     * Static, so one value serves all instances; the default set below is 48 hours, 48 * 60 * 60 *
     * 1000 = 172,800,000 ms.
     */
    private static long MSG_EXPIRY_INTERVAL_IN_MILLISECONDS; // See setTimeToLive method
    
    /**
     * Stays Integer.MAX_VALUE when a constructor without a priority is used; readExternal
     * overwrites it from the stream.
     */
    private int qosPriority = Integer.MAX_VALUE;

    public static boolean enabled;

    static {
        try {
            // DatatypeFactory.newInstance can fail on configuration, so the factory is made here
            // once instead of for each calendar read.
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new RuntimeException(e);
        }
        MSG_EXPIRY_INTERVAL_IN_MILLISECONDS = 172800000L;
    }
    
    /**
     * Sets the time to live, the time a message is persisted after it has expired, in hours
     * @param timeToLiveHours the time to live in hours
     */
    public static void setTimeToLive(int timeToLiveHours) {
        // The 60L literal makes the product long; 1000 hours gives 3,600,000,000 ms, which would
        // overflow int arithmetic (max 2,147,483,647). A negative argument gives a negative
        // interval.
        MSG_EXPIRY_INTERVAL_IN_MILLISECONDS = timeToLiveHours * 60L * 60 * 1000;
    }

    /**
     * Externalizable needs a public no-arg constructor; readExternal then fills id, version,
     * priority and message.
     */
    public MessageDcsObject() {
    }

    public MessageDcsObject(UUID id, long version, Message message) {
        super(id, version);
        this.message = message;
    }

    public MessageDcsObject(UUID id, long version, Message message, int qosPriority) {
        super(id, version);
        this.message = message;
        this.qosPriority = qosPriority;
    }

    /**
     * Feeds the UUID's least then most significant 64 bits into a 32-bit hashing algorithm and
     * caches the result as an int, so the hash is computed at most once per object.
     */
    public int getHashOfId() {
        if (hashOfId == null) {
            HashingAlgorithm h = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            h.update(this.getId().getLeastSignificantBits());
            h.update(this.getId().getMostSignificantBits());
            hashOfId = (int) h.getHash();
        }

        return hashOfId;
    }

    @Override
    public void setVersion(long version) {

        /*
         * Reset expiration time cache when version is changed.
         */
        expirationTime = 0;

        // The cache is cleared before delegating, so the next getExpireTime reads the message
        // again.
        super.setVersion(version);
    }

    /**
     * Get the priority used for DCS packet Quality of Service.
     *
     * @return the qos priority.
     */
    public int getQosPriority() {
        return qosPriority;
    }

    /**
     * Set the priority used for DCS packet Quality of Service.
     *
     * @param qosPriority the qos priority to set
     */
    public void setQosPriority(int qosPriority) {
        this.qosPriority = qosPriority;
    }

    /**
     * Set the message of this MessageDcsObject. Setting it to null marks this object as deleted.
     *
     * @param message message to map to MessageDcsObject
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Checks if the MessageDcsObject is marked as deleted.
     *
     * @return true if message is marked as deleted, otherwise false
     */
    public boolean isDeleted() {
        return message == null;
    }

    /**
     * get the message mapped to this message wrapper.
     *
     * @return the message, or null if deleted
     */
    public Message getMessage() {
        return message;
    }

    /**
     * Get time when this message expires, taken from the expiration time of the message.
     *
     * @return The time in milliseconds at which this message should expire, or null if there is none.
     */
    public Long getExpireTime() {
        // A deleted object, or a message without an expiration time, has no expiry; the cache is
        // left untouched in that case.
        if (message == null || message.getExpirationTime() == null) {
            return null;
        }

        // 0 is the empty-cache sentinel, so an expiry of exactly the epoch is recomputed on every
        // call.
        if (expirationTime == 0) {
            // toGregorianCalendar uses the calendar's own offset, so the result is an absolute
            // instant in milliseconds.
            expirationTime = message.getExpirationTime().toGregorianCalendar().getTimeInMillis();
        }

        return expirationTime;
    }

    /**
     * Get the time this message should be maximum present on the network after it's expiration
     * time.
     *
     * @return The time in milliseconds from current time this message should remain on the network
     * after it's expiration time.
     */
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        // Comes from the static interval set by setTimeToLive, not from the message, so every
        // instance returns the same value.
        return MSG_EXPIRY_INTERVAL_IN_MILLISECONDS;
    }

    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append("MessageDcsObject:");
        string.append(" Id= ").append(getId());
        string.append(", Version= ").append(getVersion());
        return string.toString();
    }

    @Override
    public int compareTo(MessageDcsObject val) {
        // Orders by UUID only; the version and the message play no part, so two versions of one id
        // compare as equal.
        return getId().compareTo(val.getId());
    }

    /*
     * Java Externalization
     */
    // The externalization relies on the order in which the data is written
    // and read. Never change this order, or some data may get lost.
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Least significant bits are written first; readExternal must pass them as the second
        // argument of the UUID constructor.
        out.writeLong(getId().getLeastSignificantBits());
        out.writeLong(getId().getMostSignificantBits());
        out.writeLong(getVersion());
        // The header of id, version and priority is written even for a deleted object, so a
        // deletion still carries its id and version.
        out.writeInt(getQosPriority());

        // Writes a presence marker; the block runs only when a message follows, and a deleted
        // object ends the stream after the marker.
        if (ExternalizerWriteHelper.markExistens(out, message)) {

            externalizeCustomAttributes(out, message.getArrayOfCustomAttributes());
            externalizeAttachments(out, message.getAttachments());
            externalizeXmlGregorianCalendar(out, message.getExpirationTime());
            externalizeMessageExtensionPoint(out, message.getExtension());

            if (ExternalizerWriteHelper.markExistens(out, message.getExtraData())) {
                out.writeObject(message.getExtraData());
            }

            if (ExternalizerWriteHelper.markExistens(out, message.getKey())) {
                ExternalizerWriteHelper.writeUTF(out, message.getKey().getValue());
            }
            // Strings go through the helper without an explicit marker here, whereas priority
            // below gets a marker and then a plain writeUTF of its enum value.
            ExternalizerWriteHelper.writeUTF(out, message.getMessageText());
            ExternalizerWriteHelper.writeUTF(out, message.getMessageType());
            if (ExternalizerWriteHelper.markExistens(out, message.getPriority())) {
                // The enum is stored as its value string, and readExternal turns it back with
                // PriorityType.fromValue.
                out.writeUTF(message.getPriority().value());
            }

            externalizeReceivers(out, message.getReceivers());

            ExternalizerWriteHelper.writeUTF(out, message.getSender());

            externalizeXmlGregorianCalendar(out, message.getSendTime());

            ExternalizerWriteHelper.writeUTF(out, message.getSubject());

            // The primitive confirmRead flag comes last; reading stops after it, so any new field
            // must be added symmetrically on both sides.
            out.writeBoolean(message.isConfirmRead());
        }
    }

    private void externalizeReceivers(ObjectOutput out, Receivers receivers) throws IOException {
        // The flag is read once per call. When it is set only the first receiver is written, but
        // the count still holds the full size; e.g. 3 receivers give a count of 3 and one name.
        // The reader, with the same flag, reads one and stops, so both ends must share the setting
        // or the stream loses alignment.
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;

        if (ExternalizerWriteHelper.markExistens(out, receivers)) {

            if (ExternalizerWriteHelper.markExistens(out, receivers.getExtraData())) {
                out.writeObject(receivers.getExtraData());
            }

            // The list is taken from the message rather than from the parameter; writeExternal
            // passes message.getReceivers(), so both are the same object.
            List<Receiver> iterReceivers = message.getReceivers().getReceiver();
            out.writeInt(iterReceivers.size());
            for (Receiver receiver : iterReceivers) {
                ExternalizerWriteHelper.writeUTF(out, receiver.getName());
                if (stopAfterFirst) {
                    break;
                }
            }
        }
    }

    private void externalizeCustomAttributes(ObjectOutput out, ArrayOfCustomAttributes messageCustomAttributes) throws IOException {
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;
        if (ExternalizerWriteHelper.markExistens(out, messageCustomAttributes)) {
            List<CustomAttributeEntry> customAttributes = messageCustomAttributes.getCustomAttributeEntry();
            // The full size is written before the loop, even when stopAfterFirst cuts the loop
            // after one entry.
            out.writeInt(customAttributes.size());
            for (CustomAttributeEntry entry : customAttributes) {
                ExternalizerWriteHelper.writeUTF(out, entry.getKey());
                ExternalizerWriteHelper.writeUTF(out, entry.getValue());
                if (stopAfterFirst) {
                    break;
                }
            }
        }
    }

    private void externalizeAttachments(ObjectOutput out, Attachments messageAttachments) throws IOException {
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;
        if (ExternalizerWriteHelper.markExistens(out, messageAttachments)) {
            List<Attachment> attachments = messageAttachments.getAttachment();
            out.writeInt(attachments.size());
            for (Attachment a : attachments) {
                ExternalizerWriteHelper.writeUTF(out, a.getAttachmentReference());
                ExternalizerWriteHelper.writeUTF(out, a.getContentType());
                ExternalizerWriteHelper.writeUTF(out, a.getDisplayName());
                ExternalizerWriteHelper.writeUTF(out, a.getFileName());
                ExternalizerWriteHelper.writeByteArray(out, a.getFile());
                // Each attachment nests its own custom attributes, extension point and file date,
                // in the same order internalizeAttachments reads them.
                externalizeCustomAttributes(out, a.getArrayOfCustomAttributes());
                externalizeAttachmentExtensionPoint(out, a.getExtension());
                externalizeXmlGregorianCalendar(out, a.getFileDate());
                out.writeLong(a.getFileSizeInBytes());
                // Extra data has no presence marker; a null goes through writeObject itself, and
                // the reader casts whatever readObject returns.
                out.writeObject(a.getExtraData());
                if (stopAfterFirst) {
                    break;
                }
            }
        }
    }

    private void externalizeXmlGregorianCalendar(ObjectOutput out, XMLGregorianCalendar xmlCal) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, xmlCal)) {
            // A calendar without a zone is read as UTC; otherwise the null zone argument keeps its
            // own offset. Only the instant in milliseconds is stored, so on reading back the value
            // returns as a UTC calendar and the original offset is lost.
            out.writeLong(xmlCal.toGregorianCalendar(
                    xmlCal.getTimezone() == DatatypeConstants.FIELD_UNDEFINED ? utc : null, null, null).getTimeInMillis());
        }
    }

    private void externalizeAttachmentExtensionPoint(ObjectOutput out, AttachmentExtensionPoint attExtPoint) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, attExtPoint)) {
            // The compression list is written before the nested extension point, matching
            // internalizeAttachmentExtensionPoint.
            externalizeArrayOfAttachmentCompressionTypesAndReferences(out, attExtPoint.getArrayOfAttachmentCompressionTypesAndReferences());
            externalizeExtensionPoint(out, attExtPoint.getExtension());
        }
    }

    private void externalizeMessageExtensionPoint(ObjectOutput out, MessageExtensionPoint ep) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, ep)) {
            // The whole extension point object is written, and its nested extension is then
            // written again separately; the reader overwrites the nested extension with the
            // separately read one.
            out.writeObject(ep);
            externalizeMessageExtensionPoint2(out, ep.getExtension());
        }
    }

    private void externalizeMessageExtensionPoint2(ObjectOutput out, MessageExtensionPoint2 ep) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, ep)) {
            out.writeObject(ep);
            externalizeMessageExtensionPoint3(out, ep.getExtension());
        }
    }

    private void externalizeMessageExtensionPoint3(ObjectOutput out, MessageExtensionPoint3 ep) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, ep)) {
            out.writeObject(ep);
            externalizeExtensionPoint(out, ep.getExtension());
        }
    }

    private void externalizeExtensionPoint(ObjectOutput out, ExtensionPoint ep) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, ep)) {
            // Last link of the extension chain, written with Java serialization after its marker.
            out.writeObject(ep);
        }
    }

    private void externalizeArrayOfAttachmentCompressionTypesAndReferences(ObjectOutput out, ArrayOfAttachmentCompressionTypesAndReferences arrayOfCompTypesRefs) throws IOException {
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;
        if (ExternalizerWriteHelper.markExistens(out, arrayOfCompTypesRefs)) {
            List<AttachmentCompressionTypeAndReference> compTypesRefs = arrayOfCompTypesRefs.getAttachmentCompressionTypesAndReferences();
            // As with the other lists, the count is the full size even when stopAfterFirst writes
            // just one pair.
            out.writeInt(compTypesRefs.size());
            for (AttachmentCompressionTypeAndReference r : compTypesRefs) {
                ExternalizerWriteHelper.writeUTF(out, r.getCompressionType());
                ExternalizerWriteHelper.writeUTF(out, r.getReference());
                if (stopAfterFirst) {
                    break;
                }
            }
        }
    }

    // Reads the data in exactly the order written by writeExternal.
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The bits arrive least significant first, as written, and are swapped into the UUID
        // constructor's order.
        long leastSignificantBits = in.readLong();
        long mostSignificantBits = in.readLong();
        UUID uuid = new UUID(mostSignificantBits, leastSignificantBits);
        setId(uuid);

        // setVersion also clears the cached expiration time, so nothing stale survives a read.
        setVersion(in.readLong());
        setQosPriority(in.readInt());

        // Without the marker the message field is not assigned, so a fresh instance stays deleted.
        if (ExternalizerReadHelper.readExistens(in)) {

            // A new Message is built on each read; the previous message is replaced, not merged.
            message = new Message();

            message.setArrayOfCustomAttributes(internalizeCustomAttributes(in));
            message.setAttachments(internalizeAttachments(in));
            message.setExpirationTime(internalizeXmlGregorianCalendar(in));
            message.setExtension(internalizeMessageExtensionPoint(in));

            if (ExternalizerReadHelper.readExistens(in)) {
                // Raw cast of the deserialized object; a different type in the stream raises
                // ClassCastException.
                message.setExtraData((JAXBElement) in.readObject());
            }

            if (ExternalizerReadHelper.readExistens(in)) {
                MessageKey key = new MessageKey();
                key.setValue(ExternalizerReadHelper.readUTF(in));
                message.setKey(key);
            }

            message.setMessageText(ExternalizerReadHelper.readUTF(in));
            message.setMessageType(ExternalizerReadHelper.readUTF(in));
            if (ExternalizerReadHelper.readExistens(in)) {
                // Turns the stored value string back into the enum, reversing value() in
                // writeExternal.
                message.setPriority(PriorityType.fromValue(in.readUTF()));
            }

            message.setReceivers(internalizeReceivers(in));

            message.setSender(ExternalizerReadHelper.readUTF(in));

            message.setSendTime(internalizeXmlGregorianCalendar(in));

            message.setSubject(ExternalizerReadHelper.readUTF(in));

            message.setConfirmRead(in.readBoolean());
        }
    }

    /**
     * Mirrors externalizeReceivers: marker, optional extra data, count, then names.
     */
    private Receivers internalizeReceivers(ObjectInput in) throws IOException {
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;

        if (ExternalizerReadHelper.readExistens(in)) {
            Receivers receivers = new Receivers();

            if (ExternalizerReadHelper.readExistens(in)) {
                try {
                    // This method only declares IOException, so a missing class during
                    // deserialization is wrapped in one.
                    receivers.setExtraData((JAXBElement) in.readObject());
                } catch (ClassNotFoundException ex) {
                    throw new IOException(ex.getMessage(), ex);
                }
            }

            List<Receiver> receiver = receivers.getReceiver();
            // The count is read in full, but with stopAfterFirst set only one name follows in the
            // stream, matching the writer's cut.
            int len = in.readInt();
            for (int i = 0; i < len; ++i) {
                Receiver rcv = new Receiver();
                rcv.setName(ExternalizerReadHelper.readUTF(in));
                receiver.add(rcv);
                if (stopAfterFirst) {
                    break;
                }
            }
            return receivers;
        } else {
            return null;
        }
    }

    private Attachments internalizeAttachments(ObjectInput in) throws IOException, ClassNotFoundException {
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;
        if (ExternalizerReadHelper.readExistens(in)) {
            Attachments attachments = new Attachments();
            List<Attachment> l = attachments.getAttachment();
            // The loop reads fields in the exact order externalizeAttachments writes them; a
            // mismatch shifts every later read.
            int len = in.readInt();
            for (int i = 0; i < len; ++i) {
                Attachment a = new Attachment();
                a.setAttachmentReference(ExternalizerReadHelper.readUTF(in));
                a.setContentType(ExternalizerReadHelper.readUTF(in));
                a.setDisplayName(ExternalizerReadHelper.readUTF(in));
                a.setFileName(ExternalizerReadHelper.readUTF(in));
                a.setFile(ExternalizerReadHelper.readByteArray(in));
                a.setArrayOfCustomAttributes(internalizeCustomAttributes(in));
                a.setExtension(internalizeAttachmentExtensionPoint(in));
                a.setFileDate(internalizeXmlGregorianCalendar(in));
                a.setFileSizeInBytes(in.readLong());
                // No marker precedes extra data here, matching the unconditional writeObject on
                // the write side.
                a.setExtraData((JAXBElement) in.readObject());
                l.add(a);
                if (stopAfterFirst) {
                    break;
                }
            }
            return attachments;
        } else {
            return null;
        }
    }

    private XMLGregorianCalendar internalizeXmlGregorianCalendar(ObjectInput in) throws IOException {
        if (ExternalizerReadHelper.readExistens(in)) {
            // The calendar is built in UTC and set to the stored instant, so the returned value
            // always carries the UTC zone.
            GregorianCalendar cal = new GregorianCalendar(utc);
            cal.setTimeInMillis(in.readLong());
            // Uses the single static factory created when the class loads.
            return datatypeFactory.newXMLGregorianCalendar(cal);
        } else {
            return null;
        }
    }

    private AttachmentExtensionPoint internalizeAttachmentExtensionPoint(ObjectInput in) throws IOException, ClassNotFoundException {
        if (ExternalizerReadHelper.readExistens(in)) {
            AttachmentExtensionPoint attExtPoint = new AttachmentExtensionPoint();
            // Compression list first, then the nested extension point, as
            // externalizeAttachmentExtensionPoint wrote them.
            attExtPoint.setArrayOfAttachmentCompressionTypesAndReferences(internalizeArrayOfAttachmentCompressionTypesAndReferences(in));
            attExtPoint.setExtension(internalizeExtensionPoint(in));
            return attExtPoint;
        } else {
            return null;
        }
    }

    private MessageExtensionPoint internalizeMessageExtensionPoint(ObjectInput in) throws IOException, ClassNotFoundException {
        if (ExternalizerReadHelper.readExistens(in)) {
            // The object comes back through Java deserialization; its nested extension is then
            // replaced by the chain read next.
            MessageExtensionPoint messageExtensionPoint = (MessageExtensionPoint) in.readObject();
            messageExtensionPoint.setExtension(internalizeMessageExtensionPoint2(in));

            return messageExtensionPoint;
        } else {
            return null;
        }
    }

    private MessageExtensionPoint2 internalizeMessageExtensionPoint2(ObjectInput in) throws IOException, ClassNotFoundException {
        if (ExternalizerReadHelper.readExistens(in)) {
            MessageExtensionPoint2 messageExtensionPoint2 = (MessageExtensionPoint2) in.readObject();
            // Continues the chain: level 2 reads level 3, which reads the plain ExtensionPoint.
            messageExtensionPoint2.setExtension(internalizeMessageExtensionPoint3(in));

            return messageExtensionPoint2;
        } else {
            return null;
        }
    }

    private MessageExtensionPoint3 internalizeMessageExtensionPoint3(ObjectInput in) throws IOException, ClassNotFoundException {
        if (ExternalizerReadHelper.readExistens(in)) {
            MessageExtensionPoint3 messageExtensionPoint3 = (MessageExtensionPoint3) in.readObject();
            messageExtensionPoint3.setExtension(internalizeExtensionPoint(in));

            return messageExtensionPoint3;
        } else {
            return null;
        }
    }

    private ExtensionPoint internalizeExtensionPoint(ObjectInput in) throws IOException, ClassNotFoundException {
        if (ExternalizerReadHelper.readExistens(in)) {
            // Returns null when the marker says no extension was written.
            return (ExtensionPoint) in.readObject();
        } else {
            return null;
        }
    }

    private ArrayOfAttachmentCompressionTypesAndReferences internalizeArrayOfAttachmentCompressionTypesAndReferences(ObjectInput in) throws IOException {
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;
        if (ExternalizerReadHelper.readExistens(in)) {
            ArrayOfAttachmentCompressionTypesAndReferences compTypesRefs = new ArrayOfAttachmentCompressionTypesAndReferences();
            List<AttachmentCompressionTypeAndReference> l = compTypesRefs.getAttachmentCompressionTypesAndReferences();
            // If the count is zero, an empty but non-null list object is returned, keeping the
            // difference from an absent one.
            int len = in.readInt();
            for (int i = 0; i < len; ++i) {
                AttachmentCompressionTypeAndReference r = new AttachmentCompressionTypeAndReference();
                r.setCompressionType(ExternalizerReadHelper.readUTF(in));
                r.setReference(ExternalizerReadHelper.readUTF(in));
                l.add(r);
                if (stopAfterFirst) {
                    break;
                }
            }
            return compTypesRefs;
        } else {
            return null;
        }
    }

    private ArrayOfCustomAttributes internalizeCustomAttributes(ObjectInput in) throws IOException {
        boolean stopAfterFirst = MessagingCore.stopAfterFirst;
        if (ExternalizerReadHelper.readExistens(in)) {
            ArrayOfCustomAttributes customAttributes = new ArrayOfCustomAttributes();
            List<CustomAttributeEntry> l = customAttributes.getCustomAttributeEntry();
            // The loop stops after one entry when stopAfterFirst is set, matching the writer,
            // which wrote the full count but only one entry.
            int len = in.readInt();
            for (int i = 0; i < len; ++i) {
                CustomAttributeEntry cae = new CustomAttributeEntry();
                cae.setKey(ExternalizerReadHelper.readUTF(in));
                cae.setValue(ExternalizerReadHelper.readUTF(in));
                l.add(cae);
                if (stopAfterFirst) {
                    break;
                }
            }
            return customAttributes;
        } else {
            return null;
        }
    }
}
