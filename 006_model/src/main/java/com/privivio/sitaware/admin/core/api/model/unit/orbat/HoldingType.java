package com.privivio.sitaware.admin.core.api.model.unit.orbat;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holding type used by an organisation.
 * 
 * <p>Java class for HoldingType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HoldingType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="HoldingTypeID" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="HoldingName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="HoldingCategory" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="HoldingClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="HoldingSubClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="HoldingSubSubClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="UnitOfMeasure" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Height" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="Width" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="Length" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="LoadedWeight" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="UnloadedWeight" type="{http://www.w3.org/2001/XMLSchema}double" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "HoldingType")
public class HoldingType implements Serializable {

	/**
	 * All classes in this model share this value. Changing it makes instances serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 442L;
	/**
	 * With FIELD access, JAXB reads and writes these fields directly and bypasses the accessors.
	 * The name values must match the schema attribute names exactly, including case. Renaming only
	 * the Java field is harmless.
	 */
	@XmlAttribute(name = "HoldingTypeID")
    protected Integer holdingTypeID;
    @XmlAttribute(name = "HoldingName")
    protected String holdingName;
    @XmlAttribute(name = "HoldingCategory")
    protected String holdingCategory;
    @XmlAttribute(name = "HoldingClass")
    protected String holdingClass;
    @XmlAttribute(name = "HoldingSubClass")
    protected String holdingSubClass;
    @XmlAttribute(name = "HoldingSubSubClass")
    protected String holdingSubSubClass;
    /**
     * Free text. Nothing in this class ties it to the dimension or weight fields below.
     */
    @XmlAttribute(name = "UnitOfMeasure")
    protected String unitOfMeasure;
    /**
     * Height, width and length are plain doubles. No unit or range is checked here, so negative
     * values or NaN are stored as given.
     */
    @XmlAttribute(name = "Height")
    protected Double height;
    @XmlAttribute(name = "Width")
    protected Double width;
    @XmlAttribute(name = "Length")
    protected Double length;
    /**
     * The loaded and unloaded weights are independent. Nothing here checks that one is at least
     * the other.
     */
    @XmlAttribute(name = "LoadedWeight")
    protected Double loadedWeight;
    @XmlAttribute(name = "UnloadedWeight")
    protected Double unloadedWeight;

    /**
     * Gets the value of the holdingTypeID property.
     * 
     * 
     */
    public Integer getHoldingTypeID() {
        // Null when the attribute was absent. Callers comparing IDs must handle that before
        // unboxing.
        return holdingTypeID;
    }

    /**
     * Sets the value of the holdingTypeID property.
     * 
     * 
     */
    public void setHoldingTypeID(Integer value) {
        // Accepts null, which removes the attribute on the next marshal.
        this.holdingTypeID = value;
    }

    /**
     * Gets the value of the holdingName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHoldingName() {
        return holdingName;
    }

    /**
     * Sets the value of the holdingName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHoldingName(String value) {
        this.holdingName = value;
    }

    /**
     * Gets the value of the holdingCategory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHoldingCategory() {
        return holdingCategory;
    }

    /**
     * Sets the value of the holdingCategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHoldingCategory(String value) {
        this.holdingCategory = value;
    }

    /**
     * Gets the value of the holdingClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHoldingClass() {
        return holdingClass;
    }

    /**
     * Sets the value of the holdingClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHoldingClass(String value) {
        this.holdingClass = value;
    }

    /**
     * Gets the value of the holdingSubClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHoldingSubClass() {
        return holdingSubClass;
    }

    /**
     * Sets the value of the holdingSubClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHoldingSubClass(String value) {
        this.holdingSubClass = value;
    }

    /**
     * Gets the value of the holdingSubSubClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHoldingSubSubClass() {
        return holdingSubSubClass;
    }

    /**
     * Sets the value of the holdingSubSubClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHoldingSubSubClass(String value) {
        this.holdingSubSubClass = value;
    }

    /**
     * Gets the value of the unitOfMeasure property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Sets the value of the unitOfMeasure property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnitOfMeasure(String value) {
        this.unitOfMeasure = value;
    }

    /**
     * Gets the value of the height property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getHeight() {
        // Unboxing a null result into a primitive double throws NullPointerException.
        return height;
    }

    /**
     * Sets the value of the height property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setHeight(Double value) {
        this.height = value;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setWidth(Double value) {
        this.width = value;
    }

    /**
     * Gets the value of the length property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setLength(Double value) {
        this.length = value;
    }

    /**
     * Gets the value of the loadedWeight property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getLoadedWeight() {
        return loadedWeight;
    }

    /**
     * Sets the value of the loadedWeight property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setLoadedWeight(Double value) {
        this.loadedWeight = value;
    }

    /**
     * Gets the value of the unloadedWeight property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getUnloadedWeight() {
        return unloadedWeight;
    }

    /**
     * Sets the value of the unloadedWeight property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setUnloadedWeight(Double value) {
        this.unloadedWeight = value;
    }

}
