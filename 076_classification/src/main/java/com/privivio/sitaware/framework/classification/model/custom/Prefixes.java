package com.privivio.sitaware.framework.classification.model.custom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Prefix" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Prefixes", propOrder = {
        "prefix"
})
public class Prefixes {

    // The schema allows any number of Prefix elements, each bound to one string in document order.
    // The field is null until unmarshalling fills it or getPrefix is called.
    @XmlElement(name = "Prefix")
    protected List<String> prefix;

    /**
     * Gets the value of the prefix property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prefix property.
     *
     * @return always returns the list of Prefixes
     * If no prefixes are available, it returns an empty list.
     */
    public List<String> getPrefix() {
        // The list is created lazily, so callers never see null. There is no setter, so filling
        // the returned live list is the only way to set values.
        if (prefix == null) {
            prefix = new ArrayList<>();
        }
        return this.prefix;
    }

}
