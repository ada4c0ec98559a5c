package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation
 * for XML content. The Java representation of XML content can consist of schema derived interfaces
 * and classes representing the binding of schema type definitions, element declarations and model
 * groups.  Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Mil2525 }
     */
    public Mil2525 createMil2525() {
        // Every create method returns a new instance on each call, and nothing is cached.
        return new Mil2525();
    }

    /**
     * Create an instance of {@link Mil2525C }
     */
    public Mil2525C createMil2525C() {
        return new Mil2525C();
    }

    /**
     * Create an instance of {@link Mil2525.Map }
     */
    public Mil2525.Map createMil2525Map() {
        // Mil2525.Map is a static nested class, so it is built here without a Mil2525 instance.
        return new Mil2525.Map();
    }

    public Mil2525B createMil2525B() {
        return new Mil2525B();
    }
}
