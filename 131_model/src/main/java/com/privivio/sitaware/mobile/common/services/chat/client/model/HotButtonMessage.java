/*
 * Extends a text message with a collection of custom attribute entries and a message extension
 * point. The constructor passes the shared fields to TextMessage and then fills any gaps. A null
 * attribute collection becomes an empty list. A null extension point is built by ObjectFactory
 * from the classification, and that factory returns null when the classification is also null.
 * equals, hashCode and toString add these two fields to the parent's.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * A text message carrying custom attributes and message extension points.
 */
public class HotButtonMessage extends TextMessage {
    /**
     * Returns "HotButtonMessage". Message's constructor stores this value in classType before this
     * class's fields are set, so the method must not read them.
     */
    @Override
    public String getClassType() {
        return this.getClass().getSimpleName();
    }

    /**
     * Its initializer runs after the TextMessage constructor returns but before the constructor
     * body below uses it. Because it is transient, Java serialization skips it.
     */
    private transient ObjectFactory objectFactory = new ObjectFactory();

    private Collection<CustomAttributeEntry> customAttributes;
    private MessageExtensionPoint extensionPoints;

    public HotButtonMessage(Address sender,
                            String id,
                            Collection<Address> receivers,
                            String text,
                            String type,
                            long sendTime,
                            int priority,
                            boolean needsAck,
                            Collection<Attachment> attachments,
                            Collection<MessageAck> ackResponses,
                            Collection<CustomAttributeEntry> customAttributes,
                            MessageExtensionPoint messageExtensionPoint,
                            Integer classification) {
        super(id, sender, receivers, text, type, sendTime, priority, needsAck, attachments, ackResponses, classification);
        // A null argument becomes an empty ArrayList, so the getter returns non-null unless
        // setCustomAttributes is later given null.
        this.customAttributes = customAttributes != null ? customAttributes : new ArrayList<>();
        // For example, classification 2 with no extension point yields one marked as a message
        // override whose extension holds 2. A null classification leaves this field null.
        this.extensionPoints = messageExtensionPoint != null ? messageExtensionPoint : objectFactory.createMessageExtensionPoint(classification);
    }

    /**
     * A set of custom attributes that this message contains.
     */
    public Collection<CustomAttributeEntry> getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(Collection<CustomAttributeEntry> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * The message extension points of this message.
     */
    public MessageExtensionPoint getMessageExtensionPoints() {
        return extensionPoints;
    }

    /**
     * Stores into this class's own field, which is what getMessageExtensionPoints returns.
     */
    @Override
    public void setMessageExtensionPoint(MessageExtensionPoint extensionPoints) {
        this.extensionPoints = extensionPoints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HotButtonMessage that = (HotButtonMessage) o;
        return Objects.equals(customAttributes, that.customAttributes)
               && Objects.equals(extensionPoints, that.extensionPoints);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), customAttributes, extensionPoints);
    }

    @Override
    public String toString() {
        return "HotButtonMessage{"
               + ", customAttributes=" + customAttributes
               + ", extensionPoints=" + extensionPoints
               + ", classType='" + getClassType() + '\''
               + "} " + super.toString();
    }
}
