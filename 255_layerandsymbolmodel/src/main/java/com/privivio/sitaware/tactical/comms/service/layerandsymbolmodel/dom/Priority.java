/*
 * Maps the three Priority schema strings to enum constants; fromValue matches them
 * case-sensitively and throws IllegalArgumentException for any other text, including null.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Priority.</p>
 */
@XmlType(name = "Priority", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum Priority {

    /**
     * Declared in the order Medium, Low, High, so ordinal and compareTo follow that order (MEDIUM
     * is 0, HIGH is 2), not rank by urgency.
     */
    @XmlEnumValue("Medium")
    MEDIUM("Medium"),
    @XmlEnumValue("Low")
    LOW("Low"),
    @XmlEnumValue("High")
    HIGH("High");
    private final String value;

    Priority(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static Priority fromValue(String v) {
        for (Priority c: Priority.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
