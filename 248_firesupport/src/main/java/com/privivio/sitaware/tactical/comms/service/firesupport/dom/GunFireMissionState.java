/*
 * Lists the fire-mission states that the XML schema allows and binds each constant to its exact
 * schema string. The value method maps a constant to its string, and fromValue maps a string back
 * by scanning all constants.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "GunFireMissionState", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum GunFireMissionState {


    /**
     * Initial state
     * 
     */
    @XmlEnumValue("Init")
    INIT("Init"),
    @XmlEnumValue("PreparationReady")
    PREPARATION_READY("PreparationReady"),
    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected"),
    @XmlEnumValue("ReadyFfe")
    READY_FFE("ReadyFfe"),
    @XmlEnumValue("ReadyAdj")
    READY_ADJ("ReadyAdj"),
    @XmlEnumValue("AdjustFired")
    ADJUST_FIRED("AdjustFired"),

    /**
     * Firing For Effect
     * 
     */
    @XmlEnumValue("FiringForEffect")
    FIRING_FOR_EFFECT("FiringForEffect"),
    @XmlEnumValue("CeaseLoading")
    CEASE_LOADING("CeaseLoading"),
    @XmlEnumValue("CheckFire")
    CHECK_FIRE("CheckFire"),
    @XmlEnumValue("RoundsComplete")
    ROUNDS_COMPLETE("RoundsComplete"),
    @XmlEnumValue("EndOfMission")
    END_OF_MISSION("EndOfMission"),
    @XmlEnumValue("CannotComply")
    CANNOT_COMPLY("CannotComply"),
    @XmlEnumValue("SuspendedTemporarily")
    SUSPENDED_TEMPORARILY("SuspendedTemporarily"),
    @XmlEnumValue("ReadyToResume")
    READY_TO_RESUME("ReadyToResume");
    /**
     * Holds the exact XML spelling, which can differ from the constant name, as in READY_FFE and
     * "ReadyFfe".
     */
    private final String value;

    GunFireMissionState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "init" is not found. Any unmatched string, null
     * included, ends in an IllegalArgumentException.
     */
    public static GunFireMissionState fromValue(String v) {
        for (GunFireMissionState c: GunFireMissionState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
