package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The quoted strings are the XML wire values, and renaming one breaks compatibility with existing
 * documents.
 */
@XmlType(name = "GunState", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum GunState {


    /**
     * Ready to fire.
     * 
     */
    @XmlEnumValue("Ready")
    READY("Ready"),

    /**
     * The guns are hiding.
     * 
     */
    @XmlEnumValue("Hiding")
    HIDING("Hiding"),

    /**
     * The guns are moving.
     * 
     */
    @XmlEnumValue("Moving")
    MOVING("Moving"),

    /**
     * The guns are resupplying.
     * 
     */
    @XmlEnumValue("Resupplying")
    RESUPPLYING("Resupplying"),

    /**
     * The guns are out of order.
     * 
     */
    @XmlEnumValue("OutOfOrder")
    OUT_OF_ORDER("OutOfOrder"),

    /**
     * The gun state has not been explicitly set.
     * 
     */
    @XmlEnumValue("NotExplicitlySet")
    NOT_EXPLICITLY_SET("NotExplicitlySet");
    private final String value;

    GunState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively over all constants. Null or unknown text throws
     * IllegalArgumentException rather than mapping to NOT_EXPLICITLY_SET.
     */
    public static GunState fromValue(String v) {
        for (GunState c: GunState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
