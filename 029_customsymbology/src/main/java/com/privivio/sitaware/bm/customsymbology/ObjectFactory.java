package com.privivio.sitaware.bm.customsymbology;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.privivio.sitaware.bm.customsymbology package.
 * &lt;p&gt;An ObjectFactory allows you to programatically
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privivio.sitaware.bm.customsymbology
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CustomSymbolDescriptorList }
     *
     */
    public CustomSymbolDescriptorList createCustomSymbolDescriptorList() {
        // The new list object has no backing list until getCustomSymbolDescriptor is first called.
        return new CustomSymbolDescriptorList();
    }

    /**
     * Create an instance of {@link CustomSymbolDescriptor }
     *
     */
    public CustomSymbolDescriptor createCustomSymbolDescriptor() {
        // All attributes start as null. symbolCode must be set before the descriptor is turned
        // into a symbol key.
        return new CustomSymbolDescriptor();
    }

}
