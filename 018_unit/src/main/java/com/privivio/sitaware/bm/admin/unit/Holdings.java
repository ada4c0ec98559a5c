package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for Holdings complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Holdings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="holdingsTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="Holdings" type="HoldingEntry" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "Holdings", namespace = "http://schemas.privivio.com/2011/products/holding-definition", propOrder = {
    "holdingsTimestamp",
    "holdings",
    "arrayOfCustomAttributes",
    "extraData",
    "extension"
})
public class Holdings
    implements Serializable
{

    // propOrder fixes the sequence timestamp, entries, custom attributes, extraData, extension. A
    // renamed field not updated in propOrder makes JAXBContext creation fail.
    private final static long serialVersionUID = 442L;
    // Optional xs:dateTime. The element takes the lower-case field name, and null omits it.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar holdingsTimestamp;
    // Each HoldingEntry is written as its own element named "Holdings", the same name as the
    // top-level Holdings element, repeated without a wrapper.
    @XmlElement(name = "Holdings")
    protected List<HoldingEntry> holdings;
    // No lazy creation here, so null means absent rather than empty.
    @XmlElement(name = "ArrayOfCustomAttributes")
    protected ArrayOfHoldingCustomAttributes arrayOfCustomAttributes;
    // Create with ObjectFactory.createHoldingsExtraData, which sets scope Holdings.
    // createHoldingEntryExtraData uses the same QName but scope HoldingEntry.
    @XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/holding-definition", type = JAXBElement.class)
    protected JAXBElement<byte[]> extraData;
    // Optional, and null leaves the Extension element out.
    @XmlElement(name = "Extension")
    protected HoldingExtensionPoint extension;

    /**
     * Gets the value of the holdingsTimestamp property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getHoldingsTimestamp() {
        return holdingsTimestamp;
    }

    /**
     * Sets the value of the holdingsTimestamp property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setHoldingsTimestamp(XMLGregorianCalendar value) {
        this.holdingsTimestamp = value;
    }

    /**
     * Gets the value of the holdings property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the holdings property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHoldings().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HoldingEntry }
     *
     *
     */
    public List<HoldingEntry> getHoldings() {
        // Created lazily so callers never get null. With no setter, the contents are replaced
        // through clear() and addAll() on this live list.
        if (holdings == null) {
            holdings = new ArrayList<HoldingEntry>();
        }
        return this.holdings;
    }

    /**
     * Gets the value of the arrayOfCustomAttributes property.
     *
     * @return
     *     possible object is
     *     {@link ArrayOfHoldingCustomAttributes }
     *
     */
    public ArrayOfHoldingCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    /**
     * Sets the value of the arrayOfCustomAttributes property.
     *
     * @param value
     *     allowed object is
     *     {@link ArrayOfHoldingCustomAttributes }
     *
     */
    public void setArrayOfCustomAttributes(ArrayOfHoldingCustomAttributes value) {
        this.arrayOfCustomAttributes = value;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    public JAXBElement<byte[]> getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    public void setExtraData(JAXBElement<byte[]> value) {
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return
     *     possible object is
     *     {@link HoldingExtensionPoint }
     *
     */
    public HoldingExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value
     *     allowed object is
     *     {@link HoldingExtensionPoint }
     *
     */
    public void setExtension(HoldingExtensionPoint value) {
        this.extension = value;
    }

}
