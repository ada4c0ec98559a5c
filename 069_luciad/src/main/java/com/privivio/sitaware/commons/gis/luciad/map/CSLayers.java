package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CSLayers complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CSLayers", namespace = "http://schemas.privivio.com/2011/products/clipnship", propOrder = {
    "layer"
})
public class CSLayers {

    // Holds a single CSLayer, not a list. required only shapes the schema, so an absent element
    // still leaves this null after unmarshalling without one.
    @XmlElement(required = true)
    protected CSLayer layer;

    /**
     * Gets the value of the layer property.
     * 
     * @return
     *     possible object is
     *     {@link CSLayer }
     *     
     */
    public CSLayer getLayer() {
        return layer;
    }

    /**
     * Sets the value of the layer property.
     * 
     * @param value
     *     allowed object is
     *     {@link CSLayer }
     *     
     */
    public void setLayer(CSLayer value) {
        this.layer = value;
    }

}
