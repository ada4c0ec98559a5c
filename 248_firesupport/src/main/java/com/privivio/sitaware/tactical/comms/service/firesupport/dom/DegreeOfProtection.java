/*
 * Lists six degrees of protection as JAXB enum constants, each bound to the exact XML string it
 * carries; value() returns that string and fromValue maps it back.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Degree of protection.
 * 
 */
@XmlType(name = "DegreeOfProtection", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum DegreeOfProtection {

    @XmlEnumValue("HalfProneHalfStandingAllProne")
    HALF_PRONE_HALF_STANDING_ALL_PRONE("HalfProneHalfStandingAllProne"),
    @XmlEnumValue("Prone")
    PRONE("Prone"),
    @XmlEnumValue("ProneDugIn")
    PRONE_DUG_IN("ProneDugIn"),
    @XmlEnumValue("ProneUnderOverheadCover")
    PRONE_UNDER_OVERHEAD_COVER("ProneUnderOverheadCover"),
    @XmlEnumValue("DugIn")
    DUG_IN("DugIn"),
    @XmlEnumValue("UnderOverheadCover")
    UNDER_OVERHEAD_COVER("UnderOverheadCover");

    private final String value;

    DegreeOfProtection(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Search is linear and case-sensitive: fromValue("DugIn") returns DUG_IN, while "dugin", an
     * unknown string or null finds no match and throws IllegalArgumentException carrying the
     * input.
     */
    public static DegreeOfProtection fromValue(String v) {
        for (DegreeOfProtection c : DegreeOfProtection.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
