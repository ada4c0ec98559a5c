/*
 * Enumerates the hour codes bound by JAXB to the HourCode schema type; value and fromValue map
 * each constant to and from its exact name.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Hour codes used by plan definitions.
 */
@XmlType(name = "HourCode", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum HourCode
{
	K,
	H,
	L,
	Y,
	F,
	G,
	P,
	T;

	public String value() {
		return name();
	}

	public static HourCode fromValue(String v) {
		return valueOf(v);
	}
}
