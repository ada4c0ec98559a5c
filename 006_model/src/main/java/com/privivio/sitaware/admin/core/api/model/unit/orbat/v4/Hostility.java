/*
 * Maps each hostility string used in the XML to an enum constant and back: XmlEnumValue drives
 * JAXB binding, while value and fromValue convert by hand.
 */
package com.privivio.sitaware.admin.core.api.model.unit.orbat.v4;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Hostility.
 * 
 */
@XmlType(name = "Hostility")
@XmlEnum
public enum Hostility {

	@XmlEnumValue("AssumedFriend")
	ASSUMED_FRIEND("AssumedFriend"),
	@XmlEnumValue("Friend")
	FRIEND("Friend"),
	@XmlEnumValue("Hostile")
	HOSTILE("Hostile"),
	@XmlEnumValue("Neutral")
	NEUTRAL("Neutral"),
	@XmlEnumValue("Faker")
	FAKER("Faker"),
	@XmlEnumValue("Joker")
	JOKER("Joker"),
	@XmlEnumValue("Pending")
	PENDING("Pending"),
	@XmlEnumValue("Suspect")
	SUSPECT("Suspect"),
	@XmlEnumValue("Unknown")
	UNKNOWN("Unknown");

	private final String value;

	Hostility(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Linear, case-sensitive exact match, so "friend" matches nothing and throws
	 * IllegalArgumentException; null also throws, since no constant equals null.
	 */
	public static Hostility fromValue(String v) {
		for (Hostility c : Hostility.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
