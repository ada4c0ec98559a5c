package com.privivio.sitaware.admin.core.api.model.unit.orbat.v4;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Refers to a holding type by numeric ID with an optional quantity. Nothing here checks that the
 * ID exists.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"extension"
})
@XmlRootElement(name = "NominalHoldingItem")
public class NominalHoldingItem
		implements Serializable {

	private static final long serialVersionUID = 442L;
	@XmlElement(name = "Extension")
	protected ExtensionPoint extension;
	// This is a primitive int, so an unset or absent ID reads as 0 and cannot be told apart from a
	// real 0. The required flag is not enforced by this class.
	@XmlAttribute(name = "HoldingTypeID", required = true)
	protected int holdingTypeID;
	// A null quantity means the attribute is omitted; negative values are not rejected.
	@XmlAttribute(name = "Quantity")
	protected Integer quantity;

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
	 */
	public int getHoldingTypeID() {
		return holdingTypeID;
	}

	/**
	 * Sets the value of the holdingTypeID property.
	 *
	 */
	public void setHoldingTypeID(int value) {
		this.holdingTypeID = value;
	}

	/**
	 * Gets the value of the quantity property.
	 *
	 * @return possible object is {@link Integer }
	 *
	 */
	public Integer getQuantity() {
		return quantity;
	}

	/**
	 * Sets the value of the quantity property.
	 *
	 * @param value allowed object is {@link Integer }
	 *
	 */
	public void setQuantity(Integer value) {
		this.quantity = value;
	}

}
