package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StatusConfiguration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StatusConfiguration">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StatusItem" type="StatusItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusConfiguration", namespace = "http://schemas.privivio.com/2011/products/status-definition", propOrder = {
    "statusItem"
})
public class StatusConfiguration
    implements Serializable
{

    // The type is in the status-definition namespace.
    private final static long serialVersionUID = 442L;
    // The schema requires at least one StatusItem, but nothing here enforces it. An empty list
    // marshals with no StatusItem elements at all.
    @XmlElement(name = "StatusItem", required = true)
    protected List<StatusItem> statusItem;

    /**
     * Gets the value of the statusItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the statusItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStatusItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StatusItem }
     * 
     * 
     */
    public List<StatusItem> getStatusItem() {
        // Created lazily so callers never get null. Items are added through this live list, since
        // there is no setter.
        if (statusItem == null) {
            statusItem = new ArrayList<StatusItem>();
        }
        return this.statusItem;
    }

}
