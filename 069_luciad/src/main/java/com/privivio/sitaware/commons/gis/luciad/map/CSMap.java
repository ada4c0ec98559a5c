package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "wkt",
    "origin",
    "maximumExtent",
    "layers",
    "format"
})
@XmlRootElement(name = "CSMap", namespace = "http://schemas.privivio.com/2011/products/clipnship")
public class CSMap {

    // Every element here names the clipnship namespace, the same one the root element uses.
    // Changing one namespace string on its own makes that element unmatched when unmarshalling, so
    // its field stays null. The XML name WKT is set explicitly, so the field name wkt can differ
    // from it.
    @XmlElement(name = "WKT", namespace = "http://schemas.privivio.com/2011/products/clipnship", required = true)
    protected String wkt;
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/clipnship", required = true)
    protected Coordinate origin;
    // maximum_extent is the XML spelling. The field name can change freely because the name is
    // given explicitly.
    @XmlElement(name = "maximum_extent", namespace = "http://schemas.privivio.com/2011/products/clipnship", required = true)
    protected Extent maximumExtent;
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/clipnship", required = true)
    protected CSLayers layers;
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/clipnship", required = true)
    protected FormatTypes format;
    // name is an attribute with no namespace, unlike the elements. anySimpleType adds no lexical
    // check beyond being a string. required does not stop it being null after unmarshalling
    // without a schema.
    @XmlAttribute(name = "name", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String name;

    /**
     * Gets the value of the wkt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWKT() {
        // With field access JAXB ignores the getWKT and setWKT accessors, so renaming them does
        // not affect the XML.
        return wkt;
    }

    /**
     * Sets the value of the wkt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWKT(String value) {
        this.wkt = value;
    }

    /**
     * Gets the value of the origin property.
     * 
     * @return
     *     possible object is
     *     {@link Coordinate }
     *     
     */
    public Coordinate getOrigin() {
        return origin;
    }

    /**
     * Sets the value of the origin property.
     * 
     * @param value
     *     allowed object is
     *     {@link Coordinate }
     *     
     */
    public void setOrigin(Coordinate value) {
        this.origin = value;
    }

    /**
     * Gets the value of the maximumExtent property.
     * 
     * @return
     *     possible object is
     *     {@link Extent }
     *     
     */
    public Extent getMaximumExtent() {
        return maximumExtent;
    }

    /**
     * Sets the value of the maximumExtent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Extent }
     *     
     */
    public void setMaximumExtent(Extent value) {
        this.maximumExtent = value;
    }

    /**
     * Gets the value of the layers property.
     * 
     * @return
     *     possible object is
     *     {@link CSLayers }
     *     
     */
    public CSLayers getLayers() {
        return layers;
    }

    /**
     * Sets the value of the layers property.
     * 
     * @param value
     *     allowed object is
     *     {@link CSLayers }
     *     
     */
    public void setLayers(CSLayers value) {
        this.layers = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link FormatTypes }
     *     
     */
    public FormatTypes getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link FormatTypes }
     *     
     */
    public void setFormat(FormatTypes value) {
        this.format = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
