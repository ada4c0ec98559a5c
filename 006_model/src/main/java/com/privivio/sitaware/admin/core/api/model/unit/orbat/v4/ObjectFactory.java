package com.privivio.sitaware.admin.core.api.model.unit.orbat.v4;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * This must match the namespace in package-info. Otherwise the CustomAttribute element below
	 * would be declared in a different namespace from the rest of the schema.
	 */
	private final static QName _CustomAttribute_QNAME = new QName(
			"http://schemas.systematic.dk/2011/products/orbat-definition-v4", "CustomAttribute");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for this package.
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Organisation }
	 *
	 */
	public Organisation createOrganisation() {
		// These factory methods let JAXB find every bound class in the package through the
		// XmlRegistry.
		return new Organisation();
	}

	/**
	 * Create an instance of {@link Orbat }
	 *
	 */
	public Orbat createOrbat() {
		return new Orbat();
	}

	/**
	 * Create an instance of {@link NominalHoldingItem }
	 *
	 */
	public NominalHoldingItem createNominalHoldingItem() {
		return new NominalHoldingItem();
	}

	/**
	 * Create an instance of {@link ExtensionPoint }
	 *
	 */
	public ExtensionPoint createExtensionPoint() {
		return new ExtensionPoint();
	}

	/**
	 * Create an instance of {@link Organisation.NominalHoldings }
	 *
	 */
	public Organisation.NominalHoldings createOrganisationNominalHoldings() {
		// Nested holders start empty. Their list is created on the first getter call, so the
		// getter never returns null.
		return new Organisation.NominalHoldings();
	}

	/**
	 * Create an instance of {@link Organisation.SubOrganisations }
	 *
	 */
	public Organisation.SubOrganisations createOrganisationSubOrganisations() {
		return new Organisation.SubOrganisations();
	}

	/**
	 * Create an instance of {@link Organisation.CustomAttributes }
	 *
	 */
	public Organisation.CustomAttributes createOrganisationCustomAttributes() {
		return new Organisation.CustomAttributes();
	}

	/**
	 * Create an instance of {@link CustomAttribute }
	 *
	 */
	public CustomAttribute createCustomAttribute() {
		return new CustomAttribute();
	}

	/**
	 * Create an instance of {@link HoldingType }
	 *
	 */
	public HoldingType createHoldingType() {
		return new HoldingType();
	}

	/**
	 * Create an instance of {@link Orbat.HoldingTypes }
	 *
	 */
	public Orbat.HoldingTypes createOrbatHoldingTypes() {
		return new Orbat.HoldingTypes();
	}

	/**
	 * Create an instance of {@link Orbat.CustomAttributes }
	 *
	 */
	public Orbat.CustomAttributes createOrbatCustomAttributes() {
		return new Orbat.CustomAttributes();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <
	 *}
	 * {@link CustomAttribute }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://schemas.systematic.dk/2011/products/orbat-definition-v4", name = "CustomAttribute")
	public JAXBElement<CustomAttribute> createCustomAttribute(CustomAttribute value) {
		// The null scope makes this a global declaration, so a CustomAttribute can be marshalled
		// as a top-level element through this wrapper. The no-argument overload only builds the
		// bare object.
		return new JAXBElement<CustomAttribute>(_CustomAttribute_QNAME, CustomAttribute.class, null, value);
	}

}
