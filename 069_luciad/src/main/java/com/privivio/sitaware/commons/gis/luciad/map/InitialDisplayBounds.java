package com.privivio.sitaware.commons.gis.luciad.map;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InitialDisplayBounds complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitialDisplayBounds")
public class InitialDisplayBounds {

    /**
     * BigDecimal keeps the digits exactly as written in the attribute, so values round-trip
     * without binary rounding. No range is checked: out-of-range coordinates, or a lower value
     * above the upper one, are stored as given.
     */
    @XmlAttribute(name = "LowerLatitude", required = true)
    protected BigDecimal lowerLatitude;
    @XmlAttribute(name = "LowerLongitude", required = true)
    protected BigDecimal lowerLongitude;
    /**
     * All four attributes are required in the schema only. After unmarshalling without a schema
     * any of them can be null, so callers converting with doubleValue must check first.
     */
    @XmlAttribute(name = "UpperLatitude", required = true)
    protected BigDecimal upperLatitude;
    @XmlAttribute(name = "UpperLongitude", required = true)
    protected BigDecimal upperLongitude;

    /**
     * Gets the value of the lowerLatitude property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getLowerLatitude() {
        return lowerLatitude;
    }

    /**
     * Sets the value of the lowerLatitude property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setLowerLatitude(BigDecimal value) {
        this.lowerLatitude = value;
    }

    /**
     * Gets the value of the lowerLongitude property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getLowerLongitude() {
        return lowerLongitude;
    }

    /**
     * Sets the value of the lowerLongitude property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setLowerLongitude(BigDecimal value) {
        this.lowerLongitude = value;
    }

    /**
     * Gets the value of the upperLatitude property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUpperLatitude() {
        return upperLatitude;
    }

    /**
     * Sets the value of the upperLatitude property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUpperLatitude(BigDecimal value) {
        this.upperLatitude = value;
    }

    /**
     * Gets the value of the upperLongitude property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUpperLongitude() {
        return upperLongitude;
    }

    /**
     * Sets the value of the upperLongitude property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUpperLongitude(BigDecimal value) {
        this.upperLongitude = value;
    }

}
