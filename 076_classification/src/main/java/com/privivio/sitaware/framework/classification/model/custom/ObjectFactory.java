package com.privivio.sitaware.framework.classification.model.custom;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.privivio.sitaware.framework.classification.model.custom package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _CustomClassifications_QNAME = new QName("", "CustomClassifications");

    /**
     * JAXB builds the registry reflectively, so the public no-argument constructor must stay.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new Classifications instance
     *
     * @return the new instance of Classifications
     */
    public Classifications createClassifications() {
        return new Classifications();
    }

    /**
     * Create a new Postfixes instance
     *
     * @return the new instance of Postfixes
     */
    public Postfixes createPostfixes() {
        return new Postfixes();
    }

    /**
     * Create a new Prefixes instance
     *
     * @return the new instance of Prefixes
     */
    public Prefixes createPrefixes() {
        return new Prefixes();
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <}{@link Classifications }{@code >}
     *
     * @param value Classifications instances to bind
     * @return the element declaration of the CustomClassifications element
     */
    @XmlElementDecl(namespace = "", name = "CustomClassifications")
    public JAXBElement<Classifications> createCustomClassifications(Classifications value) {
        // Classifications carries only @XmlType, so it can be marshalled or unmarshalled as the
        // root element only through this wrapper. The null scope declares a global element.
        return new JAXBElement<>(_CustomClassifications_QNAME, Classifications.class, null, value);
    }

}
