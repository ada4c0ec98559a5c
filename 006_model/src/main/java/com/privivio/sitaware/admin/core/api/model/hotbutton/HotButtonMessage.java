package com.privivio.sitaware.admin.core.api.model.hotbutton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse für HotButtonMessage complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HotButtonMessage", propOrder = {
    "messageSubject",
    "messageContents",
    "messageRecipients"
})
public class HotButtonMessage
    implements Serializable
{

    private static final long serialVersionUID = 442L;
    // Subject and contents are required elements and are written in the order subject, contents,
    // recipients. A null value here writes no element.
    @XmlElement(name = "MessageSubject", required = true)
    protected String messageSubject;
    @XmlElement(name = "MessageContents", required = true)
    protected String messageContents;
    // Each recipient is written as a separate MessageRecipients element. The plural name applies
    // to every single item.
    @XmlElement(name = "MessageRecipients")
    protected List<MessageRecipient> messageRecipients;
    // The XML text is the mixed-case value, such as "Routine", not the constant name. See
    // MessagePriorityType.
    @XmlAttribute(name = "messagePriority", required = true)
    protected MessagePriorityType messagePriority;
    // This is a free-form string. Nothing here checks its format.
    @XmlAttribute(name = "language")
    protected String language;

    /**
     * Ruft den Wert der messageSubject-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMessageSubject() {
        return messageSubject;
    }

    /**
     * Legt den Wert der messageSubject-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMessageSubject(String value) {
        this.messageSubject = value;
    }

    /**
     * Ruft den Wert der messageContents-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMessageContents() {
        return messageContents;
    }

    /**
     * Legt den Wert der messageContents-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMessageContents(String value) {
        this.messageContents = value;
    }

    /**
     * Gibt den Wert der messageRecipients-Eigenschaft zurück.
     * 
     * <p>
     * Dies ist eine Live Liste (nicht reiner Getter), wo Änderungen widerspiegelt werden, wenn die Liste geändert wird.
     * <p>
     * Für Objekte des Typs {@link MessageRecipient }
     * 
     */
    public List<MessageRecipient> getMessageRecipients() {
        // The list is created lazily because there is no setter. Adding to the returned list is
        // the only way to attach recipients.
        if (messageRecipients == null) {
            messageRecipients = new ArrayList<MessageRecipient>();
        }
        return this.messageRecipients;
    }

    /**
     * Ruft den Wert der messagePriority-Eigenschaft ab.
     * 
     * @return possible object is {@link MessagePriorityType }
     * 
     */
    public MessagePriorityType getMessagePriority() {
        return messagePriority;
    }

    /**
     * Legt den Wert der messagePriority-Eigenschaft fest.
     * 
     * @param value allowed object is {@link MessagePriorityType }
     * 
     */
    public void setMessagePriority(MessagePriorityType value) {
        this.messagePriority = value;
    }

    /**
     * Ruft den Wert der language-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Legt den Wert der language-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLanguage(String value) {
        this.language = value;
    }

}
