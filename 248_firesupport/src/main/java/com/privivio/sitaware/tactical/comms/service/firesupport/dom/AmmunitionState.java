/*
 * Maps ammunition state levels to the exact XML strings Good, Medium and Low, and converts back
 * with a case-sensitive lookup.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The current state of a given ammo.
 * 
 * 
 */
@XmlType(name = "AmmunitionState", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum AmmunitionState {

    @XmlEnumValue("Good")
    GOOD("Good"),
    @XmlEnumValue("Medium")
    MEDIUM("Medium"),
    @XmlEnumValue("Low")
    LOW("Low");

    private final String value;

    AmmunitionState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and matches the stored string exactly: fromValue("Low") gives LOW,
     * while "LOW" or null throws IllegalArgumentException.
     */
    public static AmmunitionState fromValue(String v) {
        for (AmmunitionState c: AmmunitionState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
