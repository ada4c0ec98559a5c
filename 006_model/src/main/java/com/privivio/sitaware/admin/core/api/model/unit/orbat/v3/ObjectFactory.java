package com.privivio.sitaware.admin.core.api.model.unit.orbat.v3;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface in this
 * package. An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java
 * representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element
 * declarations and model groups. Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {
   
   /**
    * Element name for CustomAttribute. Its namespace has to stay equal to the one in package-info
    * and in the XmlElementDecl below.
    */
   private final static QName _CustomAttribute_QNAME = new QName("http://schemas.systematic.dk/2011/products/orbat-definition-v3", "CustomAttribute");
   
   /**
    * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
    */
   public ObjectFactory() {
   }
   
   /**
    * Create an instance of {@link Organisation }
    */
   public Organisation createOrganisation() {
      // Each no-argument create method returns an empty object. Required attributes stay unset,
      // and lists are created only on first access.
      return new Organisation();
   }
   
   /**
    * Create an instance of {@link Orbat }
    */
   public Orbat createOrbat() {
      return new Orbat();
   }
   
   /**
    * Create an instance of {@link NominalHoldingItem }
    */
   public NominalHoldingItem createNominalHoldingItem() {
      return new NominalHoldingItem();
   }
   
   /**
    * Create an instance of {@link Organisation.NominalHoldings }
    */
   public Organisation.NominalHoldings createOrganisationNominalHoldings() {
      return new Organisation.NominalHoldings();
   }
   
   /**
    * Create an instance of {@link Organisation.SubOrganisations }
    */
   public Organisation.SubOrganisations createOrganisationSubOrganisations() {
      return new Organisation.SubOrganisations();
   }
   
   /**
    * Create an instance of {@link Organisation.CustomAttributes }
    */
   public Organisation.CustomAttributes createOrganisationCustomAttributes() {
      return new Organisation.CustomAttributes();
   }
   
   /**
    * Create an instance of {@link CustomAttribute }
    */
   public CustomAttribute createCustomAttribute() {
      // Makes the bare value. The overload below wraps a value as an element.
      return new CustomAttribute();
   }
   
   /**
    * Create an instance of {@link HoldingType }
    */
   public HoldingType createHoldingType() {
      return new HoldingType();
   }
   
   /**
    * Create an instance of {@link Orbat.HoldingTypes }
    */
   public Orbat.HoldingTypes createOrbatHoldingTypes() {
      return new Orbat.HoldingTypes();
   }
   
   /**
    * Create an instance of {@link Orbat.CustomAttributes }
    */
   public Orbat.CustomAttributes createOrbatCustomAttributes() {
      return new Orbat.CustomAttributes();
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link CustomAttribute }{@code >}}
    */
   @XmlElementDecl(namespace = "http://schemas.systematic.dk/2011/products/orbat-definition-v3", name = "CustomAttribute")
   public JAXBElement<CustomAttribute> createCustomAttribute(CustomAttribute value) {
      // A null scope makes this a global element declaration. A null value yields an element
      // marked nil.
      return new JAXBElement<CustomAttribute>(_CustomAttribute_QNAME, CustomAttribute.class, null, value);
   }
   
}
