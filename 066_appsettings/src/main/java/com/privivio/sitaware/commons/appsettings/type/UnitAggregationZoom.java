package com.privivio.sitaware.commons.appsettings.type;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnitAggregationZoom complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="UnitAggregationZoom">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}AnyType">
 *       &lt;sequence>
 *         &lt;element name="Scale" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="EchelonSizes" type="{http://www.w3.org/2001/XMLSchema}ArrayOfEchelonSize" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnitAggregationZoom", propOrder = {
        "scale",
        "echelonSizes"
})
public class UnitAggregationZoom implements Serializable {

    // Changing this breaks deserialization of instances serialized with the current value.
    private final static long serialVersionUID = 442L;
    // Scale is a primitive, so it is never null. If it was never set it reads as 0.0, even though
    // the getter docs mention Double.
    @XmlElement(name = "Scale")
    protected double scale;
    // Optional in XML. It stays null when absent, so callers must check it before calling
    // getEchelonSize. propOrder writes Scale before EchelonSizes.
    @XmlElement(name = "EchelonSizes")
    protected ArrayOfEchelonSize echelonSizes;

    /**
     * Gets the value of the scale property.
     *
     * @return possible object is
     * {@link Double }
     */
    public double getScale() {
        return scale;
    }

    /**
     * Sets the value of the scale property.
     *
     * @param value
     *         allowed object is
     *         {@link Double }
     */
    public void setScale(double value) {
        this.scale = value;
    }

    /**
     * Gets the value of the echelonSizes property.
     *
     * @return possible object is
     * {@link ArrayOfEchelonSize }
     */
    public ArrayOfEchelonSize getEchelonSizes() {
        return echelonSizes;
    }

    /**
     * Sets the value of the echelonSizes property.
     *
     * @param value
     *         allowed object is
     *         {@link ArrayOfEchelonSize }
     */
    public void setEchelonSizes(ArrayOfEchelonSize value) {
        this.echelonSizes = value;
    }
}
