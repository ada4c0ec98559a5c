/*
 * JAXB class for the GPX schema type linkType, bound through its fields.
 */
package com.privivio.sitaware.bm.symbollibrary.gpx.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "linkType")
public class LinkType {

}
