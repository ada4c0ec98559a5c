package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Each constant's string is the exact text written to and read from XML. Renaming one breaks
 * exchange with documents that use the current text.
 */
@XmlType(name = "GunFireMissionRejectReason", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum GunFireMissionRejectReason {


    /**
     * The requested guns have no suitable ammunition.
     * 
     */
    @XmlEnumValue("NoAmmunition")
    NO_AMMUNITION("NoAmmunition"),

    /**
     * The requested guns are out of range
     * 
     */
    @XmlEnumValue("UnitOutOfRange")
    UNIT_OUT_OF_RANGE("UnitOutOfRange"),

    /**
     * There is not enough time remaining for the requested guns to accept the fire mission.
     * 
     */
    @XmlEnumValue("InsufficientTime")
    INSUFFICIENT_TIME("InsufficientTime"),

    /**
     * The requested guns have refused to accept the fire mission (no reason given).
     * 
     */
    @XmlEnumValue("NonSpecific")
    NON_SPECIFIC("NonSpecific");
    private final String value;

    GunFireMissionRejectReason(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and matches case-sensitively. Unknown text, including null, throws
     * IllegalArgumentException carrying the input.
     */
    public static GunFireMissionRejectReason fromValue(String v) {
        for (GunFireMissionRejectReason c: GunFireMissionRejectReason.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
