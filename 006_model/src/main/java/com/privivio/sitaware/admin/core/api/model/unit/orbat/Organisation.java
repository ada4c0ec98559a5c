package com.privivio.sitaware.admin.core.api.model.unit.orbat;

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
 * Organisation that owns other organisations or holding items.
 * 
 * <p>Java class for Organisation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Organisation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="SubOrganisations" type="{}SubOrganisations" minOccurs="0"/>
 *         &lt;element name="NominalHoldings" type="{}NominalHoldings" minOccurs="0"/>
 *         &lt;element name="CustomAttributes" type="{}CustomAttributes" minOccurs="0"/>
 *       &lt;/choice>
 *       &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="SymbolCode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="SubSymbolCode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="AbbreviatedName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "nominalHoldingsOrSubOrganisationsOrCustomAttributes"
})
@XmlRootElement(name = "Organisation")
public class Organisation implements Serializable {

	// Shared serialization version. Changing it breaks deserialization of instances serialized
	// earlier.
	private static final long serialVersionUID = 442L;
	// One mixed list preserves the document order of the repeating choice. The order of
	// annotations here does not restrict the order of items. The runtime class of each entry picks
	// its element name, so only the three nested types of Organisation may be added.
	// SubOrganisations holds further Organisation objects, so this forms a tree of any depth. Code
	// that walks it must recurse through every SubOrganisations entry.
	@XmlElements({
        // These are Organisation's own nested classes. The same-named Orbat.CustomAttributes is a
        // separate class and cannot be placed here.
        @XmlElement(name = "SubOrganisations", type = Organisation.SubOrganisations.class, nillable = true),
        @XmlElement(name = "NominalHoldings", type = Organisation.NominalHoldings.class, nillable = true),
        @XmlElement(name = "CustomAttributes", type = Organisation.CustomAttributes.class, nillable = true)
    })
    protected List<Serializable> nominalHoldingsOrSubOrganisationsOrCustomAttributes;
    // Name, SymbolCode and SubSymbolCode are required in the schema but start as null on an object
    // built in code. Nothing in this class checks them.
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "SymbolCode", required = true)
    protected String symbolCode;
    @XmlAttribute(name = "SubSymbolCode", required = true)
    protected String subSymbolCode;
    // Optional. It stays null when the attribute is absent.
    @XmlAttribute(name = "AbbreviatedName")
    protected String abbreviatedName;

    /**
     * Gets the value of the nominalHoldingsOrSubOrganisationsOrCustomAttributes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nominalHoldingsOrSubOrganisationsOrCustomAttributes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNominalHoldingsOrSubOrganisationsOrCustomAttributes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Organisation.SubOrganisations }
     * {@link Organisation.NominalHoldings }
     * {@link Organisation.CustomAttributes }
     * 
     * 
     */
    public List<Serializable> getNominalHoldingsOrSubOrganisationsOrCustomAttributes() {
        // Created on first access, so this getter never returns null. A new Organisation has no
        // children until items are added to this live list.
        if (nominalHoldingsOrSubOrganisationsOrCustomAttributes == null) {
            nominalHoldingsOrSubOrganisationsOrCustomAttributes = new ArrayList<Serializable>();
        }
        return this.nominalHoldingsOrSubOrganisationsOrCustomAttributes;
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
        // Null until set or unmarshalled.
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

    /**
     * Gets the value of the symbolCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSymbolCode() {
        // Stored as given. No format is checked here.
        return symbolCode;
    }

    /**
     * Sets the value of the symbolCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSymbolCode(String value) {
        this.symbolCode = value;
    }

    /**
     * Gets the value of the subSymbolCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    /**
     * Sets the value of the subSymbolCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubSymbolCode(String value) {
        this.subSymbolCode = value;
    }

    /**
     * Gets the value of the abbreviatedName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAbbreviatedName() {
        return abbreviatedName;
    }

    /**
     * Sets the value of the abbreviatedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAbbreviatedName(String value) {
        this.abbreviatedName = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}CustomAttribute" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "customAttribute"
    })
    public static class CustomAttributes implements Serializable {

		// Same shared serialization version as the enclosing class.
		private static final long serialVersionUID = 442L;
		// Nil elements are kept as null entries, so readers of the list must handle null items.
		@XmlElement(name = "CustomAttribute", nillable = true)
        protected List<CustomAttribute> customAttribute;

        /**
         * Gets the value of the customAttribute property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the customAttribute property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getCustomAttribute().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link CustomAttribute }
         * 
         * 
         */
        public List<CustomAttribute> getCustomAttribute() {
            // Created on first access. Callers get the live list, and changes apply to this
            // object.
            if (customAttribute == null) {
                customAttribute = new ArrayList<CustomAttribute>();
            }
            return this.customAttribute;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}NominalHoldingItem" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "nominalHoldingItem"
    })
    public static class NominalHoldings implements Serializable {

		// Same shared serialization version as the enclosing class.
		private static final long serialVersionUID = 442L;
		// Each item refers to a holding type through its HoldingTypeID attribute.
		@XmlElement(name = "NominalHoldingItem")
        protected List<NominalHoldingItem> nominalHoldingItem;

        /**
         * Gets the value of the nominalHoldingItem property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the nominalHoldingItem property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getNominalHoldingItem().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link NominalHoldingItem }
         * 
         * 
         */
        public List<NominalHoldingItem> getNominalHoldingItem() {
            // Created on first access, so it is never null. An empty list writes no
            // NominalHoldingItem elements.
            if (nominalHoldingItem == null) {
                nominalHoldingItem = new ArrayList<NominalHoldingItem>();
            }
            return this.nominalHoldingItem;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}Organisation" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "organisation"
    })
    public static class SubOrganisations implements Serializable {

		// Same shared serialization version as the enclosing class.
		private static final long serialVersionUID = 442L;
		// Each child is a full Organisation with its own mixed list, which gives the tree its
		// recursion. Nothing here prevents the same instance from being added in more than one
		// place.
		@XmlElement(name = "Organisation")
        protected List<Organisation> organisation;

        /**
         * Gets the value of the organisation property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the organisation property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getOrganisation().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Organisation }
         * 
         * 
         */
        public List<Organisation> getOrganisation() {
            // Created on first access. Adding to the returned list attaches child organisations
            // directly.
            if (organisation == null) {
                organisation = new ArrayList<Organisation>();
            }
            return this.organisation;
        }

    }

}
