package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for FuzeMode.
 */
@XmlType(name = "FuzeMode", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum FuzeMode {

    /**
     * Proximity fuze
     */
    PROX,
    /**
     * Time fuze
     */
    TIME,
    /**
     * Point Detonation fuze
     */
    PDET,
    /**
     * Delay fuze
     */
    DLAY,
    /**
     * Low proximity fuze
     */
    PRXL,
    /**
     * High proximity fuze
     */
    PRXH,
    /**
     * Undefined fuze
     */
    UNDEFINED;

    /**
     * Returns the constant's name. No constant carries its own XML value, so the name is also the
     * XML literal.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf throws for an unknown name and for null. Nothing falls back to UNDEFINED.
     */
    public static FuzeMode fromValue(String v) {
        return valueOf(v);
    }

}
