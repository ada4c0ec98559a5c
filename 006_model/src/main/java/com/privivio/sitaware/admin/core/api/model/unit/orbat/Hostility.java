package com.privivio.sitaware.admin.core.api.model.unit.orbat;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Types of hostility.
 * 
 * <p>Java class for Hostility.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="Hostility">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AssumedFriend"/>
 *     &lt;enumeration value="Friend"/>
 *     &lt;enumeration value="Hostile"/>
 *     &lt;enumeration value="Neutral"/>
 *     &lt;enumeration value="Faker"/>
 *     &lt;enumeration value="Joker"/>
 *     &lt;enumeration value="Pending"/>
 *     &lt;enumeration value="Suspect"/>
 *     &lt;enumeration value="Unknown"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Hostility")
@XmlEnum
public enum Hostility {


    /**
     * Assumed to be friendly
     * 
     */
    @XmlEnumValue("AssumedFriend")
    ASSUMED_FRIEND("AssumedFriend"),

    /**
     * Friendly
     * 
     */
    @XmlEnumValue("Friend")
    FRIEND("Friend"),

    /**
     * Hostile
     * 
     */
    @XmlEnumValue("Hostile")
    HOSTILE("Hostile"),

    /**
     * Neutral
     * 
     */
    @XmlEnumValue("Neutral")
    NEUTRAL("Neutral"),

    /**
     * Not hostile
     * 
     */
    @XmlEnumValue("Faker")
    FAKER("Faker"),

    /**
     * Not hostile
     * 
     */
    @XmlEnumValue("Joker")
    JOKER("Joker"),

    /**
     * Hostility is not determined
     * 
     */
    @XmlEnumValue("Pending")
    PENDING("Pending"),

    /**
     * Hostility is not determined
     * 
     */
    @XmlEnumValue("Suspect")
    SUSPECT("Suspect"),

    /**
     * Hostility is not determined
     * 
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown");
    /**
     * XML spelling of the constant, used by value() and fromValue(). It differs from the Java
     * name: ASSUMED_FRIEND is written as "AssumedFriend".
     */
    private final String value;

    Hostility(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match against the XML spelling, not the constant name.
     * "ASSUMED_FRIEND" or "assumedfriend" do not match.
     */
    public static Hostility fromValue(String v) {
        for (Hostility c: Hostility.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unmatched input, including null, ends here. The message is the rejected value itself.
        throw new IllegalArgumentException(v);
    }

}
