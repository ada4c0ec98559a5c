package com.privivio.sitaware.framework.classification.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the ClassificationsSchema complex type: an optional prefix and postfix,
 * the classifications and a version attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClassificationsSchema", propOrder = {
    "prefix",
    "postfix",
    "classifications"
})
public class ClassificationsSchema {

    // propOrder fixes the child order on marshalling as Prefix, Postfix, Classifications, and its
    // entries must match these field names. Prefix and Postfix are optional and read back as null
    // when absent.
    @XmlElement(name = "Prefix")
    protected Fixes prefix;
    @XmlElement(name = "Postfix")
    protected Fixes postfix;
    // Marked required, but the field itself can still be null, for example on a freshly created
    // object.
    @XmlElement(name = "Classifications", required = true)
    protected Classifications classifications;
    // version is an XML attribute, not an element, so it is outside propOrder. It is null when the
    // attribute is missing.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the prefix property.
     *
     * @return
     *     possible object is
     *     {@link Fixes }
     *
     */
    public Fixes getPrefix() {
        return prefix;
    }

    /**
     * Sets the value of the prefix property.
     *
     * @param value
     *     allowed object is
     *     {@link Fixes }
     *
     */
    public void setPrefix(Fixes value) {
        this.prefix = value;
    }

    /**
     * Gets the value of the postfix property.
     *
     * @return
     *     possible object is
     *     {@link Fixes }
     *
     */
    public Fixes getPostfix() {
        return postfix;
    }

    /**
     * Sets the value of the postfix property.
     *
     * @param value
     *     allowed object is
     *     {@link Fixes }
     *
     */
    public void setPostfix(Fixes value) {
        this.postfix = value;
    }

    /**
     * Gets the value of the classifications property.
     *
     * @return
     *     possible object is
     *     {@link com.privivio.sitaware.framework.classification.model.Classifications }
     *
     */
    public Classifications getClassifications() {
        return classifications;
    }

    /**
     * Sets the value of the classifications property.
     *
     * @param value
     *     allowed object is
     *     {@link com.privivio.sitaware.framework.classification.model.Classifications }
     *
     */
    public void setClassifications(Classifications value) {
        this.classifications = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
