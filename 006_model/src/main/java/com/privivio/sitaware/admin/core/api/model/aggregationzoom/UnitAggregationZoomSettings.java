package com.privivio.sitaware.admin.core.api.model.aggregationzoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arrayOfUnitAggregationZoom" type="{}UnitAggregationZoom" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "arrayOfUnitAggregationZoom"
})
@XmlRootElement(name = "UnitAggregationZoomSettings")
public class UnitAggregationZoomSettings implements Serializable {

    // Shares 442L with the other classes; changing it breaks deserialization of stored objects.
    private final static long serialVersionUID = 442L;
    // With no name given, each entry is written as an arrayOfUnitAggregationZoom element, once per
    // entry and with no wrapper. The schema requires at least one, but nothing here enforces it,
    // and an empty list writes none.
    @XmlElement(required = true)
    protected List<UnitAggregationZoom> arrayOfUnitAggregationZoom;

    /**
     * Gets the value of the arrayOfUnitAggregationZoom property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the arrayOfUnitAggregationZoom property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArrayOfUnitAggregationZoom().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UnitAggregationZoom }
     * 
     * 
     */
    public List<UnitAggregationZoom> getArrayOfUnitAggregationZoom() {
        // The list is created lazily so callers never get null. Edits to the returned list are
        // what gets marshalled.
        if (arrayOfUnitAggregationZoom == null) {
            arrayOfUnitAggregationZoom = new ArrayList<UnitAggregationZoom>();
        }
        return this.arrayOfUnitAggregationZoom;
    }

}
