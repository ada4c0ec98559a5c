package com.privivio.sitaware.admin.core.api.model.addon;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.privivio.sitaware.admin.core.api.model.addon package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Addon_QNAME = new QName("http://schemas.privivio.com/2015/products/addons-distribution-definition-v1", "Addon");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes 
     * for package: com.privivio.sitaware.admin.core.api.model.addon
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Addon }
     * 
     */
    public Addon createAddon() {
        // Plain constructor; JAXB reads this registry to find the classes of the package.
        return new Addon();
    }

    /**
     * Create an instance of {@link LocalizedString }
     * 
     */
    public LocalizedString createLocalizedString() {
        return new LocalizedString();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Addon }{@code >}}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Addon }{@code >}}
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2015/products/addons-distribution-definition-v1", name = "Addon")
    public JAXBElement<Addon> createAddon(Addon value) {
        // Addon has no @XmlRootElement, so it can only be marshalled as a top-level element
        // through this wrapper. A null scope makes it a global element.
        return new JAXBElement<Addon>(_Addon_QNAME, Addon.class, null, value);
    }

}
