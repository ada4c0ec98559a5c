package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExternalMessageIdEntry complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExternalMessageIdEntry">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="Type" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}ExternalMessageIdType"/>
 *         &lt;element name="Id" type="{http://schemas.privivio.com/2011/products/messaging-definition-v2}ExternalMessageId"/>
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
@XmlType(name = "ExternalMessageIdEntry", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = {"extraData",
        "type", "id", "extension"})
public class ExternalMessageIdEntry implements Serializable
{
    private static final long serialVersionUID = 200L;
    // ExtraData is optional and base64-encoded in XML, and null leaves it out. Field order must
    // follow propOrder and the schema sequence: ExtraData, Type, Id, Extension.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
    protected byte[] extraData;
    // Type and Id are required by the schema, but the setters accept null. Only schema validation
    // reports a missing value.
    @XmlElement(name = "Type", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
    protected String type;
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
    protected byte[] id;
    // Optional generic extension. Null omits the element.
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
        // The caller's array is kept as it is, not copied, so later changes to it show up in this
        // entry.
        this.extraData = (value);
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is String
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is String
     */
    public void setType(String value)
    {
        this.type = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setId(byte[] value)
    {
        // Id is also stored by reference. Two entries set from one array share the same bytes.
        this.id = (value);
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is ExtensionPoint
     */
    public ExtensionPoint getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is ExtensionPoint
     */
    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }
}
