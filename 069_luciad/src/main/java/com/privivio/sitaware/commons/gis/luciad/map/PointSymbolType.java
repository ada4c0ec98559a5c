/*
 * Lists the symbol shapes a point symbol can be drawn with, and maps each shape to and from its
 * XML text by constant name.
 */
package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Symbol type depicted for a {@link PointSymbol}
 */
@XmlType(name = "PointSymbolType")
@XmlEnum
public enum PointSymbolType {
	CIRCLE,
	CROSS,
	PLUS,
	RECTANGLE,
	FILLED_RECTANGLE,
	TRIANGLE,
	FILLED_TRIANGLE,
	TEXT,
	EXTENSION;

	public String value() {
		return name();
	}

	/**
	 * Relies on valueOf, so the match is exact and case-sensitive; an unknown name throws
	 * IllegalArgumentException and null throws NullPointerException.
	 */
	public static PointSymbolType fromValue(String v) {
		return valueOf(v);
	}
}
