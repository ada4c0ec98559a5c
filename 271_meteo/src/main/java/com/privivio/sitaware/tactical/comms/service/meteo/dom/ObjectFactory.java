package com.privivio.sitaware.tactical.comms.service.meteo.dom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB looks up this registry when it builds a context for the package, so every bound type in the
 * package needs a create method here.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     */
    public ObjectFactory() {
        // JAXB creates the registry reflectively, so this public no-arg constructor must stay.
        super();
    }

    /**
     * Create an instance of {@link MetVerticalBound }
     */
    public MetVerticalBound createMetVerticalBound() {
        return new MetVerticalBound();
    }

    /**
     * Create an instance of {@link MetHorizontalBox }
     */
    public MetHorizontalBox createMetHorizontalBox() {
        return new MetHorizontalBox();
    }

    /**
     * Create an instance of {@link MetgmFileInformation }
     */
    public MetgmFileInformation createMetgmFileInformation() {
        return new MetgmFileInformation();
    }

    /**
     * Create an instance of {@link MetTemporalBound }
     */
    public MetTemporalBound createMetTemporalBound() {
        return new MetTemporalBound();
    }

    /**
     * Create an instance of {@link MetgmGroup1Dto }
     */
    public MetgmGroup1Dto createMetgmGroup1Dto() {
        return new MetgmGroup1Dto();
    }

    /**
     * Create an instance of {@link MetTemporalSpacialPoint }
     */
    public MetTemporalSpacialPoint createMetTemporalSpacialPoint() {
        return new MetTemporalSpacialPoint();
    }

    /**
     * Create an instance of {@link MetHorizontalPoint }
     */
    public MetHorizontalPoint createMetHorizontalPoint() {
        return new MetHorizontalPoint();
    }
}
