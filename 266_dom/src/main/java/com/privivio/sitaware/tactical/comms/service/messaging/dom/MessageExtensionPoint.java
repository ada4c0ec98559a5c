package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MessageExtensionPoint complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MessageExtensionPoint">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="MessageOverride" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}MessageExtensionPoint2" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageExtensionPoint", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = {"extraData",
        "messageOverride", "extension"})
public class MessageExtensionPoint implements Serializable
{
    private static final long serialVersionUID = 200L;
    // Optional base64 payload. Null omits the element.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected byte[] extraData;
    // This field is a primitive, so MessageOverride is always written. It reads false when never
    // set.
    @XmlElement(name = "MessageOverride", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected boolean messageOverride;
    // The next link in the chain is MessageExtensionPoint2. It is optional, and null ends the
    // chain here.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected MessageExtensionPoint2 extension;

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getExtraData()
    {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setExtraData(byte[] value)
    {
        // The array is stored by reference, not copied, so a caller that keeps and changes it
        // alters this object.
        this.extraData = (value);
    }

    /**
     * Gets the value of the messageOverride property.
     * 
     */
    public boolean isMessageOverride()
    {
        return messageOverride;
    }

    /**
     * Sets the value of the messageOverride property.
     * 
     */
    public void setMessageOverride(boolean value)
    {
        // Setting false is indistinguishable from never having set the value.
        this.messageOverride = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link MessageExtensionPoint2 }
     * 
     */
    public MessageExtensionPoint2 getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is {@link MessageExtensionPoint2 }
     * 
     */
    public void setExtension(MessageExtensionPoint2 value)
    {
        this.extension = value;
    }

}
