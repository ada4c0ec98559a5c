package com.privivio.sitaware.commons.appsettings.type;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the com.privivio.sitaware.commons.appsettings.type package.
 * <p>
 * An ObjectFactory allows you to programmatically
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privivio.sitaware.commons.appsettings.type
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UnitAggregationZoomSettings }
     *
     * @return the new unit aggregation zoom settings.
     */
    public UnitAggregationZoomSettings createUnitAggregationZoomSettings() {
        // A JAXB context built from this package discovers the types through this @XmlRegistry
        // class. Instances come back empty, and their lists are created lazily by their getters.
        return new UnitAggregationZoomSettings();
    }

    /**
     * Create an instance of {@link UnitAggregationZoom }
     *
     * @return the new unit aggregation zoom.
     */
    public UnitAggregationZoom createUnitAggregationZoom() {
        // The new instance has scale 0.0 and null echelonSizes. getEchelonSizes does not create
        // the array.
        return new UnitAggregationZoom();
    }

    /**
     * Create an instance of {@link ArrayOfEchelonSize }
     *
     * @return the array of EchelonSize
     */
    public ArrayOfEchelonSize createArrayOfEchelonSize() {
        // Its list stays null until getEchelonSize is first called.
        return new ArrayOfEchelonSize();
    }

}
