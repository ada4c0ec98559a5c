package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MessageExtensionPoint2 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MessageExtensionPoint2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="Classification" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}MessageExtensionPoint3" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageExtensionPoint2", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = {"extraData",
        "classification", "extension"})
public class MessageExtensionPoint2 implements Serializable
{
    private static final long serialVersionUID = 200L;
    // Optional base64 payload. Null omits the element.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected byte[] extraData;
    // This field is an Integer rather than an int so the optional Classification can be left out.
    // Null omits the element, whereas 0 is written as 0.
    @XmlElement(name = "Classification", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected Integer classification;
    // The next link in the chain is MessageExtensionPoint3. It is optional.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected MessageExtensionPoint3 extension;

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
        // The array is stored by reference, not copied.
        this.extraData = (value);
    }

    /**
     * Gets the value of the classification property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getClassification()
    {
        // This may return null when the value was not set or was absent from the XML. Unboxing it
        // straight into an int then throws NullPointerException.
        return classification;
    }

    /**
     * Sets the value of the classification property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setClassification(Integer value)
    {
        this.classification = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link MessageExtensionPoint3 }
     * 
     */
    public MessageExtensionPoint3 getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is {@link MessageExtensionPoint3 }
     * 
     */
    public void setExtension(MessageExtensionPoint3 value)
    {
        this.extension = value;
    }

}
