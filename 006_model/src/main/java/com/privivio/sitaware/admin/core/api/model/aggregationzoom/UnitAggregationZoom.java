package com.privivio.sitaware.admin.core.api.model.aggregationzoom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnitAggregationZoom complex type.
 * 
 * <pre>
 * &lt;complexType name="UnitAggregationZoom">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Scale" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="EchelonSizes" type="{}ArrayOfEchelonSize" minOccurs="0"/>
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

    // Shares 442L with the other classes; changing it breaks deserialization of stored objects.
    private final static long serialVersionUID = 442L;
    // Scale is a primitive double. A missing element leaves 0.0 and it is always written, so 0.0
    // cannot be told apart from absent.
    @XmlElement(name = "Scale")
    protected double scale;
    // EchelonSizes is optional; null omits the element. Unlike the list getters, this getter
    // returns null rather than creating an empty wrapper.
    @XmlElement(name = "EchelonSizes")
    protected ArrayOfEchelonSize echelonSizes;

    /**
     * Gets the value of the scale property.
     * 
     */
    public double getScale() {
        return scale;
    }

    /**
     * Sets the value of the scale property.
     * 
     */
    public void setScale(double value) {
        this.scale = value;
    }

    /**
     * Gets the value of the echelonSizes property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfEchelonSize }
     *     
     */
    public ArrayOfEchelonSize getEchelonSizes() {
        return echelonSizes;
    }

    /**
     * Sets the value of the echelonSizes property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfEchelonSize }
     *     
     */
    public void setEchelonSizes(ArrayOfEchelonSize value) {
        this.echelonSizes = value;
    }

}
