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
 *       &lt;attribute name=&quot;HoldingTypeID&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; />
 *       &lt;attribute name=&quot;HoldingName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;HoldingCategory&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;HoldingClass&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;HoldingSubClass&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;HoldingSubSubClass&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;UnitOfMeasure&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;Height&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; />
 *       &lt;attribute name=&quot;Width&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; />
 *       &lt;attribute name=&quot;Length&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; />
 *       &lt;attribute name=&quot;LoadedWeight&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; />
 *       &lt;attribute name=&quot;UnloadedWeight&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "HoldingType")
public class HoldingType implements Serializable {
   /**
    * Every serializable class in this package uses 442 as its serialVersionUID. Changing it makes
    * instances serialized earlier fail to deserialize.
    */
   private static final long serialVersionUID = 442L;
   /**
    * The class uses field access, so JAXB reads and writes these fields directly and never calls
    * the setters while unmarshalling. Every attribute is optional, hence the wrapper types. A
    * field is null when its attribute is absent, and a null field is left out when marshalling.
    */
   @XmlAttribute(name = "HoldingTypeID")
   protected Integer holdingTypeID;
   /**
    * The name and classification strings are free text. The schema sets no length or allowed
    * values for them.
    */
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
    * UnitOfMeasure is a plain string. Nothing here ties it to the numeric fields below.
    */
   @XmlAttribute(name = "UnitOfMeasure")
   protected String unitOfMeasure;
   /**
    * Dimensions and weights are xs:double, so the XML may hold NaN or INF, and negative values are
    * not rejected.
    */
   @XmlAttribute(name = "Height")
   protected Double height;
   @XmlAttribute(name = "Width")
   protected Double width;
   @XmlAttribute(name = "Length")
   protected Double length;
   /**
    * Loaded and unloaded weight are set independently. No check keeps one above the other.
    */
   @XmlAttribute(name = "LoadedWeight")
   protected Double loadedWeight;
   @XmlAttribute(name = "UnloadedWeight")
   protected Double unloadedWeight;
   
   /**
    * Gets the value of the holdingTypeID property.
    *
    * @return possible object is {@link Integer }
    */
   public Integer getHoldingTypeID() {
      // Null when the attribute was absent. Unboxing to int without a null check throws
      // NullPointerException.
      return holdingTypeID;
   }
   
   /**
    * Sets the value of the holdingTypeID property.
    *
    * @param value allowed object is {@link Integer }
    */
   public void setHoldingTypeID(Integer value) {
      // Null removes the attribute from the next marshalled output.
      this.holdingTypeID = value;
   }
   
   /**
    * Gets the value of the holdingName property.
    *
    * @return possible object is {@link String }
    */
   public String getHoldingName() {
      return holdingName;
   }
   
   /**
    * Sets the value of the holdingName property.
    *
    * @param value allowed object is {@link String }
    */
   public void setHoldingName(String value) {
      this.holdingName = value;
   }
   
   /**
    * Gets the value of the holdingCategory property.
    *
    * @return possible object is {@link String }
    */
   public String getHoldingCategory() {
      return holdingCategory;
   }
   
   /**
    * Sets the value of the holdingCategory property.
    *
    * @param value allowed object is {@link String }
    */
   public void setHoldingCategory(String value) {
      this.holdingCategory = value;
   }
   
   /**
    * Gets the value of the holdingClass property.
    *
    * @return possible object is {@link String }
    */
   public String getHoldingClass() {
      return holdingClass;
   }
   
   /**
    * Sets the value of the holdingClass property.
    *
    * @param value allowed object is {@link String }
    */
   public void setHoldingClass(String value) {
      this.holdingClass = value;
   }
   
   /**
    * Gets the value of the holdingSubClass property.
    *
    * @return possible object is {@link String }
    */
   public String getHoldingSubClass() {
      return holdingSubClass;
   }
   
   /**
    * Sets the value of the holdingSubClass property.
    *
    * @param value allowed object is {@link String }
    */
   public void setHoldingSubClass(String value) {
      this.holdingSubClass = value;
   }
   
   /**
    * Gets the value of the holdingSubSubClass property.
    *
    * @return possible object is {@link String }
    */
   public String getHoldingSubSubClass() {
      return holdingSubSubClass;
   }
   
   /**
    * Sets the value of the holdingSubSubClass property.
    *
    * @param value allowed object is {@link String }
    */
   public void setHoldingSubSubClass(String value) {
      this.holdingSubSubClass = value;
   }
   
   /**
    * Gets the value of the unitOfMeasure property.
    *
    * @return possible object is {@link String }
    */
   public String getUnitOfMeasure() {
      return unitOfMeasure;
   }
   
   /**
    * Sets the value of the unitOfMeasure property.
    *
    * @param value allowed object is {@link String }
    */
   public void setUnitOfMeasure(String value) {
      this.unitOfMeasure = value;
   }
   
   /**
    * Gets the value of the height property.
    *
    * @return possible object is {@link Double }
    */
   public Double getHeight() {
      // May be null, so check it before unboxing to double.
      return height;
   }
   
   /**
    * Sets the value of the height property.
    *
    * @param value allowed object is {@link Double }
    */
   public void setHeight(Double value) {
      this.height = value;
   }
   
   /**
    * Gets the value of the width property.
    *
    * @return possible object is {@link Double }
    */
   public Double getWidth() {
      return width;
   }
   
   /**
    * Sets the value of the width property.
    *
    * @param value allowed object is {@link Double }
    */
   public void setWidth(Double value) {
      this.width = value;
   }
   
   /**
    * Gets the value of the length property.
    *
    * @return possible object is {@link Double }
    */
   public Double getLength() {
      return length;
   }
   
   /**
    * Sets the value of the length property.
    *
    * @param value allowed object is {@link Double }
    */
   public void setLength(Double value) {
      this.length = value;
   }
   
   /**
    * Gets the value of the loadedWeight property.
    *
    * @return possible object is {@link Double }
    */
   public Double getLoadedWeight() {
      // May be null independently of unloadedWeight.
      return loadedWeight;
   }
   
   /**
    * Sets the value of the loadedWeight property.
    *
    * @param value allowed object is {@link Double }
    */
   public void setLoadedWeight(Double value) {
      this.loadedWeight = value;
   }
   
   /**
    * Gets the value of the unloadedWeight property.
    *
    * @return possible object is {@link Double }
    */
   public Double getUnloadedWeight() {
      return unloadedWeight;
   }
   
   /**
    * Sets the value of the unloadedWeight property.
    *
    * @param value allowed object is {@link Double }
    */
   public void setUnloadedWeight(Double value) {
      this.unloadedWeight = value;
   }
   
}
