/*
 * Binds the six strings of the Interpretation schema enumeration to constants; value and fromValue
 * convert between a constant and its XML text.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Interpretation.</p>
 */
@XmlType(name = "Interpretation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum Interpretation {

    /**
     * NULL is an ordinary constant for the text "Null", not Java null; fromValue("Null") returns
     * it.
     */
    @XmlEnumValue("Null")
    NULL("Null"),
    @XmlEnumValue("AbsoluteMaximum")
    ABSOLUTE_MAXIMUM("AbsoluteMaximum"),
    @XmlEnumValue("AbsoluteMinimum")
    ABSOLUTE_MINIMUM("AbsoluteMinimum"),
    @XmlEnumValue("AverageMaximum")
    AVERAGE_MAXIMUM("AverageMaximum"),
    @XmlEnumValue("AverageMinimum")
    AVERAGE_MINIMUM("AverageMinimum"),
    @XmlEnumValue("Nominal")
    NOMINAL("Nominal");
    private final String value;

    Interpretation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over all constants; a null or unlisted argument throws
     * IllegalArgumentException.
     */
    public static Interpretation fromValue(String v) {
        for (Interpretation c: Interpretation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
