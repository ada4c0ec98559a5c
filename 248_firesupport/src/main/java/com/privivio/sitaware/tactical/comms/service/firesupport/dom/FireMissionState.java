/*
 * Enumerates the eleven state values of an XML enumeration type, each constant carrying the exact
 * string written to and read from XML. value() and fromValue convert between the constant and that
 * string in each direction.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * The tactical status of the fire mission.
 *
 */
@XmlType(name = "FireMissionState", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum FireMissionState {

    @XmlEnumValue("Initialized")
    INITIALIZED("Initialized"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("BeingPrepared")
    BEING_PREPARED("BeingPrepared"),
    @XmlEnumValue("ClearToFire")
    CLEAR_TO_FIRE("ClearToFire"),
    @XmlEnumValue("ClearToAdjust")
    CLEAR_TO_ADJUST("ClearToAdjust"),
    @XmlEnumValue("FireForAdjust")
    FIRE_FOR_ADJUST("FireForAdjust"),
    @XmlEnumValue("CalculateAimpoints")
    CALCULATE_AIMPOINTS("CalculateAimpoints"),
    @XmlEnumValue("FireForEffect")
    FIRE_FOR_EFFECT("FireForEffect"),
    @XmlEnumValue("CeaseLoading")
    CEASE_LOADING("CeaseLoading"),
    @XmlEnumValue("CheckFire")
    CHECK_FIRE("CheckFire"),
    @XmlEnumValue("EndOfMission")
    END_OF_MISSION("EndOfMission");
    /**
     * The XML form of the constant, which differs from the Java name (BEING_PREPARED is
     * "BeingPrepared").
     */
    private final String value;

    FireMissionState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive lookup over all eleven constants: "CheckFire" gives CHECK_FIRE, while
     * an unknown string or null throws IllegalArgumentException with the input as its message.
     */
    public static FireMissionState fromValue(String v) {
        for (FireMissionState c: FireMissionState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
