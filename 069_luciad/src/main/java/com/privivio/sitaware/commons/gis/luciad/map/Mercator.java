package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Mercator complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Mercator")
public class Mercator
    extends MapProjection {


}
