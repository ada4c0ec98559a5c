package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * Class represents message related to Instant Messaging
 */
public class TextMessage extends Message {

    private boolean needsAck;
    private Collection<Attachment> attachments;
    private Collection<MessageAck> ackResponses;
    private Collection<CustomAttributeEntry> customAttributeEntries;
    private MessageExtensionPoint messageExtensionPoint;

    /**
     * Leaves every collection null. The getters substitute empty lists on first read.
     */
    public TextMessage() {
    }

    /**
     * Creates a new TextMessage
     * @param id the id of the message
     * @param sender the sender of the message
     * @param receivers the receiver of the message
     * @param text the text in the message
     * @param type the message type
     * @param sendTime the send time
     * @param priority the priority of the message
     * @param needsAck is the message require a response
     * @param attachments any attachments included in the message
     * @param ackResponses any acknowledgements received for the message
     * @param classification message classification level
     */
    public TextMessage(String id, Address sender, Collection<Address> receivers, String text, String type,
                       long sendTime, int priority, boolean needsAck, Collection<Attachment> attachments,
                       Collection<MessageAck> ackResponses, Integer classification) {

        super(id, sender, receivers, text, type, sendTime, priority, classification);
        // A null argument becomes a new mutable ArrayList, so these two collections are never null
        // right after this constructor.
        this.attachments = attachments != null ? attachments : new ArrayList<>();
        this.needsAck = needsAck;
        this.ackResponses = ackResponses != null ? ackResponses : new ArrayList<>();
    }

    /**
     * Creates a new TextMessage
     * @param id the id of the message
     * @param sender the sender of the message
     * @param receivers the receiver of the message
     * @param text the text in the message
     * @param type the message type
     * @param sendTime the send time
     * @param priority the priority of the message
     * @param needsAck is the message require a response
     * @param attachments any attachments included in the message
     * @param ackResponses any acknowledgements received for the message
     * @param customAttributeEntries any custom attributes in the message
     * @param messageExtensionPoint extension point for the Message
     * @param classification message classification level
     */
    public TextMessage(String id, Address sender, Collection<Address> receivers, String text, String type,
                       long sendTime, int priority, boolean needsAck, Collection<Attachment> attachments,
                       Collection<MessageAck> ackResponses, Collection<CustomAttributeEntry> customAttributeEntries,
                       MessageExtensionPoint messageExtensionPoint, Integer classification) {
        // Delegating applies the null-to-empty defaults for attachments and acknowledgements.
        // Custom attributes and the extension point are stored as given and may be null.
        this(id, sender, receivers, text, type, sendTime, priority, needsAck, attachments, ackResponses, classification);
        this.customAttributeEntries = customAttributeEntries;
        this.messageExtensionPoint = messageExtensionPoint;
    }

    /**
     * Gets if the message requires an acknowlegment.
     * @return true if an acknowledgement is required
     */
    public boolean getNeedsAck() {
        return needsAck;
    }

    public void setNeedsAck(boolean needsAck) {
        this.needsAck = needsAck;
    }

    /**
     * Gets any attachments associated with the message.
     * @return a collection of attachments
     */
    public Collection<Attachment> getAttachments() {
        // Only the setter or the no-arg constructor can leave this null. The substitute is
        // Collections.emptyList(), which is immutable, so adding to the returned collection throws
        // UnsupportedOperationException. The constructor's ArrayList default, by contrast, can be
        // added to.
        if(attachments == null) {
            attachments = Collections.emptyList();
        }
        return attachments;
    }

    public void setAttachments(Collection<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Gets any acknowledgements received by the message.
     * @return a collection of acknowledgements
     */
    public Collection<MessageAck> getAckResponses() {
        // Same lazy default as attachments: the result is immutable and replaces the null field.
        if(ackResponses == null) {
            ackResponses = Collections.emptyList();
        }
        return ackResponses;
    }

    public void setAckResponses(Collection<MessageAck> ackResponses) {
        this.ackResponses = ackResponses;
    }

    /**
     * Gets any custom attributes assigned to the message.
     * @return a collection of custom attributes entries
     */
    public Collection<CustomAttributeEntry> getCustomAttributeEntries() {
        // The full constructor stores custom attributes without a default, so this getter is the
        // only place null becomes an empty list.
        if(customAttributeEntries == null) {
            customAttributeEntries = Collections.emptyList();
        }
        return customAttributeEntries;
    }

    public void setCustomAttributeEntries(Collection<CustomAttributeEntry> customAttributeEntries) {
        this.customAttributeEntries = customAttributeEntries;
    }

    /**
     * Gets the extension point of the message.
     * @return a message extensionpoint
     */
    public MessageExtensionPoint getMessageExtensionPoint() {
        return messageExtensionPoint;
    }

    public void setMessageExtensionPoint(MessageExtensionPoint messageExtensionPoint) {
        this.messageExtensionPoint = messageExtensionPoint;
    }


    @Override
    public String getClassType() {
        // Uses the runtime class, so a subclass reports its own simple name.
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact same class, so a subclass instance never equals a plain TextMessage.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if(!super.equals(o)) {
            return false;
        }
        TextMessage that = (TextMessage) o;
        // Fields are read directly, so a null collection and an empty one compare unequal. Calling
        // a getter replaces null with an empty list and can change the result of equals and
        // hashCode.
        return needsAck == that.needsAck &&
                Objects.equals(attachments, that.attachments) &&
                Objects.equals(ackResponses, that.ackResponses) &&
                Objects.equals(customAttributeEntries, that.customAttributeEntries) &&
                Objects.equals(messageExtensionPoint, that.messageExtensionPoint);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() to stay consistent with equals, which also checks the
        // superclass fields.
        return Objects.hash(super.hashCode(), needsAck, attachments, ackResponses,
                customAttributeEntries, messageExtensionPoint);
    }

    @Override
    public String toString() {
        // Only this class's fields are printed; the inherited id, text and sender do not appear.
        return "TextMessage{" +
               "needsAck=" + needsAck +
               ", attachments=" + attachments +
               ", ackResponses=" + ackResponses +
               ", customAttributeEntries=" + customAttributeEntries +
               ", messageExtensionPoint=" + messageExtensionPoint +
               '}';
    }
}
