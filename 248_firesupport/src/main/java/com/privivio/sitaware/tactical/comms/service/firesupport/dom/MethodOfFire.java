/*
 * Maps the two method-of-fire XML enumeration strings onto Java constants; value() and fromValue()
 * convert between a constant and its exact XML text.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MethodOfFire.
 * 
 */
@XmlType(name = "MethodOfFire", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum MethodOfFire {

    @XmlEnumValue("AdjustFire")
    ADJUST_FIRE("AdjustFire"),
    @XmlEnumValue("FireForEffect")
    FIRE_FOR_EFFECT("FireForEffect");
    private final String value;

    MethodOfFire(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive search over the constants: fromValue("FireForEffect") returns
     * FIRE_FOR_EFFECT, while "fireforeffect" or null throws IllegalArgumentException.
     */
    public static MethodOfFire fromValue(String v) {
        for (MethodOfFire c : MethodOfFire.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
