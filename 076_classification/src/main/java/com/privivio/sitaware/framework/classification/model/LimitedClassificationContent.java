package com.privivio.sitaware.framework.classification.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LimitedClassificationContent complex type, holding the
 * set-as-system-classification, whitelist, color, background-color and
 * show-classification attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LimitedClassificationContent")
@XmlSeeAlso({
    // Registers the subclass so that a JAXB context built from this type also knows
    // LimitedSystemClassificationValue.
    LimitedSystemClassificationValue.class
})
public class LimitedClassificationContent {

    // All five values map to attributes and use wrapper or String types, so each is null when its
    // attribute is missing from the XML.
    @XmlAttribute(name = "set-as-system-classification")
    protected Boolean setAsSystemClassification;
    @XmlAttribute(name = "whitelist")
    protected Boolean whitelist;
    // Colors are kept as the raw attribute text, and no format is checked here.
    @XmlAttribute(name = "color")
    protected String color;
    @XmlAttribute(name = "background-color")
    protected String backgroundColor;
    // show-classification is kept as a String, not a Boolean, so its value is passed on unparsed.
    @XmlAttribute(name = "show-classification")
    protected String showClassification;

    /**
     * Gets the value of the setAsSystemClassification property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isSetAsSystemClassification() {
        // Returns Boolean, not boolean. Unboxing it in a condition throws NullPointerException
        // when the attribute was absent, so test for null or compare with Boolean.TRUE.
        return setAsSystemClassification;
    }

    /**
     * Sets the value of the setAsSystemClassification property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setSetAsSystemClassification(Boolean value) {
        this.setAsSystemClassification = value;
    }

    /**
     * Gets the value of the whitelist property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isWhitelist() {
        return whitelist;
    }

    /**
     * Sets the value of the whitelist property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setWhitelist(Boolean value) {
        this.whitelist = value;
    }

    /**
     * Gets the value of the color property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the backgroundColor property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the value of the backgroundColor property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBackgroundColor(String value) {
        this.backgroundColor = value;
    }

    /**
     * Gets the value of the showClassification property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getShowClassification() {
        return showClassification;
    }

    /**
     * Sets the value of the showClassification property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setShowClassification(String value) {
        this.showClassification = value;
    }

}
