package com.privivio.sitaware.bm.customsymbology;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;Java class for anonymous complex type.
 * 
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;pre&gt;
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="symbolCode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="subtypeSymbolCode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="imageFile" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="symbolName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * &lt;/pre&gt;
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CustomSymbolDescriptor")
public class CustomSymbolDescriptor {

    /**
     * Although marked required, this value is not checked when the file is read. The service
     * builds a SymbolKey from it, and that throws when it is null, which stops the whole
     * configuration from loading.
     */
    @XmlAttribute(required = true)
    protected String symbolCode;
    /**
     * A missing value is read as null. SymbolKey and CustomSymbolImpl both turn null into an empty
     * string, so an absent subtype and an empty one are the same symbol.
     */
    @XmlAttribute(required = true)
    protected String subtypeSymbolCode;
    /**
     * This is a file name inside the images directory of the HOME_ETC storage. A descriptor
     * without it, or whose image cannot be read, is skipped with a logged message.
     */
    @XmlAttribute
    protected String imageFile;
    /**
     * Optional. It is passed on as the symbol name and may stay null.
     */
    @XmlAttribute
    protected String symbolName;

    /**
     * Gets the value of the symbolCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Sets the value of the symbolCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSymbolCode(String value) {
        // JAXB writes the fields directly because access is FIELD, so nothing added to these
        // setters runs while a file is unmarshalled.
        this.symbolCode = value;
    }

    /**
     * Gets the value of the subtypeSymbolCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    /**
     * Sets the value of the subtypeSymbolCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubtypeSymbolCode(String value) {
        this.subtypeSymbolCode = value;
    }

    /**
     * Gets the value of the imageFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageFile() {
        return imageFile;
    }

    /**
     * Sets the value of the imageFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageFile(String value) {
        this.imageFile = value;
    }

    /**
     * Gets the value of the symbolName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSymbolName() {
        return symbolName;
    }

    /**
     * Sets the value of the symbolName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSymbolName(String value) {
        this.symbolName = value;
    }

}
