package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type Enum UseSequence.
 */
@XmlType(name = "UseSequence", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum UseSequence {

	/**
	 * Primary type of Enum UseSequence
	 */
	@XmlEnumValue("Primary")
	PRIMARY("Primary"),
	/**
	 * Secondary type of Enum UseSequence
	 */
	@XmlEnumValue("Secondary")
	SECONDARY("Secondary"),
	/**
	 * Tertiary type of Enum UseSequence
	 */
	@XmlEnumValue("Tertiary")
	TERTIARY("Tertiary"),
	/**
	 * Not Known type of Enum UseSequence
	 */
	@XmlEnumValue("NotKnown")
	NOT_KNOWN("NotKnown");
	private final String value;

	UseSequence(String v) {
		value = v;
	}

	/**
	 * Get enum value
	 * @return the string value
	 */
	public String value() {
		return value;
	}

	/**
	 * Get enum from value
	 * @param v value to get the enum from
	 * @return the use sequence
	 */
	public static UseSequence fromValue(String v) {
		// Exact, case-sensitive match on the XML literal. An unknown or null value throws
		// IllegalArgumentException.
		for (UseSequence c : UseSequence.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
