package com.privivio.sitaware.commons.gis.luciad.map;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for label complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label")
public class Label {

    /**
     * Every property is an optional attribute, so a Label with nothing set marshals as an empty
     * element and each null field is left out. featureIndexes is kept as the raw attribute string.
     * Nothing here parses or checks it, so its format is up to the code that reads it.
     */
    @XmlAttribute(name = "feature-indexes")
    protected String featureIndexes;
    @XmlAttribute(name = "font-style")
    protected String fontStyle;
    /**
     * stroke is a free string, held separately from the stroke attribute of the enclosing point,
     * line or area.
     */
    @XmlAttribute(name = "stroke")
    protected String stroke;
    /**
     * positiveInteger is schema metadata only. setFontSize stores zero, negative or null values
     * unchanged.
     */
    @XmlAttribute(name = "font-size")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger fontSize;
    @XmlAttribute(name = "font-family")
    protected String fontFamily;

    /**
     * Gets the value of the featureIndexes property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFeatureIndexes() {
        return featureIndexes;
    }

    /**
     * Sets the value of the featureIndexes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFeatureIndexes(String value) {
        this.featureIndexes = value;
    }

    /**
     * Gets the value of the fontStyle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFontStyle() {
        return fontStyle;
    }

    /**
     * Sets the value of the fontStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFontStyle(String value) {
        this.fontStyle = value;
    }

    /**
     * Gets the value of the stroke property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStroke() {
        return stroke;
    }

    /**
     * Sets the value of the stroke property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStroke(String value) {
        this.stroke = value;
    }

    /**
     * Gets the value of the fontSize property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFontSize() {
        return fontSize;
    }

    /**
     * Sets the value of the fontSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFontSize(BigInteger value) {
        this.fontSize = value;
    }

    /**
     * Gets the value of the fontFamily property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFontFamily() {
        return fontFamily;
    }

    /**
     * Sets the value of the fontFamily property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFontFamily(String value) {
        this.fontFamily = value;
    }

}
