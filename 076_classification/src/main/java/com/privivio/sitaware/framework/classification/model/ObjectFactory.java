package com.privivio.sitaware.framework.classification.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the com.privivio.sitaware.framework.classification.model package.
 * <p/>
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace is empty, so the CustomClassifications element is matched by local name only.
     */
    private final static QName _CustomClassifications_QNAME = new QName("", "CustomClassifications");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privivio.sitaware.framework.classification.model
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ClassificationsSchema }
     */
    public ClassificationsSchema createClassificationsSchema() {
        // The create methods only call the no-arg constructors. JAXB finds these types through
        // this @XmlRegistry class when a context is built from it.
        return new ClassificationsSchema();
    }

    /**
     * Create an instance of {@link Classifications }
     */
    public Classifications createClassifications() {
        return new Classifications();
    }

    /**
     * Create an instance of {@link LimitedClassificationContent }
     */
    public LimitedClassificationContent createLimitedClassificationContent() {
        return new LimitedClassificationContent();
    }

    /**
     * Create an instance of {@link Fixes }
     */
    public Fixes createFixes() {
        return new Fixes();
    }

    /**
     * Create an instance of {@link LimitedSystemClassificationValue }
     */
    public LimitedSystemClassificationValue createLimitedSystemClassificationValue() {
        return new LimitedSystemClassificationValue();
    }

    /**
     * Create an instance of {@link LocalizedString }
     */
    public LocalizedString createLocalizedString() {
        return new LocalizedString();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ClassificationsSchema }{@code >}
     */
    @XmlElementDecl(namespace = "", name = "CustomClassifications")
    public JAXBElement<ClassificationsSchema> createCustomClassifications(ClassificationsSchema value) {
        // Wraps a ClassificationsSchema as the global root element CustomClassifications, and the
        // null scope marks it as a global declaration. Marshalling needs this wrapper because
        // ClassificationsSchema carries no @XmlRootElement.
        return new JAXBElement<>(_CustomClassifications_QNAME, ClassificationsSchema.class, null, value);
    }

}
