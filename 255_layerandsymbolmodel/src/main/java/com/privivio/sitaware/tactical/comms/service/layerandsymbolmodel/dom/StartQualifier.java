/*
 * Enumerates the start-time qualifiers of the plan-definition schema type, each bound to its XML
 * literal. fromValue converts a raw string back into a constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StartQualifier.
 * 
 */
@XmlType(name = "StartQualifier", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum StartQualifier {

    @XmlEnumValue("AsSoonAsPossibleAfter") AS_SOON_AS_POSSIBLE_AFTER("AsSoonAsPossibleAfter"),
    @XmlEnumValue("NoLaterThan") NO_LATER_THAN("NoLaterThan"),
    @XmlEnumValue("After") AFTER("After"),
    @XmlEnumValue("ToBeDetermined") TO_BE_DETERMINED("ToBeDetermined"),
    /**
     * The literal here matches the constant name only after removing underscores and changing
     * case, as with the other constants.
     */
    @XmlEnumValue("AsSoonAsPossibleNotLaterThan") AS_SOON_AS_POSSIBLE_NOT_LATER_THAN(
            "AsSoonAsPossibleNotLaterThan"),
    @XmlEnumValue("AsSoonAsPossible") AS_SOON_AS_POSSIBLE("AsSoonAsPossible"),
    @XmlEnumValue("NotBefore") NOT_BEFORE("NotBefore"),
    @XmlEnumValue("At") AT("At"),
    @XmlEnumValue("Unknown") UNKNOWN("Unknown"),
    @XmlEnumValue("Before") BEFORE("Before"),
    @XmlEnumValue("OnCodeword") ON_CODEWORD("OnCodeword"),
    @XmlEnumValue("OnCall") ON_CALL("OnCall");
    private final String value;

    StartQualifier(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Several literals share a prefix, such as AsSoonAsPossible and AsSoonAsPossibleNotLaterThan.
     * Because the whole string must match exactly, neither can be mistaken for the other, and
     * unknown or null input throws.
     */
    public static StartQualifier fromValue(String v) {
        for (StartQualifier c: StartQualifier.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
