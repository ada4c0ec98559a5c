package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Extent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Extent", namespace = "http://schemas.privivio.com/2011/products/clipnship", propOrder = {
    "northWestCorner",
    "southEastCorner"
})
public class Extent {

    // Nothing here checks that the north-west corner lies north and west of the south-east one.
    // Callers that compute widths from these must handle swapped or equal corners. Both element
    // names are given explicitly, so the field names can change without altering the XML.
    @XmlElement(name = "NorthWestCorner", required = true)
    protected Coordinate northWestCorner;
    @XmlElement(name = "SouthEastCorner", required = true)
    protected Coordinate southEastCorner;

    /**
     * Gets the value of the northWestCorner property.
     * 
     * @return
     *     possible object is
     *     {@link Coordinate }
     *     
     */
    public Coordinate getNorthWestCorner() {
        return northWestCorner;
    }

    /**
     * Sets the value of the northWestCorner property.
     * 
     * @param value
     *     allowed object is
     *     {@link Coordinate }
     *     
     */
    public void setNorthWestCorner(Coordinate value) {
        this.northWestCorner = value;
    }

    /**
     * Gets the value of the southEastCorner property.
     * 
     * @return
     *     possible object is
     *     {@link Coordinate }
     *     
     */
    public Coordinate getSouthEastCorner() {
        return southEastCorner;
    }

    /**
     * Sets the value of the southEastCorner property.
     * 
     * @param value
     *     allowed object is
     *     {@link Coordinate }
     *     
     */
    public void setSouthEastCorner(Coordinate value) {
        this.southEastCorner = value;
    }

}
