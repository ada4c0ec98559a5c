/*
 * Abstract base for a map's projection; @XmlSeeAlso registers its three subclasses with JAXB so
 * one can be chosen by xsi:type when reading XML.
 */
package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MapProjection complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MapProjection")
@XmlSeeAlso({
    EquidistantCylindrical.class,
    Mercator.class,
    TransverseMercator.class
})
public abstract class MapProjection {


}
