package com.privivio.sitaware.admin.core.api.model.hq;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes
 * representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Erzeugt eine neue Instanz der {@link HoldingType }
     * 
     */
    public HoldingType createHoldingType() {
        // JAXB discovers this package's classes through this registry. The method only returns a
        // new, empty instance.
        return new HoldingType();
    }

    /**
     * Erzeugt eine neue Instanz der {@link HoldingTypes }
     * 
     */
    public HoldingTypes createHoldingTypes() {
        // This returns a new, empty container. Its list is created on first access.
        return new HoldingTypes();
    }

}
