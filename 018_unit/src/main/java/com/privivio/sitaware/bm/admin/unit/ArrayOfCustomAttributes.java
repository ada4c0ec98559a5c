package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfCustomAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfCustomAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CustomAttributeEntry" type="CustomAttributeEntry" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCustomAttributes", propOrder = {
    "customAttributeEntry"
})
public class ArrayOfCustomAttributes
    implements Serializable
{

    // Every class in this package uses 442L, so changing it makes previously serialized instances
    // fail to deserialize with InvalidClassException.
    private final static long serialVersionUID = 442L;
    // With FIELD access JAXB reads and writes this field directly, so the lazy creation in the
    // getter is not on its path.
    @XmlElement(name = "CustomAttributeEntry")
    protected List<CustomAttributeEntry> customAttributeEntry;

    /**
     * Gets the value of the customAttributeEntry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customAttributeEntry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomAttributeEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CustomAttributeEntry }
     * 
     * 
     */
    public List<CustomAttributeEntry> getCustomAttributeEntry() {
        // Created on first call so callers never see null. A missing element and an empty list
        // both read back as an empty list, and an empty list marshals to no CustomAttributeEntry
        // elements.
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<CustomAttributeEntry>();
        }
        return this.customAttributeEntry;
    }

}
