/*
 * Maps the two schema strings for a prepared fire mission's state to enum constants; value() gives
 * each constant's XML string and fromValue turns such a string back into its constant.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of status indications for a prepared fire mission.
 * 
 */
@XmlType(name = "PreparedStates", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum PreparedStates {

    @XmlEnumValue("Planned")
    PLANNED("Planned"),
    @XmlEnumValue("Priority")
    PRIORITY("Priority");
    private final String value;

    PreparedStates(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "planned" or null finds no constant and falls
     * through to the IllegalArgumentException.
     */
    public static PreparedStates fromValue(String v) {
        for (PreparedStates c: PreparedStates.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
