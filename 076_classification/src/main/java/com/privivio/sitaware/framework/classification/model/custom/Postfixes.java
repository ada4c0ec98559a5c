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
 *         &lt;element ref="{}Postfix" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Postfixes", propOrder = {
        "postfix"
})
public class Postfixes {

    // The schema allows any number of Postfix elements, each bound to one string in document
    // order. The field is null until unmarshalling fills it or getPostfix is called.
    @XmlElement(name = "Postfix")
    protected List<String> postfix;

    /**
     * Gets the value of the postfix property. <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the postfix property.
     *
     * @return always returns the list of Postfixes
     * If no postfixes are available, it returns an empty list.
     */
    public List<String> getPostfix() {
        // The list is created lazily, so callers never see null. There is no setter, so filling
        // the returned live list is the only way to set values.
        if (postfix == null) {
            postfix = new ArrayList<>();
        }
        return this.postfix;
    }
}
