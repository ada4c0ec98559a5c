/*
 * Maps each usage state to the exact string that stands for it in layer definition XML and back:
 * value() returns a constant's string, and fromValue finds the constant for a string.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UsageStatus.</p>
 */
@XmlType(name = "UsageStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum UsageStatus {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Activated")
    ACTIVATED("Activated"),
    @XmlEnumValue("Deactivated")
    DEACTIVATED("Deactivated"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown");
    private final String value;

    UsageStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over values(); "notknown" or null throws
     * IllegalArgumentException.
     */
    public static UsageStatus fromValue(String v) {
        for (UsageStatus c: UsageStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
