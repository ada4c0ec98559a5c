package com.privivio.sitaware.admin.core.api.model.classroom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.privivio.sitaware.admin.core.api.model.classroom package.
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


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes 
     * for package: com.privivio.sitaware.admin.core.api.model.classroom
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Installations }
     * 
     */
    public Installations createInstallations() {
        // Installations is the only root element in this package; the other types must sit inside
        // an enclosing element.
        return new Installations();
    }

    /**
     * Create an instance of {@link Installation }
     * 
     */
    public Installation createInstallation() {
        return new Installation();
    }

    /**
     * Create an instance of {@link Destination }
     * 
     */
    public Destination createDestination() {
        return new Destination();
    }

    /**
     * Create an instance of {@link Credentials }
     * 
     */
    public Credentials createCredentials() {
        // Listing Credentials here lets a context built from this package bind the Credentials
        // element.
        return new Credentials();
    }

}
