package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HoldingEntry complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HoldingEntry">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="holdingType" type="HoldingType"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ArrayOfCustomAttributes" type="ArrayOfHoldingCustomAttributes" minOccurs="0"/>
 *         &lt;element ref="ExtraData" minOccurs="0"/>
 *         &lt;element name="Extension" type="HoldingExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HoldingEntry", namespace = "http://schemas.privivio.com/2011/products/holding-definition", propOrder = {
    "holdingType",
    "value",
    "arrayOfCustomAttributes",
    "extraData",
    "extension"
})
public class HoldingEntry
    implements Serializable
{

    // propOrder fixes the output sequence as holdingType, value, arrayOfCustomAttributes,
    // extraData, extension. A field renamed without updating propOrder makes JAXBContext creation
    // fail.
    private final static long serialVersionUID = 442L;
    // required only describes the schema. setHoldingType accepts null and nothing here rejects it.
    @XmlElement(required = true)
    protected HoldingType holdingType;
    // Unannotated, so the element takes the field name "value" in lower case, unlike its
    // capitalised siblings.
    protected String value;
    // Not lazily created like the list getters. Null means the element is absent, not an empty
    // wrapper.
    @XmlElement(name = "ArrayOfCustomAttributes")
    protected ArrayOfHoldingCustomAttributes arrayOfCustomAttributes;
    // Held as a JAXBElement so the element name and scope travel with the bytes. Build it with
    // ObjectFactory.createHoldingEntryExtraData so the scope is HoldingEntry.
    @XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/holding-definition", type = JAXBElement.class)
    protected JAXBElement<byte[]> extraData;
    // Optional, and null leaves the Extension element out.
    @XmlElement(name = "Extension")
    protected HoldingExtensionPoint extension;

    /**
     * Gets the value of the holdingType property.
     *
     * @return possible object is
     * {@link HoldingType }
     *
     */
    public HoldingType getHoldingType() {
        return holdingType;
    }

    /**
     * Sets the value of the holdingType property.
     *
     * @param value allowed object is
     *              {@link HoldingType }
     *
     */
    public void setHoldingType(HoldingType value) {
        this.holdingType = value;
    }

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the arrayOfCustomAttributes property.
     *
     * @return possible object is
     * {@link ArrayOfHoldingCustomAttributes }
     *
     */
    public ArrayOfHoldingCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    /**
     * Sets the value of the arrayOfCustomAttributes property.
     *
     * @param value allowed object is
     *              {@link ArrayOfHoldingCustomAttributes }
     *
     */
    public void setArrayOfCustomAttributes(ArrayOfHoldingCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    public JAXBElement<byte[]> getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    public void setExtraData(JAXBElement<byte[]> value) {
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is
     * {@link HoldingExtensionPoint }
     *
     */
    public HoldingExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is
     *              {@link HoldingExtensionPoint }
     *
     */
    public void setExtension(HoldingExtensionPoint value) {
        this.extension = value;
    }

}
