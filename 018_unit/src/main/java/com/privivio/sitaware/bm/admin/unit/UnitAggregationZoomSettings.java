package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "arrayOfUnitAggregationZoom"
})
@XmlRootElement(name = "UnitAggregationZoomSettings", namespace = "http://schemas.privivio.com/2011/products/unit-aggregation-zoom")
public class UnitAggregationZoomSettings implements Serializable {

    // Changing this value makes instances serialized under the old value fail to deserialize.
    private static final long serialVersionUID = 442L;

    // With no name given, each item is written as a repeated element named
    // arrayOfUnitAggregationZoom, with no wrapper element. The namespace is stated because the
    // package default is unit-definition.
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/unit-aggregation-zoom", required = true)
    protected List<UnitAggregationZoom> arrayOfUnitAggregationZoom;

    /**
     * Gets the value of the arrayOfUnitAggregationZoom property.
     *
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * arrayOfUnitAggregationZoom property.</p>
     *
     * <p> For example, to add a new item, do as follows:</p>
     *
     * <pre>
     *    getArrayOfUnitAggregationZoom().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link UnitAggregationZoom } </p>
     *
     *
     * @return The arrayOfUnitAggregationZoom.
     */
    public List<UnitAggregationZoom> getArrayOfUnitAggregationZoom() {
        // Created on demand, so an unmarshalled document with no items still yields an empty list,
        // never null.
        if (arrayOfUnitAggregationZoom == null) {
            arrayOfUnitAggregationZoom = new ArrayList<UnitAggregationZoom>();
        }
        return this.arrayOfUnitAggregationZoom;
    }

}
