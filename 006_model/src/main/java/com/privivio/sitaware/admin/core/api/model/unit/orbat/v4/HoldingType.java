package com.privivio.sitaware.admin.core.api.model.unit.orbat.v4;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field access, so JAXB reads and writes the fields directly and the accessors add no
 * checks. Only Extension is a child element; every other property is an optional attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"extension"
})
@XmlRootElement(name = "HoldingType")
public class HoldingType
		implements Serializable {

	// All classes in this package share 442L. Changing it makes earlier Java-serialized instances
	// fail to deserialize.
	private static final long serialVersionUID = 442L;
	// Extension is the sole child element and may be null, in which case no Extension element is
	// written.
	@XmlElement(name = "Extension")
	protected ExtensionPoint extension;
	// Boxed types throughout: null means the attribute is absent, and it is left out when
	// marshalling. Nothing here requires an ID, unlike NominalHoldingItem, whose HoldingTypeID is
	// required.
	@XmlAttribute(name = "HoldingTypeID")
	protected Integer holdingTypeID;
	// The name and classification strings are stored as given; no value list or format is checked
	// here.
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
	// UnitOfMeasure is free text and no code here ties it to the dimension or weight attributes.
	@XmlAttribute(name = "UnitOfMeasure")
	protected String unitOfMeasure;
	// Dimensions accept any double, including negative, NaN or infinite values; none is
	// range-checked.
	@XmlAttribute(name = "Height")
	protected Double height;
	@XmlAttribute(name = "Width")
	protected Double width;
	@XmlAttribute(name = "Length")
	protected Double length;
	// LoadedWeight and UnloadedWeight are set independently, and nothing keeps loaded at or above
	// unloaded.
	@XmlAttribute(name = "LoadedWeight")
	protected Double loadedWeight;
	@XmlAttribute(name = "UnloadedWeight")
	protected Double unloadedWeight;

	/**
	 * Gets the value of the extension property.
	 *
	 * @return possible object is {@link ExtensionPoint }
	 *
	 */
	public ExtensionPoint getExtension() {
		return extension;
	}

	/**
	 * Sets the value of the extension property.
	 *
	 * @param value allowed object is {@link ExtensionPoint }
	 *
	 */
	public void setExtension(ExtensionPoint value) {
		this.extension = value;
	}

	/**
	 * Gets the value of the holdingTypeID property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getHoldingTypeID() {
		return holdingTypeID;
	}

	/**
	 * Sets the value of the holdingTypeID property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setHoldingTypeID(Integer value) {
		this.holdingTypeID = value;
	}

	/**
	 * Gets the value of the holdingName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHoldingName() {
		return holdingName;
	}

	/**
	 * Sets the value of the holdingName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setHoldingName(String value) {
		this.holdingName = value;
	}

	/**
	 * Gets the value of the holdingCategory property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHoldingCategory() {
		return holdingCategory;
	}

	/**
	 * Sets the value of the holdingCategory property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setHoldingCategory(String value) {
		this.holdingCategory = value;
	}

	/**
	 * Gets the value of the holdingClass property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHoldingClass() {
		return holdingClass;
	}

	/**
	 * Sets the value of the holdingClass property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setHoldingClass(String value) {
		this.holdingClass = value;
	}

	/**
	 * Gets the value of the holdingSubClass property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHoldingSubClass() {
		return holdingSubClass;
	}

	/**
	 * Sets the value of the holdingSubClass property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setHoldingSubClass(String value) {
		this.holdingSubClass = value;
	}

	/**
	 * Gets the value of the holdingSubSubClass property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHoldingSubSubClass() {
		return holdingSubSubClass;
	}

	/**
	 * Sets the value of the holdingSubSubClass property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setHoldingSubSubClass(String value) {
		this.holdingSubSubClass = value;
	}

	/**
	 * Gets the value of the unitOfMeasure property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getUnitOfMeasure() {
		return unitOfMeasure;
	}

	/**
	 * Sets the value of the unitOfMeasure property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setUnitOfMeasure(String value) {
		this.unitOfMeasure = value;
	}

	/**
	 * Gets the value of the height property.
	 *
	 * @return possible object is {@link Double }
	 *
	 */
	public Double getHeight() {
		return height;
	}

	/**
	 * Sets the value of the height property.
	 *
	 * @param value allowed object is {@link Double }
	 *
	 */
	public void setHeight(Double value) {
		this.height = value;
	}

	/**
	 * Gets the value of the width property.
	 *
	 * @return possible object is {@link Double }
	 *
	 */
	public Double getWidth() {
		return width;
	}

	/**
	 * Sets the value of the width property.
	 *
	 * @param value allowed object is {@link Double }
	 *
	 */
	public void setWidth(Double value) {
		this.width = value;
	}

	/**
	 * Gets the value of the length property.
	 *
	 * @return possible object is {@link Double }
	 *
	 */
	public Double getLength() {
		return length;
	}

	/**
	 * Sets the value of the length property.
	 *
	 * @param value allowed object is {@link Double }
	 *
	 */
	public void setLength(Double value) {
		this.length = value;
	}

	/**
	 * Gets the value of the loadedWeight property.
	 *
	 * @return possible object is {@link Double }
	 *
	 */
	public Double getLoadedWeight() {
		return loadedWeight;
	}

	/**
	 * Sets the value of the loadedWeight property.
	 *
	 * @param value allowed object is {@link Double }
	 *
	 */
	public void setLoadedWeight(Double value) {
		this.loadedWeight = value;
	}

	/**
	 * Gets the value of the unloadedWeight property.
	 *
	 * @return possible object is {@link Double }
	 *
	 */
	public Double getUnloadedWeight() {
		return unloadedWeight;
	}

	/**
	 * Sets the value of the unloadedWeight property.
	 *
	 * @param value allowed object is {@link Double }
	 *
	 */
	public void setUnloadedWeight(Double value) {
		this.unloadedWeight = value;
	}

}
