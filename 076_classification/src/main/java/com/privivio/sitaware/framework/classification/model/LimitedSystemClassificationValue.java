package com.privivio.sitaware.framework.classification.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the LimitedSystemClassificationValue complex type: a classification with its id,
 * name and translations, and the display attributes of {@link LimitedClassificationContent}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LimitedSystemClassificationValue", propOrder = {
        "id",
        "name",
        "translation"
})
public class LimitedSystemClassificationValue extends LimitedClassificationContent {

    @XmlElement(name = "Id")
    protected long id;
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Translation")
    protected List<LocalizedString> translation;

    /**
     * Gets the value of the id property.
     *
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value the id
     */
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the translation property: the live list, created empty on first access.
     *
     * @return a list of translations
     */
    public List<LocalizedString> getTranslation() {
        if (translation == null) {
            translation = new ArrayList<LocalizedString>();
        }
        return this.translation;
    }

}
