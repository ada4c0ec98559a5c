/*
 * Lists the fuze type codes allowed in the fire-support schema. value returns the constant name,
 * and fromValue uses valueOf, so an unknown string throws IllegalArgumentException and null throws
 * NullPointerException.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for FuzeType.
 */
@XmlType(name = "FuzeType", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum FuzeType {

    /**
     * Point Detonation type
     */
    PD,
    /**
     * Proximity type
     */
    PR,
    MT,
    ET,
    MF,
    CP,
    CC,
    /**
     * Undefined type
     */
    UNDEFINED;

    public String value() {
        return name();
    }

    public static FuzeType fromValue(String v) {
        return valueOf(v);
    }

}
