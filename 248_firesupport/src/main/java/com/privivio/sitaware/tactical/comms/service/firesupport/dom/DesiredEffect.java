/*
 * Lists the five effects that may be requested on a target, each bound to its XML string, with
 * value() and fromValue converting in either direction.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Required effect on target
 * 
 */
@XmlType(name = "DesiredEffect", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum DesiredEffect {

    @XmlEnumValue("Suppress")
    SUPPRESS("Suppress"),
    @XmlEnumValue("Neutralize")
    NEUTRALIZE("Neutralize"),
    @XmlEnumValue("Destroy")
    DESTROY("Destroy"),
    @XmlEnumValue("Screen")
    SCREEN("Screen"),
    @XmlEnumValue("Illuminate")
    ILLUMINATE("Illuminate");

    private final String value;

    DesiredEffect(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order; "Screen" yields SCREEN, and any string without an
     * exact match, null included, throws IllegalArgumentException.
     */
    public static DesiredEffect fromValue(String v) {
        for (DesiredEffect c : DesiredEffect.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
