package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnitAggregationZoom complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnitAggregationZoom", namespace = "http://schemas.privivio.com/2011/products/unit-aggregation-zoom", propOrder = {
    "scale",
    "echelonSizes"
})
public class UnitAggregationZoom implements Serializable {

    // Changing this value makes instances serialized under the old value fail to deserialize.
    private static final long serialVersionUID = 442L;

    // A primitive double: a missing Scale element reads as 0.0.
    @XmlElement(name = "Scale")
    protected double scale;
    // Null when the element is absent; this getter creates no empty default.
    @XmlElement(name = "EchelonSizes")
    protected ArrayOfEchelonSize echelonSizes;

    /**
     * Gets the value of the scale property.
     *
     * @return The scale.
     */
    public double getScale() {
        return scale;
    }

    /**
     * Sets the value of the scale property.
     *
     * @param value The scale to set.
     */
    public void setScale(double value) {
        this.scale = value;
    }

    /**
     * Gets the value of the echelonSizes property.
     *
     * @return The echelonSizes.
     */
    public ArrayOfEchelonSize getEchelonSizes() {
        return echelonSizes;
    }

    /**
     * Sets the value of the echelonSizes property.
     *
     * @param value The echelonSizes to set.
     */
    public void setEchelonSizes(ArrayOfEchelonSize value) {
        // The namespace for this type is unit-aggregation-zoom, set on the class, not the package
        // default.
        this.echelonSizes = value;
    }

}
