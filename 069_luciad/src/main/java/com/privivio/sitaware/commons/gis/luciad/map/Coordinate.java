package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Coordinate complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Coordinate", namespace = "http://schemas.privivio.com/2011/products/clipnship")
public class Coordinate {
}
