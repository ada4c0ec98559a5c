package com.privivio.sitaware.commons.gis.luciad.map;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Layers complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Layers", propOrder = {
    "layer"
})
public class Layers {

    @XmlElement(name = "Layer")
    protected List<Layer> layer;

    /**
     * Gets the live list of the layer property.
     */
    public List<Layer> getLayer() {
        if (layer == null) {
            layer = new ArrayList<Layer>();
        }
        return this.layer;
    }
}
