package com.privivio.sitaware.admin.core.api.model.unit.orbat.v3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
 *       &lt;choice maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;>
 *         &lt;element ref=&quot;Organisation&quot;/>
 *         &lt;element name=&quot;HoldingTypes&quot; minOccurs=&quot;0&quot;>
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
 *                 &lt;sequence>
 *                   &lt;element ref=&quot;HoldingType&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name=&quot;CustomAttributes&quot; minOccurs=&quot;0&quot;>
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
 *                 &lt;sequence>
 *                   &lt;element ref=&quot;CustomAttribute&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/choice>
 *       &lt;attribute name=&quot;ModificationTime&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}dateTime&quot; />
 *       &lt;attribute name=&quot;CreationTime&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}dateTime&quot; />
 *       &lt;attribute name=&quot;Name&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;Hostility&quot; use=&quot;required&quot; type=&quot;Hostility&quot; />
 *       &lt;attribute name=&quot;ParentRelationship&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder = {
               "organisationOrHoldingTypesOrCustomAttributes"
         })
@XmlRootElement(name = "Orbat")
public class Orbat implements Serializable {
   private static final long serialVersionUID = 442L;
   // Organisation, HoldingTypes and CustomAttributes elements share one list in document order,
   // because the schema lets them repeat and interleave. Each item's class decides which element
   // name it is written under.
   @XmlElements({
         // Because the choice repeats, several HoldingTypes or CustomAttributes wrappers can
         // occur. Code that reads only the first one sees only part of the data.
         @XmlElement(name = "Organisation", type = Organisation.class),
         @XmlElement(name = "HoldingTypes", type = HoldingTypes.class, nillable = true),
         @XmlElement(name = "CustomAttributes", type = CustomAttributes.class, nillable = true)
   })
   protected List<Serializable> organisationOrHoldingTypesOrCustomAttributes;
   // required = true only describes the schema. The field can still be null, and is then left out
   // when marshalling.
   @XmlAttribute(name = "ModificationTime",
                 required = true)
   @XmlSchemaType(name = "dateTime")
   protected XMLGregorianCalendar modificationTime;
   @XmlAttribute(name = "CreationTime",
                 required = true)
   @XmlSchemaType(name = "dateTime")
   protected XMLGregorianCalendar creationTime;
   @XmlAttribute(name = "Name",
                 required = true)
   protected String name;
   // Written and read through the XML values of the Hostility constants, not their Java names.
   @XmlAttribute(name = "Hostility",
                 required = true)
   protected Hostility hostility;
   // The only optional attribute of Orbat. Null means absent.
   @XmlAttribute(name = "ParentRelationship")
   protected String parentRelationship;
   
   /**
    * Gets the value of the organisationOrHoldingTypesOrCustomAttributes property.
    * <p/>
    * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
    * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the organisationOrHoldingTypesOrCustomAttributes
    * property.
    * <p/>
    * <p>For example, to add a new item, do as follows:
    * <pre>
    *    getOrganisationOrHoldingTypesOrCustomAttributes().add(newItem);
    * </pre>
    * <p/>
    * <p/>
    * <p>Objects of the following type(s) are allowed in the list {@link Organisation } {@link Orbat.HoldingTypes } {@link Orbat.CustomAttributes }
    */
   public List<Serializable> getOrganisationOrHoldingTypesOrCustomAttributes() {
      // Created on first access, so the getter never returns null. An Orbat with no child elements
      // gives an empty list.
      if (organisationOrHoldingTypesOrCustomAttributes == null) {
         organisationOrHoldingTypesOrCustomAttributes = new ArrayList<>();
      }
      // Returns the live list. The element type does not stop other Serializable objects from
      // being added, but only Organisation, Orbat.HoldingTypes and Orbat.CustomAttributes have an
      // element mapping.
      return this.organisationOrHoldingTypesOrCustomAttributes;
   }
   
   /**
    * Gets the value of the modificationTime property.
    *
    * @return possible object is {@link XMLGregorianCalendar }
    */
   public XMLGregorianCalendar getModificationTime() {
      // Null if unset. The stored calendar itself is returned, and XMLGregorianCalendar is
      // mutable, so changing it changes this Orbat.
      return modificationTime;
   }
   
   /**
    * Sets the value of the modificationTime property.
    *
    * @param value allowed object is {@link XMLGregorianCalendar }
    */
   public void setModificationTime(XMLGregorianCalendar value) {
      // Stores the given calendar as is, so later changes made by the caller show up here.
      this.modificationTime = value;
   }
   
   /**
    * Gets the value of the creationTime property.
    *
    * @return possible object is {@link XMLGregorianCalendar }
    */
   public XMLGregorianCalendar getCreationTime() {
      return creationTime;
   }
   
   /**
    * Sets the value of the creationTime property.
    *
    * @param value allowed object is {@link XMLGregorianCalendar }
    */
   public void setCreationTime(XMLGregorianCalendar value) {
      this.creationTime = value;
   }
   
   /**
    * Gets the value of the name property.
    *
    * @return possible object is {@link String }
    */
   public String getName() {
      return name;
   }
   
   /**
    * Sets the value of the name property.
    *
    * @param value allowed object is {@link String }
    */
   public void setName(String value) {
      this.name = value;
   }
   
   /**
    * Gets the value of the hostility property.
    *
    * @return possible object is {@link Hostility }
    */
   public Hostility getHostility() {
      // Null until set or read. The schema requires it, but nothing here enforces that.
      return hostility;
   }
   
   /**
    * Sets the value of the hostility property.
    *
    * @param value allowed object is {@link Hostility }
    */
   public void setHostility(Hostility value) {
      this.hostility = value;
   }
   
   /**
    * Gets the value of the parentRelationship property.
    *
    * @return possible object is {@link String }
    */
   public String getParentRelationship() {
      return parentRelationship;
   }
   
   /**
    * Sets the value of the parentRelationship property.
    *
    * @param value allowed object is {@link String }
    */
   public void setParentRelationship(String value) {
      this.parentRelationship = value;
   }
   
   /**
    * <p>Java class for anonymous complex type.
    * <p/>
    * <p>The following schema fragment specifies the expected content contained within this class.
    * <p/>
    * <pre>
    * &lt;complexType>
    *   &lt;complexContent>
    *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
    *       &lt;sequence>
    *         &lt;element ref=&quot;CustomAttribute&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
    *       &lt;/sequence>
    *     &lt;/restriction>
    *   &lt;/complexContent>
    * &lt;/complexType>
    * </pre>
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "",
            propOrder = {
                  "customAttribute"
            })
   public static class CustomAttributes implements Serializable {
      private static final long serialVersionUID = 442L;
      // nillable lets a CustomAttribute element carry xsi:nil, which arrives as a null entry in
      // this list. Code iterating the list must allow nulls.
      @XmlElement(name = "CustomAttribute",
                  nillable = true)
      protected List<CustomAttribute> customAttribute;
      
      /**
       * Gets the value of the customAttribute property.
       * <p/>
       * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
       * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the customAttribute property.
       * <p/>
       * <p>For example, to add a new item, do as follows:
       * <pre>
       *    getCustomAttribute().add(newItem);
       * </pre>
       * <p/>
       * <p/>
       * <p>Objects of the following type(s) are allowed in the list {@link CustomAttribute }
       */
      public List<CustomAttribute> getCustomAttribute() {
         // Created on first access, so never null. The returned list is live.
         if (customAttribute == null) {
            customAttribute = new ArrayList<>();
         }
         return this.customAttribute;
      }
      
   }
   
   /**
    * <p>Java class for anonymous complex type.
    * <p/>
    * <p>The following schema fragment specifies the expected content contained within this class.
    * <p/>
    * <pre>
    * &lt;complexType>
    *   &lt;complexContent>
    *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
    *       &lt;sequence>
    *         &lt;element ref=&quot;HoldingType&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
    *       &lt;/sequence>
    *     &lt;/restriction>
    *   &lt;/complexContent>
    * &lt;/complexType>
    * </pre>
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "",
            propOrder = {
                  "holdingType"
            })
   public static class HoldingTypes implements Serializable {
      private static final long serialVersionUID = 442L;
      // Unlike CustomAttribute, a HoldingType element cannot be nil in the schema.
      @XmlElement(name = "HoldingType")
      protected List<HoldingType> holdingType;
      
      /**
       * Gets the value of the holdingType property.
       * <p/>
       * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
       * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the holdingType property.
       * <p/>
       * <p>For example, to add a new item, do as follows:
       * <pre>
       *    getHoldingType().add(newItem);
       * </pre>
       * <p/>
       * <p/>
       * <p>Objects of the following type(s) are allowed in the list {@link HoldingType }
       */
      public List<HoldingType> getHoldingType() {
         // Created on first access, so never null. The returned list is live.
         if (holdingType == null) {
            holdingType = new ArrayList<>();
         }
         return this.holdingType;
      }
      
   }
   
}
