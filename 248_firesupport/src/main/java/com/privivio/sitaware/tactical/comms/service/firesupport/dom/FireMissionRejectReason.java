/*
 * Enumerates the seven values of an XML enumeration type, pairing each constant with the exact
 * string used for it in XML, so the Java constant names are never written out.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FireMissionRejectReason", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum FireMissionRejectReason {

    @XmlEnumValue("UnitsNotAvailable")
    UNITS_NOT_AVAILABLE("UnitsNotAvailable"),
    @XmlEnumValue("NoAmmunition")
    NO_AMMUNITION("NoAmmunition"),
    @XmlEnumValue("UnitsOutOfRange")
    UNITS_OUT_OF_RANGE("UnitsOutOfRange"),
    @XmlEnumValue("InsufficientTime")
    INSUFFICIENT_TIME("InsufficientTime"),
    @XmlEnumValue("OperatorDenied")
    OPERATOR_DENIED("OperatorDenied"),
    @XmlEnumValue("ViolatesAnActiveFSCMACM")
    VIOLATES_AN_ACTIVE_FSCMACM("ViolatesAnActiveFSCMACM"),
    @XmlEnumValue("NonSpecific")
    NON_SPECIFIC("NonSpecific");
    /**
     * The XML form of the constant, which differs from the Java name (UNITS_OUT_OF_RANGE is
     * "UnitsOutOfRange").
     */
    private final String value;

    FireMissionRejectReason(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant for an exact, case-sensitive match: "NoAmmunition" gives NO_AMMUNITION,
     * while "noAmmunition" or null throws IllegalArgumentException.
     */
    public static FireMissionRejectReason fromValue(String v) {
        for (FireMissionRejectReason c: FireMissionRejectReason.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
