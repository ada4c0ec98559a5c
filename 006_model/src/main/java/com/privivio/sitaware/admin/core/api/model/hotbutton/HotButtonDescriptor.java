package com.privivio.sitaware.admin.core.api.model.hotbutton;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "relayTransport"
})
@XmlRootElement(name = "HotButtonDescriptor")
public class HotButtonDescriptor
    implements Serializable
{

    // Every class in both packages uses 442L. Changing it makes previously serialized instances
    // fail to deserialize.
    private static final long serialVersionUID = 442L;
    // Message and RelayTransport are optional child elements. They are written in propOrder order,
    // Message first, and a null field means the element is left out.
    @XmlElement(name = "Message")
    protected HotButtonMessage message;
    @XmlElement(name = "RelayTransport")
    protected RelayTransport relayTransport;
    // required only marks the attribute in the schema. Unless the unmarshaller validates against a
    // schema, a missing buttonLabel still unmarshals as null.
    @XmlAttribute(name = "buttonLabel", required = true)
    protected String buttonLabel;
    @XmlAttribute(name = "buttonImageFile")
    protected String buttonImageFile;
    // Because this is a primitive int, it is always written. A missing attribute reads back as 0,
    // which cannot be told apart from an explicit 0.
    @XmlAttribute(name = "buttonPreferredPosition", required = true)
    protected int buttonPreferredPosition;
    // This attribute is optional. Null leaves it out of the XML.
    @XmlAttribute(name = "type")
    protected HotButtonType type;

    /**
     * Ruft den Wert der message-Eigenschaft ab.
     * 
     * @return possible object is {@link HotButtonMessage }
     * 
     */
    public HotButtonMessage getMessage() {
        return message;
    }

    /**
     * Legt den Wert der message-Eigenschaft fest.
     * 
     * @param value allowed object is {@link HotButtonMessage }
     * 
     */
    public void setMessage(HotButtonMessage value) {
        this.message = value;
    }

    /**
     * Ruft den Wert der relayTransport-Eigenschaft ab.
     * 
     * @return possible object is {@link RelayTransport }
     * 
     */
    public RelayTransport getRelayTransport() {
        return relayTransport;
    }

    /**
     * Legt den Wert der relayTransport-Eigenschaft fest.
     * 
     * @param value allowed object is {@link RelayTransport }
     * 
     */
    public void setRelayTransport(RelayTransport value) {
        this.relayTransport = value;
    }

    /**
     * Ruft den Wert der buttonLabel-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getButtonLabel() {
        return buttonLabel;
    }

    /**
     * Legt den Wert der buttonLabel-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setButtonLabel(String value) {
        this.buttonLabel = value;
    }

    /**
     * Ruft den Wert der buttonImageFile-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getButtonImageFile() {
        return buttonImageFile;
    }

    /**
     * Legt den Wert der buttonImageFile-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setButtonImageFile(String value) {
        this.buttonImageFile = value;
    }

    /**
     * Ruft den Wert der buttonPreferredPosition-Eigenschaft ab.
     * 
     */
    public int getButtonPreferredPosition() {
        return buttonPreferredPosition;
    }

    /**
     * Legt den Wert der buttonPreferredPosition-Eigenschaft fest.
     * 
     */
    public void setButtonPreferredPosition(int value) {
        this.buttonPreferredPosition = value;
    }

    /**
     * Ruft den Wert der type-Eigenschaft ab.
     * 
     * @return possible object is {@link HotButtonType }
     * 
     */
    public HotButtonType getType() {
        return type;
    }

    /**
     * Legt den Wert der type-Eigenschaft fest.
     * 
     * @param value allowed object is {@link HotButtonType }
     * 
     */
    public void setType(HotButtonType value) {
        this.type = value;
    }

}
