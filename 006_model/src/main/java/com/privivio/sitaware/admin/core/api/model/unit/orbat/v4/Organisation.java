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
import javax.xml.bind.annotation.XmlType;

/**
 * One node of the organisation tree. Child organisations sit inside SubOrganisations holders in
 * the mixed list, so the tree can nest to any depth.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"nominalHoldingsOrSubOrganisationsOrCustomAttributes"
})
@XmlRootElement(name = "Organisation")
public class Organisation
		implements Serializable {

	private static final long serialVersionUID = 442L;
	// The entry type picks the element name, and only these Organisation nested holders are bound.
	// An Orbat.CustomAttributes or Orbat.HoldingTypes instance placed here cannot be marshalled,
	// even though the CustomAttributes element name matches.
	@XmlElements({
			@XmlElement(
					name = "CustomAttributes", type = Organisation.CustomAttributes.class, nillable = true),
			@XmlElement(
					name = "SubOrganisations", type = Organisation.SubOrganisations.class, nillable = true),
			@XmlElement(
					name = "NominalHoldings", type = Organisation.NominalHoldings.class, nillable = true),
			@XmlElement(
					name = "Extension", type = ExtensionPoint.class)
	})
	protected List<Serializable> nominalHoldingsOrSubOrganisationsOrCustomAttributes;
	// Name, FullyQualifiedName, SymbolCode and SubSymbolCode are required by the schema only.
	// Setters accept null, and no format or consistency between them is checked.
	@XmlAttribute(name = "Name", required = true)
	protected String name;
	@XmlAttribute(name = "FullyQualifiedName", required = true)
	protected String fullyQualifiedName;
	@XmlAttribute(name = "SymbolCode", required = true)
	protected String symbolCode;
	@XmlAttribute(name = "SubSymbolCode", required = true)
	protected String subSymbolCode;
	// Optional; null omits the attribute.
	@XmlAttribute(name = "AbbreviatedName")
	protected String abbreviatedName;

	/**
	 * Gets the value of the nominalHoldingsOrSubOrganisationsOrCustomAttributes
	 * property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the
	 * nominalHoldingsOrSubOrganisationsOrCustomAttributes property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getNominalHoldingsOrSubOrganisationsOrCustomAttributes().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtensionPoint } {@link Organisation.NominalHoldings }
	 * {@link Organisation.SubOrganisations } {@link Organisation.CustomAttributes }
	 * 
	 * 
	 */
	public List<Serializable> getNominalHoldingsOrSubOrganisationsOrCustomAttributes() {
		// Lazy creation means an untouched Organisation marshals with attributes only, and callers
		// always get a list to add to.
		if (nominalHoldingsOrSubOrganisationsOrCustomAttributes == null) {
			nominalHoldingsOrSubOrganisationsOrCustomAttributes = new ArrayList<Serializable>();
		}
		return this.nominalHoldingsOrSubOrganisationsOrCustomAttributes;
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
	 * Gets the value of the fullyQualifiedName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getFullyQualifiedName() {
		return fullyQualifiedName;
	}

	/**
	 * Sets the value of the fullyQualifiedName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setFullyQualifiedName(String value) {
		this.fullyQualifiedName = value;
	}

	/**
	 * Gets the value of the symbolCode property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSymbolCode() {
		return symbolCode;
	}

	/**
	 * Sets the value of the symbolCode property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setSymbolCode(String value) {
		this.symbolCode = value;
	}

	/**
	 * Gets the value of the subSymbolCode property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSubSymbolCode() {
		return subSymbolCode;
	}

	/**
	 * Sets the value of the subSymbolCode property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setSubSymbolCode(String value) {
		this.subSymbolCode = value;
	}

	/**
	 * Gets the value of the abbreviatedName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getAbbreviatedName() {
		return abbreviatedName;
	}

	/**
	 * Sets the value of the abbreviatedName property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setAbbreviatedName(String value) {
		this.abbreviatedName = value;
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
		// Nillable, so null entries are kept as xsi:nil elements.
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
			// An empty holder still writes an empty CustomAttributes element.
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
			"nominalHoldingItem"
	})
	public static class NominalHoldings
			implements Serializable {

		private static final long serialVersionUID = 442L;
		// Each item names a holding type by ID. The same ID may appear more than once, and nothing
		// merges them.
		@XmlElement(name = "NominalHoldingItem")
		protected List<NominalHoldingItem> nominalHoldingItem;

		/**
		 * Gets the value of the nominalHoldingItem property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the nominalHoldingItem property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getNominalHoldingItem().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link NominalHoldingItem }
		 *
		 *
		 */
		public List<NominalHoldingItem> getNominalHoldingItem() {
			if (nominalHoldingItem == null) {
				nominalHoldingItem = new ArrayList<NominalHoldingItem>();
			}
			return this.nominalHoldingItem;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"organisation"
	})
	public static class SubOrganisations
			implements Serializable {

		private static final long serialVersionUID = 442L;
		// Recursive: each entry is a full Organisation with its own children. The tree must stay
		// acyclic; an organisation placed below itself cannot be marshalled.
		@XmlElement(name = "Organisation")
		protected List<Organisation> organisation;

		/**
		 * Gets the value of the organisation property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the organisation property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getOrganisation().add(newItem);
		 * </pre>
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Organisation }
		 * 
		 * 
		 */
		public List<Organisation> getOrganisation() {
			// An empty list yields an empty SubOrganisations element, which differs from leaving
			// the holder out of the parent list.
			if (organisation == null) {
				organisation = new ArrayList<Organisation>();
			}
			return this.organisation;
		}

	}

}
