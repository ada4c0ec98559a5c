package com.privivio.sitaware.framework.classification.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the Fixes complex type: a name with its translations, used for prefix and postfix.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fixes", propOrder = {
        "name",
        "translation"
})

public class Fixes {

    // The same shape serves both Prefix and Postfix of ClassificationsSchema: one Name element
    // followed by any number of Translation elements, in that order per propOrder.
    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Translation")
    protected List<LocalizedString> translation;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the translation property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the translation property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTranslation().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocalizedString }
     * </p>
     *
     * @return a list of translations
     */
    public List<LocalizedString> getTranslation() {
        // Created on first access, so a Fixes without Translation elements yields an empty list
        // rather than null. The returned list is the stored one.
        if (translation == null) {
            translation = new ArrayList<LocalizedString>();
        }
        return this.translation;
    }

}
