package com.privivio.sitaware.admin.core.api.model.unit.orbat;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Nominal item holding owned by an organisation.
 * 
 * <p>Java class for NominalHoldingItem complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NominalHoldingItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="HoldingTypeID" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Quantity" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NominalHoldingItem")
public class NominalHoldingItem implements Serializable {

	private static final long serialVersionUID = 442L;
	/**
	 * Same attribute name as in HoldingType, where the ID is an optional Integer.
	 */
	@XmlAttribute(name = "HoldingTypeID", required = true)
    protected int holdingTypeID;
    @XmlAttribute(name = "Quantity")
    protected Integer quantity;

    /**
     * Gets the value of the holdingTypeID property.
     * 
     */
    public int getHoldingTypeID() {
        // Never null. A value of 0 may also mean the ID was never set.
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
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setQuantity(Integer value) {
        this.quantity = value;
    }

}
