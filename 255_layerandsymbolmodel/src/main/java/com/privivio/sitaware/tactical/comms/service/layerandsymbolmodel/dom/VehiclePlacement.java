/*
 * Enumerates the three VehiclePlacement values, which JAXB maps to and from the strings No, Yes
 * and NotKnown in the layer-definition-v4 namespace.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type Enum VehiclePlacement.
 */
@XmlType(name = "VehiclePlacement", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum VehiclePlacement {

	/**
	 * No type for VehiclePlacement.
	 */
	@XmlEnumValue("No")
	NO("No"),
	/**
	 * Yes type for VehiclePlacement.
	 */
	@XmlEnumValue("Yes")
	YES("Yes"),
	/**
	 * Not Known type for VehiclePlacement.
	 */
	@XmlEnumValue("NotKnown")
	NOT_KNOWN("NotKnown");
	private final String value;

	VehiclePlacement(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Linear, case-sensitive search over the constants; an unmatched string such as "yes", or
	 * null, throws IllegalArgumentException carrying the input.
	 */
	public static VehiclePlacement fromValue(String v) {
		for (VehiclePlacement c : VehiclePlacement.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
