package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Represents a message + metadata sent between components (servers/clients)
 * <p>
 * <p>
 * Java class for Message complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Message">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Key" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}MessageKey" minOccurs="0"/>
 *         &lt;element name="MessageType" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}MessageType" minOccurs="0"/>
 *         &lt;element name="Sender" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}ParticipantId"/>
 *         &lt;element name="Receivers" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}Receivers"/>
 *         &lt;element name="SendTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" nillable="true"/>
 *         &lt;element name="ExpirationTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" nillable="true"/>
 *         &lt;element name="ConfirmRead" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="Priority" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}PriorityType"/>
 *         &lt;element name="Attachments" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}Attachments" minOccurs="0"/>
 *         &lt;element name="ArrayOfCustomAttributes" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}ArrayOfCustomAttributes" minOccurs="0"/>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="Subject" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}MessageSubject"/>
 *         &lt;element name="MessageText" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}MessageText"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}MessageExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Message", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = {"key", "messageType", "sender",
        "receivers", "sendTime", "expirationTime", "confirmRead", "priority", "attachments", "arrayOfCustomAttributes", "extraData", "subject",
        "messageText", "extension"})
public class Message implements Serializable
{
    // Shared serial version for the package. Keep it aligned with the other classes.
    private static final long serialVersionUID = 200L;
    // Key and MessageType are optional (minOccurs 0), and null leaves them out of the XML.
    @XmlElement(name = "Key", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected MessageKey key;
    @XmlElement(name = "MessageType", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected String messageType;
    // Sender, Receivers, Subject and MessageText are required by the schema, but nothing here
    // rejects null. MessageValidator reports a missing one.
    @XmlElement(name = "Sender", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
    protected String sender;
    @XmlElement(name = "Receivers", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
    protected Receivers receivers;
    // This field is both required and nillable. A null sendTime is written as an empty element
    // marked xsi:nil rather than dropped, so SendTime is always present.
    @XmlElement(name = "SendTime", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar sendTime;
    // The same rule as SendTime applies: null becomes an xsi:nil element, not an omitted one.
    @XmlElement(name = "ExpirationTime", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expirationTime;
    // This field is a primitive, so it defaults to false and is always written. ConfirmRead cannot
    // be left out.
    @XmlElement(name = "ConfirmRead", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected boolean confirmRead;
    // Priority is required. Leaving it null passes through here and only fails schema validation.
    @XmlElement(name = "Priority", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
    protected PriorityType priority;
    @XmlElement(name = "Attachments", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected Attachments attachments;
    @XmlElement(name = "ArrayOfCustomAttributes", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected ArrayOfCustomAttributes arrayOfCustomAttributes;
    // Unlike the plain byte[] ExtraData in the extension points, this one is an element reference
    // held as a JAXBElement. Its QName and Message scope come from
    // ObjectFactory.createMessageExtraData.
    @XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", type = JAXBElement.class)
    protected JAXBElement<byte[]> extraData;
    @XmlElement(name = "Subject", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
    protected String subject;
    @XmlElement(name = "MessageText", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
    protected String messageText;
    // This field is the head of the extension chain: MessageExtensionPoint, then
    // MessageExtensionPoint2, MessageExtensionPoint3 and finally ExtensionPoint.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected MessageExtensionPoint extension;

    /**
     * Gets the value of the key property.
     *
     * @return possible object is {@link MessageKey }
     */
    public MessageKey getKey()
    {
        return key;
    }

    /**
     * Sets the value of the key property.
     *
     * @param value
     *            allowed object is {@link MessageKey }
     */
    public void setKey(MessageKey value)
    {
        this.key = value;
    }

    /**
     * Gets the value of the messageType property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageType()
    {
        return messageType;
    }

    /**
     * Sets the value of the messageType property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setMessageType(String value)
    {
        this.messageType = value;
    }

    /**
     * Gets the sender
     *
     * @return possible object is {@link String }
     */
    public String getSender()
    {
        return sender;
    }

    /**
     * Sets the value of the sender property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setSender(String value)
    {
        this.sender = value;
    }

    /**
     * Gets the value of the receivers property.
     *
     * @return possible object is {@link Receivers }
     */
    public Receivers getReceivers()
    {
        return receivers;
    }

    /**
     * Sets the value of the receivers property.
     *
     * @param value
     *            allowed object is {@link Receivers }
     */
    public void setReceivers(Receivers value)
    {
        this.receivers = value;
    }

    /**
     * Gets the value of the sendTime property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getSendTime()
    {
        return sendTime;
    }

    /**
     * Sets the value of the sendTime property.
     *
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     */
    public void setSendTime(XMLGregorianCalendar value)
    {
        // The calendar is stored as given. XMLGregorianCalendar is mutable, so later changes by
        // the caller show up in this message.
        this.sendTime = value;
    }

    /**
     * Gets the value of the expirationTime property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getExpirationTime()
    {
        return expirationTime;
    }

    /**
     * Sets the value of the expirationTime property.
     *
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     */
    public void setExpirationTime(XMLGregorianCalendar value)
    {
        this.expirationTime = value;
    }

    /**
     * Gets the value of the confirmRead property.
     */
    public boolean isConfirmRead()
    {
        // Returns false when the value was never set or was absent from the parsed XML.
        return confirmRead;
    }

    /**
     * Sets the value of the confirmRead property.
     */
    public void setConfirmRead(boolean value)
    {
        this.confirmRead = value;
    }

    /**
     * Gets the value of the priority property.
     *
     * @return possible object is {@link PriorityType }
     */
    public PriorityType getPriority()
    {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     *
     * @param value
     *            allowed object is {@link PriorityType }
     */
    public void setPriority(PriorityType value)
    {
        this.priority = value;
    }

    /**
     * Gets the value of the attachments property.
     *
     * @return possible object is {@link Attachments }
     */
    public Attachments getAttachments()
    {
        return attachments;
    }

    /**
     * Sets the value of the attachments property.
     *
     * @param value
     *            allowed object is {@link Attachments }
     */
    public void setAttachments(Attachments value)
    {
        this.attachments = value;
    }

    /**
     * Gets the value of the arrayOfCustomAttributes property.
     *
     * @return possible object is {@link ArrayOfCustomAttributes }
     */
    public ArrayOfCustomAttributes getArrayOfCustomAttributes()
    {
        return arrayOfCustomAttributes;
    }

    /**
     * Sets the value of the arrayOfCustomAttributes property.
     *
     * @param value
     *            allowed object is {@link ArrayOfCustomAttributes }
     */
    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value)
    {
        this.arrayOfCustomAttributes = value;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    public JAXBElement<byte[]> getExtraData()
    {
        // Null means there is no ExtraData element. Otherwise the bytes are in getValue().
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value
     *            allowed object is {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     */
    public void setExtraData(JAXBElement<byte[]> value)
    {
        // Build the value with ObjectFactory.createMessageExtraData, which carries the QName and
        // Message scope declared for this element.
        this.extraData = value;
    }

    /**
     * Gets the value of the subject property.
     *
     * @return possible object is {@link String }
     */
    public String getSubject()
    {
        return subject;
    }

    /**
     * Sets the value of the subject property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setSubject(String value)
    {
        this.subject = value;
    }

    /**
     * Gets the value of the messageText property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageText()
    {
        return messageText;
    }

    /**
     * Sets the value of the messageText property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setMessageText(String value)
    {
        this.messageText = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link MessageExtensionPoint }
     */
    public MessageExtensionPoint getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value
     *            allowed object is {@link MessageExtensionPoint }
     */
    public void setExtension(MessageExtensionPoint value)
    {
        this.extension = value;
    }
}
