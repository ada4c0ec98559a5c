package com.privivio.sitaware.commons.appsettings.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}AnyType">
 *       &lt;sequence>
 *         &lt;element name="ArrayOfUnitAggregationZoom" type="{http://www.w3.org/2001/XMLSchema}UnitAggregationZoom" maxOccurs="unbounded"/>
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

    // Changing this breaks deserialization of instances serialized with the current value.
    private final static long serialVersionUID = 442L;
    // No name is given, so the element name defaults to the field name,
    // arrayOfUnitAggregationZoom. required only matters when a Schema is validated; otherwise a
    // missing element simply leaves this field null.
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
     * @return The list to hold unit aggregation zooms
     *
     */
    public List<UnitAggregationZoom> getArrayOfUnitAggregationZoom() {
        // A null field is replaced with an empty list, so callers never see null. The list
        // returned is the live field, and additions go straight into this object.
        if (arrayOfUnitAggregationZoom == null) {
            arrayOfUnitAggregationZoom = new ArrayList<>();
        }
        return this.arrayOfUnitAggregationZoom;
    }
}
