package com.privivio.sitaware.admin.core.api.model.addon;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LocalizedString complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalizedString")
public class LocalizedString implements Serializable {

    /**
     * This matches the 442L used by the other classes here; changing it breaks deserialization of
     * stored objects.
     */
    private final static long serialVersionUID = 442L;
    /**
     * Both attributes are marked required, but nothing here checks them; a null value is left out
     * of the XML.
     */
    @XmlAttribute(name = "text", required = true)
    protected String text;
    /**
     * The locale is kept as a plain string, and no format is checked here.
     */
    @XmlAttribute(name = "locale", required = true)
    protected String locale;

    /**
     * Gets the value of the text property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the locale property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocale(String value) {
        this.locale = value;
    }

}
