package com.privivio.sitaware.admin.core.api.model.aggregationzoom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.privivio.sitaware.admin.core.api.model.aggregationzoom package. 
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
     * for package: com.privivio.sitaware.admin.core.api.model.aggregationzoom
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UnitAggregationZoomSettings }
     * 
     */
    public UnitAggregationZoomSettings createUnitAggregationZoomSettings() {
        // UnitAggregationZoomSettings carries @XmlRootElement, so no JAXBElement factory or QName
        // constant is needed for it.
        return new UnitAggregationZoomSettings();
    }

    /**
     * Create an instance of {@link UnitAggregationZoom }
     * 
     */
    public UnitAggregationZoom createUnitAggregationZoom() {
        // UnitAggregationZoom and ArrayOfEchelonSize occur only inside other elements, so plain
        // constructors are enough.
        return new UnitAggregationZoom();
    }

    /**
     * Create an instance of {@link ArrayOfEchelonSize }
     * 
     */
    public ArrayOfEchelonSize createArrayOfEchelonSize() {
        return new ArrayOfEchelonSize();
    }

}
