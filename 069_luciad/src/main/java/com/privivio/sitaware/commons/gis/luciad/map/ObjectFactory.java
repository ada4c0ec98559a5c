package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.privivio.sitaware.commons.gis.luciad.map package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privivio.sitaware.commons.gis.luciad.map
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Map }
     * 
     */
    public Map createMap() {
        // Each method returns a fresh, empty instance with no fields preset. Map and CSMap are the
        // root elements, and their required properties stay null until set, so marshalling one
        // straight away gives a document that a schema check would reject.
        return new Map();
    }

    /**
     * Create an instance of {@link EquidistantCylindrical }
     * 
     */
    public EquidistantCylindrical createEquidistantCylindrical() {
        // The projection subclasses are registered here as well as through @XmlSeeAlso on
        // MapProjection, so a context built from this package name knows them.
        return new EquidistantCylindrical();
    }

    /**
     * Create an instance of {@link Layers }
     * 
     */
    public Layers createLayers() {
        return new Layers();
    }

    /**
     * Create an instance of {@link CSLayers }
     * 
     */
    public CSLayers createCSLayers() {
        return new CSLayers();
    }

    /**
     * Create an instance of {@link Mercator }
     * 
     */
    public Mercator createMercator() {
        return new Mercator();
    }

    /**
     * Create an instance of {@link Layer }
     * 
     */
    public Layer createLayer() {
        return new Layer();
    }

    /**
     * Create an instance of {@link TransverseMercator }
     * 
     */
    public TransverseMercator createTransverseMercator() {
        return new TransverseMercator();
    }

    /**
     * Create an instance of {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint createExtensionPoint() {
        return new ExtensionPoint();
    }

    /**
     * Create an instance of {@link Line }
     * 
     */
    public Line createLine() {
        return new Line();
    }

    /**
     * Create an instance of {@link Label }
     * 
     */
    public Label createLabel() {
        return new Label();
    }

    /**
     * Create an instance of {@link CSLayer }
     * 
     */
    public CSLayer createCSLayer() {
        return new CSLayer();
    }

    /**
     * Create an instance of {@link CSMap }
     * 
     */
    public CSMap createCSMap() {
        // Unmarshalling picks Map or CSMap by the root element's name and namespace. Both are
        // bound by one context built from this package.
        return new CSMap();
    }

    /**
     * Create an instance of {@link Area }
     * 
     */
    public Area createArea() {
        return new Area();
    }

    /**
     * Create an instance of {@link LayerType }
     * 
     */
    public LayerType createLayerType() {
        return new LayerType();
    }

    /**
     * Create an instance of {@link Point }
     * 
     */
    public Point createPoint() {
        return new Point();
    }

    /**
     * Create an instance of {@link Coordinate }
     * 
     */
    public Coordinate createCoordinate() {
        return new Coordinate();
    }

    /**
     * Create an instance of {@link Extent }
     * 
     */
    public Extent createExtent() {
        return new Extent();
    }

    /**
     * Create an instance of {@link InitialDisplayBounds }
     * 
     */
    public InitialDisplayBounds createInitialDisplayBounds() {
        return new InitialDisplayBounds();
    }

}
