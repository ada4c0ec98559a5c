package com.privivio.sitaware.admin.core.api.model.unit.orbat;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface 
 * generated in the com.privivio.sitaware.admin.core.api.model.unit.orbat package. 
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation 
 * for XML content. The Java representation of XML content can consist of schema derived interfaces 
 * and classes representing the binding of schema type definitions, element declarations and model groups.  
 * Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace and local name must stay identical to the XmlElementDecl on the wrapping factory
     * method below, or the wrapped element is written under a different name.
     */
    private final static QName _CustomAttribute_QNAME = new QName("http://schemas.systematic.dk/2011/products/orbat-definition-v3", "CustomAttribute");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes 
     * for package: com.privivio.sitaware.admin.core.api.model.unit.orbat
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Organisation }
     * 
     */
    public Organisation createOrganisation() {
        // Lists in the returned object are not created until their getter is first called.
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
     * Create an instance of {@link Organisation.NominalHoldings }
     * 
     */
    public Organisation.NominalHoldings createOrganisationNominalHoldings() {
        // Nested types are created through the enclosing class, so each nested CustomAttributes
        // variant has its own factory method.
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
        // Distinct from the Orbat.CustomAttributes created below. Both carry the element name
        // CustomAttributes, but they are different classes.
        return new Organisation.CustomAttributes();
    }

    /**
     * Create an instance of {@link CustomAttribute }
     * 
     */
    public CustomAttribute createCustomAttribute() {
        // Returns the bare object without an element name. Use the overload below when the element
        // itself must be marshalled.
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
     * Create an instance of {@link JAXBElement }{@code <}{@link CustomAttribute }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.systematic.dk/2011/products/orbat-definition-v3", name = "CustomAttribute")
    public JAXBElement<CustomAttribute> createCustomAttribute(CustomAttribute value) {
        // The null scope marks this as a global element declaration, not one local to an enclosing
        // type. The value is wrapped as given; no copy is made.
        return new JAXBElement<CustomAttribute>(_CustomAttribute_QNAME, CustomAttribute.class, null, value);
    }

}
