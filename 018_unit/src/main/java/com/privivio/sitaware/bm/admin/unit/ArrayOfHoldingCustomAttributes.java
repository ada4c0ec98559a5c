package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfHoldingCustomAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfHoldingCustomAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CustomAttributeEntry" type="HoldingCustomAttributeEntry" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfHoldingCustomAttributes", namespace = "http://schemas.privivio.com/2011/products/holding-definition", propOrder = {
    "customAttributeEntry"
})
public class ArrayOfHoldingCustomAttributes
    implements Serializable
{

    // Keep equal to the other classes in this package so serialized forms stay compatible.
    private final static long serialVersionUID = 442L;
    // The element name matches the one in ArrayOfCustomAttributes, but items are
    // HoldingCustomAttributeEntry and the type is in the holding-definition namespace. The two
    // wrappers differ only by type, not by element name.
    @XmlElement(name = "CustomAttributeEntry")
    protected List<HoldingCustomAttributeEntry> customAttributeEntry;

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
     * {@link HoldingCustomAttributeEntry }
     * 
     * 
     */
    public List<HoldingCustomAttributeEntry> getCustomAttributeEntry() {
        // Created lazily so callers never get null. An empty list marshals to no entries, so empty
        // and absent read back the same.
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<HoldingCustomAttributeEntry>();
        }
        return this.customAttributeEntry;
    }

}
