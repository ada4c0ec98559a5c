package com.privivio.sitaware.admin.core.api.model.addon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Addon complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Addon", propOrder = {
    "displayLabel"
})
public class Addon implements Serializable {

    // All classes here share the value 442L. Changing it makes Java deserialization of objects
    // stored with the old value fail with InvalidClassException.
    private final static long serialVersionUID = 442L;
    // DisplayLabel is the only child element, so it alone is in propOrder. Entries are written in
    // list order. Although marked required, the field stays null until getDisplayLabel is called,
    // and an empty list writes no DisplayLabel elements.
    @XmlElement(name = "DisplayLabel", required = true)
    protected List<LocalizedString> displayLabel;
    // The required flag is schema metadata only. The setter accepts null, and a null attribute is
    // simply left out when marshalled.
    @XmlAttribute(name = "addonId", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String addonId;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    // This is the only optional attribute here; null means the attribute is absent.
    @XmlAttribute(name = "licenseFeatureName")
    @XmlSchemaType(name = "anySimpleType")
    protected String licenseFeatureName;
    @XmlAttribute(name = "smtVersion", required = true)
    protected String smtVersion;

    /**
     * Gets the value of the displayLabel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayLabel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayLabel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocalizedString }
     * 
     * 
     */
    public List<LocalizedString> getDisplayLabel() {
        // The list is created on first access so callers never get null. The field itself is
        // returned, so changes to it are what gets marshalled.
        if (displayLabel == null) {
            displayLabel = new ArrayList<LocalizedString>();
        }
        return this.displayLabel;
    }

    /**
     * Gets the value of the addonId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddonId() {
        return addonId;
    }

    /**
     * Sets the value of the addonId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddonId(String value) {
        this.addonId = value;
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

    /**
     * Gets the value of the licenseFeatureName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLicenseFeatureName() {
        return licenseFeatureName;
    }

    /**
     * Sets the value of the licenseFeatureName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLicenseFeatureName(String value) {
        this.licenseFeatureName = value;
    }

    /**
     * Gets the value of the smtVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSmtVersion() {
        return smtVersion;
    }

    /**
     * Sets the value of the smtVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSmtVersion(String value) {
        this.smtVersion = value;
    }

}
