/*
 * Enumerates the four allowed temperature gradient values, each mapped to the exact string JAXB
 * writes in XML, with fromValue turning such a string back into a constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TemperatureGradient.
 * 
 */
@XmlType(name = "TemperatureGradient", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum TemperatureGradient {

    /**
     * Characteristic not known
     * 
     */
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),

    @XmlEnumValue("Neutral")
    NEUTRAL("Neutral"),

    @XmlEnumValue("Stable")
    STABLE("Stable"),

    @XmlEnumValue("Unstable")
    UNSTABLE("Unstable");
    /**
     * The XML text for the constant, identical to the string in its XmlEnumValue annotation.
     */
    private final String value;

    TemperatureGradient(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order for an exact, case-sensitive match;
     * fromValue("Stable") returns STABLE, while "stable" matches nothing.
     */
    public static TemperatureGradient fromValue(String v) {
        for (TemperatureGradient c: TemperatureGradient.values()) {
            // Calling equals on the stored value means a null argument matches nothing instead of
            // throwing a NullPointerException here.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown or null input ends here, with the rejected string as the exception message.
        throw new IllegalArgumentException(v);
    }

}
