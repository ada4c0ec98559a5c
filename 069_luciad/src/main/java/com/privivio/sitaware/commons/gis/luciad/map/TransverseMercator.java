/*
 * Holds the one extra parameter a transverse Mercator projection needs beyond its MapProjection
 * base, bound to XML through JAXB.
 */
package com.privivio.sitaware.commons.gis.luciad.map;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Transverse mercator projection info (also known as Gauss Kruger).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransverseMercator", propOrder = {
	"centralMeridian"
})
public class TransverseMercator extends MapProjection {

	// Field-level access makes JAXB read and write this field directly, bypassing the accessors.
	// BigDecimal keeps the decimal digits exactly as written, and the field stays null when the
	// element is absent.
	@XmlElement(name = "CentralMeridian")
	protected BigDecimal centralMeridian;

	public BigDecimal getCentralMeridian() {
		return centralMeridian;
	}

	public void setCentralMeridian(BigDecimal value) {
		this.centralMeridian = value;
	}
}
