package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EquidistantCylindrical complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EquidistantCylindrical")
public class EquidistantCylindrical
    extends MapProjection {


}
