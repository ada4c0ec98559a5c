/*
 * Extends Message with a MessageExtensionPoint3 field so the message descriptor can serialize it
 * alongside the ordinary message fields. The converting constructors build an instance from an
 * existing Message by calling each setter with the matching getter's value. The two-argument form
 * also sets the extension point and bumps a static counter when MessageDcsObject.enabled is true.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.internalmodel;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

public class InternalMessage extends Message {

    protected MessageExtensionPoint3 extensionPoint3;

    /**
     * A static counter shared by all instances. It is only incremented in the two-argument
     * constructor.
     */
    public static int extensionCopyCount = 0;

    public InternalMessage() {
    }

    /**
     * Each listed property is transferred through its setter. Anything not listed here,
     * extensionPoint3 included, stays at its default until set separately.
     */
    public InternalMessage(Message message) {
        this.setKey(message.getKey());
        this.setMessageType(message.getMessageType());
        this.setMessageText(message.getMessageText());
        this.setExtension(message.getExtension());
        this.setArrayOfCustomAttributes(message.getArrayOfCustomAttributes());
        this.setAttachments(message.getAttachments());
        this.setConfirmRead(message.isConfirmRead());
        this.setExpirationTime(message.getExpirationTime());
        this.setPriority(message.getPriority());
        this.setReceivers(message.getReceivers());
        this.setSender(message.getSender());
        this.setSendTime(message.getSendTime());
        this.setSubject(message.getSubject());
        this.setExtraData(message.getExtraData());
    }

    public InternalMessage(Message message, MessageExtensionPoint3 extensionPoint3) {
        // Delegating first fills in the message fields, and only then is the extension point
        // attached.
        this(message);
        this.setExtensionPoint3(extensionPoint3);

        // The counter moves only while the enabled flag is set. Copies made with the flag off are
        // not counted.
        if (MessageDcsObject.enabled) {
            extensionCopyCount++;
        }
    }

    /**
     * @return the extensionPoint3
     */
    public MessageExtensionPoint3 getExtensionPoint3() {
        return extensionPoint3;
    }

    /**
     * @param extensionPoint3 the extensionPoint3 to set
     */
    public void setExtensionPoint3(MessageExtensionPoint3 extensionPoint3) {
        this.extensionPoint3 = extensionPoint3;
    }

}
