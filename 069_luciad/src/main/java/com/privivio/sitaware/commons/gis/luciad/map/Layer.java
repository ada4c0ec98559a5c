package com.privivio.sitaware.commons.gis.luciad.map;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Layer complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Layer", propOrder = {
    "layerFormat",
    "layerType",
    "extension"
})
public class Layer {

    // Element and attribute names are given explicitly in capitalised form, so the Java field
    // names can change without touching the XML. propOrder, however, lists field names and must be
    // kept in step with them.
    @XmlElement(name = "LayerFormat", required = true)
    protected LayerFormat layerFormat;
    @XmlElement(name = "LayerType")
    protected LayerType layerType;
    // extension has no @XmlElement, so its element name is the lowercase field name, unlike its
    // capitalised siblings.
    protected ExtensionPoint extension;
    @XmlAttribute(name = "Filename", required = true)
    protected String filename;
    @XmlAttribute(name = "DisplayName", required = true)
    protected String displayName;
    // MaximumScale and MinimumScale are never compared with each other, so a minimum above the
    // maximum is stored as given. The setters do not check positiveInteger.
    @XmlAttribute(name = "MaximumScale")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maximumScale;
    @XmlAttribute(name = "MinimumScale")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger minimumScale;
    // Boxed Boolean, so an absent attribute stays null and is left out again when marshalling. The
    // getters below turn null into a default.
    @XmlAttribute(name = "Visible")
    protected Boolean visible;
    @XmlAttribute(name = "ElevationData")
    protected Boolean elevationData;

    /**
     * Gets the value of the layerFormat property.
     * 
     * @return
     *     possible object is
     *     {@link LayerFormat }
     *     
     */
    public LayerFormat getLayerFormat() {
        return layerFormat;
    }

    /**
     * Sets the value of the layerFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link LayerFormat }
     *     
     */
    public void setLayerFormat(LayerFormat value) {
        this.layerFormat = value;
    }

    /**
     * Gets the value of the layerType property.
     * 
     * @return
     *     possible object is
     *     {@link LayerType }
     *     
     */
    public LayerType getLayerType() {
        return layerType;
    }

    /**
     * Sets the value of the layerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link LayerType }
     *     
     */
    public void setLayerType(LayerType value) {
        this.layerType = value;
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
     * Gets the value of the filename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the maximumScale property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaximumScale() {
        return maximumScale;
    }

    /**
     * Sets the value of the maximumScale property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaximumScale(BigInteger value) {
        this.maximumScale = value;
    }

    /**
     * Gets the value of the minimumScale property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMinimumScale() {
        return minimumScale;
    }

    /**
     * Sets the value of the minimumScale property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMinimumScale(BigInteger value) {
        this.minimumScale = value;
    }

    /**
     * Gets the value of the visible property; true when unset.
     * 
     */
    public boolean isVisible() {
        // Only an explicit false hides the layer. A missing attribute counts as visible.
        if (visible == null) {
            return true;
        } else {
            return visible;
        }
    }

    /**
     * Sets the value of the visible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setVisible(Boolean value) {
        // Passing null restores the default of true and drops the attribute from the output.
        this.visible = value;
    }

    /**
     * Gets the value of the elevationData property; false when unset.
     * 
     */
    public boolean isElevationData() {
        // Only an explicit true marks the layer as elevation data.
        if (elevationData == null) {
            return false;
        } else {
            return elevationData;
        }
    }

    /**
     * Sets the value of the elevationData property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setElevationData(Boolean value) {
        // Passing null restores the default of false and drops the attribute from the output.
        this.elevationData = value;
    }

}
