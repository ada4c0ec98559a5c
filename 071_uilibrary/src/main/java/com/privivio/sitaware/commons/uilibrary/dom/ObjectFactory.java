package com.privivio.sitaware.commons.uilibrary.dom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.privivio.sitaware.commons.uilibrary.dom package.
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
 com.privivio.sitaware.commons.uilibrary.dom
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link TableDescriptor }
     * 
     */
    public TableDescriptor createTableDescriptor()
    {
        // JAXB finds this factory through @XmlRegistry and may call these methods while
        // unmarshalling.
        return new TableDescriptor();
    }

    /**
     * Create an instance of {@link TableWidgetDescriptor }
     * 
     */
    public TableWidgetDescriptor createTableWidgetDescriptor()
    {
        // Each method returns a new, empty object. No attribute is set, and lists stay null until
        // their getter is first called.
        return new TableWidgetDescriptor();
    }

    /**
     * Create an instance of {@link TableElementDescriptor }
     * 
     */
    public TableElementDescriptor createTableElementDescriptor()
    {
        return new TableElementDescriptor();
    }

    /**
     * Create an instance of {@link TableWidgetProperty }
     * 
     */
    public TableWidgetProperty createTableWidgetProperty()
    {
        return new TableWidgetProperty();
    }

}
