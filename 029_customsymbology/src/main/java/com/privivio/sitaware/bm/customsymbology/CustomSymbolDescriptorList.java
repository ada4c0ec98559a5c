package com.privivio.sitaware.bm.customsymbology;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains a list of custom symbol descriptors {@link CustomSymbolDescriptor}.
 * &lt;p&gt;Java class for anonymous complex type.
 * 
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;pre&gt;
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="CustomSymbolDescriptor" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * &lt;/pre&gt;
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
            "customSymbolDescriptor"
        })
@XmlRootElement(name = "CustomSymbolDescriptorList")
public class CustomSymbolDescriptorList {

    // Each child element named CustomSymbolDescriptor becomes one entry. The field stays null when
    // the document has no such children.
    @XmlElement(name = "CustomSymbolDescriptor")
    protected List<CustomSymbolDescriptor> customSymbolDescriptor;

    /**
     * Gets the value of the customSymbolDescriptor property.
     *
     * &lt;p&gt;This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE&gt;set&lt;/CODE&gt; method for the customSymbolDescriptor property.
     *
     * &lt;p&gt;For example, to add a new item, do as follows:
     * &lt;pre&gt;
     *    getCustomSymbolDescriptor().add(newItem);
     * &lt;/pre&gt;
     *
     *
     * &lt;p&gt;Objects of the following type(s) are allowed in the list
     * {@link CustomSymbolDescriptor }
     *
     *
     * @return
     *     The value of the customSymbolDescriptor property.
     */
    public List<CustomSymbolDescriptor> getCustomSymbolDescriptor() {
        // The list is created on first access, so callers never get null. A document with no
        // descriptors yields an empty list, and the loading loop simply does nothing.
        if (customSymbolDescriptor == null) {
            customSymbolDescriptor = new ArrayList<CustomSymbolDescriptor>();
        }
        return this.customSymbolDescriptor;
    }

}
