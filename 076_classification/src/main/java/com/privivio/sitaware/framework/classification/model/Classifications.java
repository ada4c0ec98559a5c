package com.privivio.sitaware.framework.classification.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the Classifications complex type, holding the list of classification entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Classifications", propOrder = {
        "classification"
})
public class Classifications {

    // Each Classification child element becomes one entry, in document order. With FIELD access,
    // JAXB writes this field directly rather than through a setter.
    @XmlElement(name = "Classification")
    protected List<LimitedSystemClassificationValue> classification;

    /**
     * Gets the value of the classification property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the classification property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getClassification().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LimitedSystemClassificationValue }
     * </p>
     *
     * @return a list of classification entries
     */
    public List<LimitedSystemClassificationValue> getClassification() {
        // Created on first access, so callers never get null and can add to the returned list even
        // when nothing was unmarshalled into it.
        if (classification == null) {
            classification = new ArrayList<LimitedSystemClassificationValue>();
        }
        return this.classification;
    }

}
