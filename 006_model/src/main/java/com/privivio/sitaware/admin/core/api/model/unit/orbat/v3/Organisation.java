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
 *       &lt;choice maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;>
 *         &lt;element name=&quot;NominalHoldings&quot; minOccurs=&quot;0&quot;>
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
 *                 &lt;sequence>
 *                   &lt;element ref=&quot;NominalHoldingItem&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name=&quot;SubOrganisations&quot; minOccurs=&quot;0&quot;>
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;>
 *                 &lt;sequence>
 *                   &lt;element ref=&quot;Organisation&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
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
 *       &lt;attribute name=&quot;Name&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;SymbolCode&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;SubSymbolCode&quot; use=&quot;required&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *       &lt;attribute name=&quot;AbbreviatedName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder = {
               "nominalHoldingsOrSubOrganisationsOrCustomAttributes"
         })
@XmlRootElement(name = "Organisation")
public class Organisation implements Serializable {
   private static final long serialVersionUID = 442L;
   // CustomAttributes, NominalHoldings and SubOrganisations share one list in document order.
   // Output order comes from the list, not from the annotation order, and each item's class
   // decides its element name.
   @XmlElements({
         @XmlElement(name = "CustomAttributes", type = CustomAttributes.class, nillable = true),
         @XmlElement(name = "NominalHoldings", type = NominalHoldings.class, nillable = true),
         @XmlElement(name = "SubOrganisations", type = SubOrganisations.class, nillable = true)
   })
   protected List<Serializable> nominalHoldingsOrSubOrganisationsOrCustomAttributes;
   // Name, SymbolCode and SubSymbolCode are required only by the schema. The setters accept null,
   // and a null field is left out on output.
   @XmlAttribute(name = "Name",
                 required = true)
   protected String name;
   @XmlAttribute(name = "SymbolCode",
                 required = true)
   protected String symbolCode;
   @XmlAttribute(name = "SubSymbolCode",
                 required = true)
   protected String subSymbolCode;
   // Optional. Null means absent.
   @XmlAttribute(name = "AbbreviatedName")
   protected String abbreviatedName;
   
   /**
    * Gets the value of the nominalHoldingsOrSubOrganisationsOrCustomAttributes property.
    * <p/>
    * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
    * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
    * nominalHoldingsOrSubOrganisationsOrCustomAttributes property.
    * <p/>
    * <p>For example, to add a new item, do as follows:
    * <pre>
    *    getNominalHoldingsOrSubOrganisationsOrCustomAttributes().add(newItem);
    * </pre>
    * <p/>
    * <p/>
    * <p>Objects of the following type(s) are allowed in the list {@link Organisation.CustomAttributes } {@link Organisation.NominalHoldings }
    * {@link Organisation.SubOrganisations }
    */
   public List<Serializable> getNominalHoldingsOrSubOrganisationsOrCustomAttributes() {
      // Created on first access, so never null. An organisation with no child elements gives an
      // empty list.
      if (nominalHoldingsOrSubOrganisationsOrCustomAttributes == null) {
         nominalHoldingsOrSubOrganisationsOrCustomAttributes = new ArrayList<>();
      }
      // Returns the live list. Only Organisation.CustomAttributes, Organisation.NominalHoldings
      // and Organisation.SubOrganisations map to elements here. These are distinct types from
      // Orbat's nested classes of the same name and cannot be swapped for them.
      return this.nominalHoldingsOrSubOrganisationsOrCustomAttributes;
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
    * Gets the value of the symbolCode property.
    *
    * @return possible object is {@link String }
    */
   public String getSymbolCode() {
      // Stored as free text. No format check is made here.
      return symbolCode;
   }
   
   /**
    * Sets the value of the symbolCode property.
    *
    * @param value allowed object is {@link String }
    */
   public void setSymbolCode(String value) {
      this.symbolCode = value;
   }
   
   /**
    * Gets the value of the subSymbolCode property.
    *
    * @return possible object is {@link String }
    */
   public String getSubSymbolCode() {
      // Stored as free text, independent of symbolCode. No format check is made here.
      return subSymbolCode;
   }
   
   /**
    * Sets the value of the subSymbolCode property.
    *
    * @param value allowed object is {@link String }
    */
   public void setSubSymbolCode(String value) {
      this.subSymbolCode = value;
   }
   
   /**
    * Gets the value of the abbreviatedName property.
    *
    * @return possible object is {@link String }
    */
   public String getAbbreviatedName() {
      return abbreviatedName;
   }
   
   /**
    * Sets the value of the abbreviatedName property.
    *
    * @param value allowed object is {@link String }
    */
   public void setAbbreviatedName(String value) {
      this.abbreviatedName = value;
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
      // nillable lets a CustomAttribute element carry xsi:nil, which arrives as a null entry. Code
      // iterating the list must allow nulls.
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
    *         &lt;element ref=&quot;NominalHoldingItem&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
    *       &lt;/sequence>
    *     &lt;/restriction>
    *   &lt;/complexContent>
    * &lt;/complexType>
    * </pre>
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "",
            propOrder = {
                  "nominalHoldingItem"
            })
   public static class NominalHoldings implements Serializable {
      private static final long serialVersionUID = 442L;
      // Not nillable. Each item's HoldingTypeID is not matched against any HoldingType in these
      // classes.
      @XmlElement(name = "NominalHoldingItem")
      protected List<NominalHoldingItem> nominalHoldingItem;
      
      /**
       * Gets the value of the nominalHoldingItem property.
       * <p/>
       * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
       * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the nominalHoldingItem property.
       * <p/>
       * <p>For example, to add a new item, do as follows:
       * <pre>
       *    getNominalHoldingItem().add(newItem);
       * </pre>
       * <p/>
       * <p/>
       * <p>Objects of the following type(s) are allowed in the list {@link NominalHoldingItem }
       */
      public List<NominalHoldingItem> getNominalHoldingItem() {
         // Created on first access, so never null. The returned list is live.
         if (nominalHoldingItem == null) {
            nominalHoldingItem = new ArrayList<>();
         }
         return this.nominalHoldingItem;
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
    *         &lt;element ref=&quot;Organisation&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/>
    *       &lt;/sequence>
    *     &lt;/restriction>
    *   &lt;/complexContent>
    * &lt;/complexType>
    * </pre>
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "",
            propOrder = {
                  "organisation"
            })
   public static class SubOrganisations implements Serializable {
      private static final long serialVersionUID = 442L;
      // Holds further Organisation objects, so the hierarchy can nest to any depth. Code that
      // walks it recursively must cope with deep trees, and no organisation may be added beneath
      // itself.
      @XmlElement(name = "Organisation")
      protected List<Organisation> organisation;
      
      /**
       * Gets the value of the organisation property.
       * <p/>
       * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
       * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the organisation property.
       * <p/>
       * <p>For example, to add a new item, do as follows:
       * <pre>
       *    getOrganisation().add(newItem);
       * </pre>
       * <p/>
       * <p/>
       * <p>Objects of the following type(s) are allowed in the list {@link Organisation }
       */
      public List<Organisation> getOrganisation() {
         // Created on first access, so never null. The returned list is live.
         if (organisation == null) {
            organisation = new ArrayList<>();
         }
         return this.organisation;
      }
      
   }
   
}
