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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * An organisational hierarchy.
 * 
 * <p>Java class for Orbat complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Orbat">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="CustomAttributes" type="{}CustomAttributes" minOccurs="0"/>
 *         &lt;element name="Organisation" type="{}Organisation"/>
 *         &lt;element name="HoldingTypes" type="{}HoldingTypes" minOccurs="0"/>
 *       &lt;/choice>
 *       &lt;attribute name="ModificationTime" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="CreationTime" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Hostility" use="required" type="{}Hostility" />
 *       &lt;attribute name="ParentRelationship" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "organisationOrHoldingTypesOrCustomAttributes"
})
@XmlRootElement(name = "Orbat")
public class Orbat implements Serializable {

	// Shared by all classes of this model. Changing it breaks deserialization of instances
	// serialized earlier.
	private static final long serialVersionUID = 442L;
	// One mixed list keeps the document order of the repeating choice. Each item's runtime class
	// selects the element name written, so only these three classes may be added. Any number of
	// each may appear, in any order.
	@XmlElements({
        // Must be Orbat.CustomAttributes. An Organisation.CustomAttributes instance has no mapping
        // in this list.
        @XmlElement(name = "CustomAttributes", type = Orbat.CustomAttributes.class, nillable = true),
        @XmlElement(name = "Organisation", type = Organisation.class),
        @XmlElement(name = "HoldingTypes", type = Orbat.HoldingTypes.class, nillable = true)
    })
    protected List<Serializable> organisationOrHoldingTypesOrCustomAttributes;
    // Required only in the schema. Both times are null on an object built in code until set.
    // XMLGregorianCalendar keeps the timezone as supplied.
    @XmlAttribute(name = "ModificationTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modificationTime;
    @XmlAttribute(name = "CreationTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationTime;
    // Name and Hostility are also schema-required but start as null.
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    // Written as the Hostility XML value, e.g. FRIEND as "Friend".
    @XmlAttribute(name = "Hostility", required = true)
    protected Hostility hostility;
    // The only optional attribute of this type. It stays null when absent.
    @XmlAttribute(name = "ParentRelationship")
    protected String parentRelationship;

    /**
     * Gets the value of the organisationOrHoldingTypesOrCustomAttributes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the organisationOrHoldingTypesOrCustomAttributes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOrganisationOrHoldingTypesOrCustomAttributes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Orbat.CustomAttributes }
     * {@link Organisation }
     * {@link Orbat.HoldingTypes }
     * 
     * 
     */
    public List<Serializable> getOrganisationOrHoldingTypesOrCustomAttributes() {
        // Created on first access, so this getter never returns null. An empty list marshals no
        // child elements.
        if (organisationOrHoldingTypesOrCustomAttributes == null) {
            organisationOrHoldingTypesOrCustomAttributes = new ArrayList<Serializable>();
        }
        // Returns the live list. Adding or removing items changes this object directly.
        return this.organisationOrHoldingTypesOrCustomAttributes;
    }

    /**
     * Gets the value of the modificationTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getModificationTime() {
        return modificationTime;
    }

    /**
     * Sets the value of the modificationTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setModificationTime(XMLGregorianCalendar value) {
        this.modificationTime = value;
    }

    /**
     * Gets the value of the creationTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreationTime() {
        return creationTime;
    }

    /**
     * Sets the value of the creationTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreationTime(XMLGregorianCalendar value) {
        this.creationTime = value;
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
     * Gets the value of the hostility property.
     * 
     * @return
     *     possible object is
     *     {@link Hostility }
     *     
     */
    public Hostility getHostility() {
        return hostility;
    }

    /**
     * Sets the value of the hostility property.
     * 
     * @param value
     *     allowed object is
     *     {@link Hostility }
     *     
     */
    public void setHostility(Hostility value) {
        this.hostility = value;
    }

    /**
     * Gets the value of the parentRelationship property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentRelationship() {
        return parentRelationship;
    }

    /**
     * Sets the value of the parentRelationship property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentRelationship(String value) {
        this.parentRelationship = value;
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
     *         &lt;element name="CustomAttribute" type="{}CustomAttribute" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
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

		// Same shared serialization version as the other classes of this model.
		private static final long serialVersionUID = 442L;
		// With nillable, null entries are written as nil elements instead of being dropped.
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
            // Created on first access, so this getter never returns null.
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
     *         &lt;element ref="{}HoldingType" maxOccurs="unbounded" minOccurs="0"/>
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
        "holdingType"
    })
    public static class HoldingTypes implements Serializable {

		private static final long serialVersionUID = 442L;
		// Each item is a full HoldingType. Nothing here checks that their HoldingTypeID values are
		// unique.
		@XmlElement(name = "HoldingType")
        protected List<HoldingType> holdingType;

        /**
         * Gets the value of the holdingType property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the holdingType property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getHoldingType().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link HoldingType }
         * 
         * 
         */
        public List<HoldingType> getHoldingType() {
            // Created on first access. The returned list is the live list, not a copy.
            if (holdingType == null) {
                holdingType = new ArrayList<HoldingType>();
            }
            return this.holdingType;
        }

    }

}
