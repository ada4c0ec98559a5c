package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "description",
    "initialDisplayBounds",
    "projection",
    "layers",
    "extension"
})
@XmlRootElement(name = "Map")
public class Map {

    // This class shares its simple name with java.util.Map, so code in this package that needs the
    // collection type must import or qualify it explicitly. No namespace is given for the root
    // element here, unlike CSMap, which names the clipnship namespace.
    @XmlElement(name = "Description")
    protected String description;
    @XmlElement(name = "InitialDisplayBounds", required = true)
    protected InitialDisplayBounds initialDisplayBounds;
    // Declared as the abstract MapProjection, so a document must name the concrete projection
    // type, and marshalling writes the subclass type alongside the element. The projection is
    // optional, and null means no Projection element.
    @XmlElement(name = "Projection")
    protected MapProjection projection;
    @XmlElement(name = "Layers", required = true)
    protected Layers layers;
    // extension has no @XmlElement, so it is written under the lowercase field name.
    protected ExtensionPoint extension;
    // Name, InitialDisplayBounds and Layers are required in the schema only. Without a schema on
    // the unmarshaller they may be null.
    @XmlAttribute(name = "Name", required = true)
    protected String name;

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the initialDisplayBounds property.
     * 
     * @return
     *     possible object is
     *     {@link InitialDisplayBounds }
     *     
     */
    public InitialDisplayBounds getInitialDisplayBounds() {
        return initialDisplayBounds;
    }

    /**
     * Sets the value of the initialDisplayBounds property.
     * 
     * @param value
     *     allowed object is
     *     {@link InitialDisplayBounds }
     *     
     */
    public void setInitialDisplayBounds(InitialDisplayBounds value) {
        this.initialDisplayBounds = value;
    }

    /**
     * Gets the value of the projection property.
     * 
     * @return
     *     possible object is
     *     {@link MapProjection }
     *     
     */
    public MapProjection getProjection() {
        return projection;
    }

    /**
     * Sets the value of the projection property.
     * 
     * @param value
     *     allowed object is
     *     {@link MapProjection }
     *     
     */
    public void setProjection(MapProjection value) {
        this.projection = value;
    }

    /**
     * Gets the value of the layers property.
     * 
     * @return
     *     possible object is
     *     {@link Layers }
     *     
     */
    public Layers getLayers() {
        return layers;
    }

    /**
     * Sets the value of the layers property.
     * 
     * @param value
     *     allowed object is
     *     {@link Layers }
     *     
     */
    public void setLayers(Layers value) {
        this.layers = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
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
