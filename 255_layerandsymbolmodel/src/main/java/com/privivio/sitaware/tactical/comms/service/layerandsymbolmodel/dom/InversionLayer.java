/*
 * Binds the four strings of the InversionLayer schema enumeration to constants; value returns a
 * constant's XML text and fromValue looks a constant up by that text.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InversionLayer.</p>
 */
@XmlType(name = "InversionLayer", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum InversionLayer {

    @XmlEnumValue("Null")
    NULL("Null"),
    @XmlEnumValue("LowerThan800Metres")
    LOWER_THAN_800_METRES("LowerThan800Metres"),
    @XmlEnumValue("LowerThan400Metres")
    LOWER_THAN_400_METRES("LowerThan400Metres"),
    @XmlEnumValue("LowerThan200Metres")
    LOWER_THAN_200_METRES("LowerThan200Metres");
    private final String value;

    InversionLayer(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive search: fromValue("LowerThan400Metres") yields LOWER_THAN_400_METRES,
     * and an unknown or null string throws IllegalArgumentException.
     */
    public static InversionLayer fromValue(String v) {
        for (InversionLayer c: InversionLayer.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
