/*
 * Maps the MetTemporalBound schema type in the meteo namespace for JAXB. It uses field access but
 * declares no fields, so it binds no XML content of its own.
 */
package com.privivio.sitaware.tactical.comms.service.meteo.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MetTemporalBound complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetTemporalBound", namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1")
public class MetTemporalBound implements Serializable {

    /**
     * Set explicitly rather than computed from the class shape, so Java serialization
     * compatibility is pinned to this value.
     */
    private final static long serialVersionUID = 400L;
}
