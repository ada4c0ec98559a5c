package com.privivio.sitaware.admin.core.api.model.unit.orbat.v3;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
 *       &lt;attribute name=&quot;HoldingTypeID&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; />
 *       &lt;attribute name=&quot;Quantity&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NominalHoldingItem")
public class NominalHoldingItem implements Serializable {
   private static final long serialVersionUID = 442L;
   /**
    * Required, so stored as a primitive int. A missing attribute is read as 0 rather than null,
    * and the value is always written when marshalling.
    */
   @XmlAttribute(name = "HoldingTypeID", required = true)
   protected int holdingTypeID;
   /**
    * Optional. Null means the attribute is absent.
    */
   @XmlAttribute(name = "Quantity")
   protected Integer quantity;
   
   /**
    * Gets the value of the holdingTypeID property.
    */
   public int getHoldingTypeID() {
      // This is the same attribute name as HoldingType's HoldingTypeID. Nothing here checks that a
      // matching HoldingType exists.
      return holdingTypeID;
   }
   
   /**
    * Sets the value of the holdingTypeID property.
    */
   public void setHoldingTypeID(int value) {
      this.holdingTypeID = value;
   }
   
   /**
    * Gets the value of the quantity property.
    *
    * @return possible object is {@link Integer }
    */
   public Integer getQuantity() {
      // May be null, so check it before unboxing.
      return quantity;
   }
   
   /**
    * Sets the value of the quantity property.
    *
    * @param value allowed object is {@link Integer }
    */
   public void setQuantity(Integer value) {
      this.quantity = value;
   }
   
}
