package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MessageExtensionPoint3 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MessageExtensionPoint3">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="ExternalMessageIds" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}ArrayOfExternalMessageIds" minOccurs="0"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageExtensionPoint3", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = {"extraData",
        "externalMessageIds", "extension"})
public class MessageExtensionPoint3 implements Serializable
{
    // Shared serial version for the package. Keep it aligned with the other classes.
    private static final long serialVersionUID = 200L;
    // Optional base64 payload. Null omits the element.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected byte[] extraData;
    // Optional list of external message ids wrapped in ArrayOfExternalMessageIds. Null omits the
    // element.
    @XmlElement(name = "ExternalMessageIds", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected ArrayOfExternalMessageIds externalMessageIds;
    // This is the last message-specific link. It ends in the generic ExtensionPoint, which
    // ExternalMessageIdEntry also uses.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected ExtensionPoint extension;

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
     * Gets the value of the externalMessageIds property.
     * 
     * @return possible object is {@link ArrayOfExternalMessageIds }
     * 
     */
    public ArrayOfExternalMessageIds getExternalMessageIds()
    {
        return externalMessageIds;
    }

    /**
     * Sets the value of the externalMessageIds property.
     * 
     * @param value
     *            allowed object is {@link ArrayOfExternalMessageIds }
     * 
     */
    public void setExternalMessageIds(ArrayOfExternalMessageIds value)
    {
        this.externalMessageIds = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is {@link ExtensionPoint }
     * 
     */
    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }

}
