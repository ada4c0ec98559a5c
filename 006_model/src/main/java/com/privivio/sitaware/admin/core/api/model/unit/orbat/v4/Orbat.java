package com.privivio.sitaware.admin.core.api.model.unit.orbat.v4;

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
 * Root element. Its children may appear in any number and order, so they are collected in one
 * mixed list rather than in separate fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"organisationOrHoldingTypesOrCustomAttributes"
})
@XmlRootElement(name = "Orbat")
public class Orbat
		implements Serializable {

	private static final long serialVersionUID = 442L;
	// The runtime class of each entry selects the element name written: four types, four names.
	// Entries of any other Serializable type cannot be marshalled. Document order is kept in the
	// list.
	@XmlElements({
			@XmlElement(name = "Extension", type = ExtensionPoint.class),
			@XmlElement(name = "HoldingTypes", type = Orbat.HoldingTypes.class, nillable = true),
			@XmlElement(name = "CustomAttributes", type = Orbat.CustomAttributes.class, nillable = true),
			@XmlElement(name = "Organisation", type = Organisation.class)
	})
	protected List<Serializable> organisationOrHoldingTypesOrCustomAttributes;
	// Required only in the schema sense. Setters accept null, and nothing checks that CreationTime
	// precedes ModificationTime.
	@XmlAttribute(name = "ModificationTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar modificationTime;
	@XmlAttribute(name = "CreationTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar creationTime;
	@XmlAttribute(name = "Name", required = true)
	protected String name;
	// Written as the Hostility XmlEnumValue string, for example FRIEND as "Friend".
	@XmlAttribute(name = "Hostility", required = true)
	protected Hostility hostility;
	// Optional free text; null leaves the attribute out.
	@XmlAttribute(name = "ParentRelationship")
	protected String parentRelationship;

	/**
	 * Gets the value of the organisationOrHoldingTypesOrCustomAttributes property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the
	 * organisationOrHoldingTypesOrCustomAttributes property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOrganisationOrHoldingTypesOrCustomAttributes().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtensionPoint } {@link Organisation } {@link Orbat.CustomAttributes }
	 * {@link Orbat.HoldingTypes }
	 *
	 *
	 */
	public List<Serializable> getOrganisationOrHoldingTypesOrCustomAttributes() {
		// Lazy creation means an untouched Orbat marshals with no children, and the getter never
		// returns null.
		if (organisationOrHoldingTypesOrCustomAttributes == null) {
			organisationOrHoldingTypesOrCustomAttributes = new ArrayList<Serializable>();
		}
		return this.organisationOrHoldingTypesOrCustomAttributes;
	}

	/**
	 * Gets the value of the modificationTime property.
	 *
	 * @return possible object is {@link XMLGregorianCalendar }
	 *
	 */
	public XMLGregorianCalendar getModificationTime() {
		return modificationTime;
	}

	/**
	 * Sets the value of the modificationTime property.
	 *
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 *
	 */
	public void setModificationTime(XMLGregorianCalendar value) {
		this.modificationTime = value;
	}

	/**
	 * Gets the value of the creationTime property.
	 *
	 * @return possible object is {@link XMLGregorianCalendar }
	 *
	 */
	public XMLGregorianCalendar getCreationTime() {
		return creationTime;
	}

	/**
	 * Sets the value of the creationTime property.
	 *
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 *
	 */
	public void setCreationTime(XMLGregorianCalendar value) {
		this.creationTime = value;
	}

	/**
	 * Gets the value of the name property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the hostility property.
	 *
	 * @return possible object is {@link Hostility }
	 *
	 */
	public Hostility getHostility() {
		return hostility;
	}

	/**
	 * Sets the value of the hostility property.
	 *
	 * @param value allowed object is {@link Hostility }
	 *
	 */
	public void setHostility(Hostility value) {
		this.hostility = value;
	}

	/**
	 * Gets the value of the parentRelationship property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getParentRelationship() {
		return parentRelationship;
	}

	/**
	 * Sets the value of the parentRelationship property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setParentRelationship(String value) {
		this.parentRelationship = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"customAttribute"
	})
	public static class CustomAttributes
			implements Serializable {

		private static final long serialVersionUID = 442L;
		// Nillable, so a null entry is written as an empty element marked xsi:nil rather than
		// dropped.
		@XmlElement(name = "CustomAttribute", nillable = true)
		protected List<CustomAttribute> customAttribute;

		/**
		 * Gets the value of the customAttribute property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the customAttribute property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getCustomAttribute().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link CustomAttribute }
		 * 
		 * 
		 */
		public List<CustomAttribute> getCustomAttribute() {
			// Same lazy creation as the outer list. An empty holder marshals as an empty
			// CustomAttributes element.
			if (customAttribute == null) {
				customAttribute = new ArrayList<CustomAttribute>();
			}
			return this.customAttribute;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"holdingType"
	})
	public static class HoldingTypes
			implements Serializable {

		private static final long serialVersionUID = 442L;
		// HoldingType entries carry their own optional HoldingTypeID, and duplicate IDs are not
		// detected.
		@XmlElement(name = "HoldingType")
		protected List<HoldingType> holdingType;

		/**
		 * Gets the value of the holdingType property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the holdingType property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getHoldingType().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link HoldingType }
		 *
		 *
		 */
		public List<HoldingType> getHoldingType() {
			// An empty list yields an empty HoldingTypes element.
			if (holdingType == null) {
				holdingType = new ArrayList<HoldingType>();
			}
			return this.holdingType;
		}

	}

}
