/*
 * Lists echelon sizes, each tied to a fixed text label. The label maps to and from the constant
 * through value() and fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum EchelonSize {
    
    TEAM("Team"),
    SQUAD("Squad"),
    SECTION("Section"),
    PLATOON("Platoon"),
    COMPANY("Company"),
    BATTALION("Battalion"),
    REGIMENT("Regiment"),
    BRIGADE("Brigade"),
    DIVISION("Division"),
    CORPS("Corps"),
    ARMY("Army"),
    ARMY_GROUP("ArmyGroup"),
    REGION("Region");

    private final String value;

    private EchelonSize(String v) {
        this.value = v;
    }

    public String value() {
        return this.value;
    }
    
    /**
     * Linear, case-sensitive match on the label, not the constant name. "ArmyGroup" gives
     * ARMY_GROUP, while "ARMY_GROUP", "army" or null end the loop and throw
     * IllegalArgumentException.
     */
    public static EchelonSize fromValue(String v) {
        for (EchelonSize c : EchelonSize.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
    
}
