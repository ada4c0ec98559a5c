/*
 * Maps the four XML strings for an airfield's main use category to Java constants and back:
 * value() gives the string, and fromValue gives the constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AirfieldTypeUseCategory", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum AirfieldTypeUseCategory {

    @XmlEnumValue("Limited")
    LIMITED("Limited"),
    @XmlEnumValue("Civil")
    CIVIL("Civil"),
    @XmlEnumValue("Military")
    MILITARY("Military"),
    @XmlEnumValue("Joint")
    JOINT("Joint");
    private final String value;

    AirfieldTypeUseCategory(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive scan in declaration order: fromValue("Civil") returns CIVIL, while "civil" or
     * null throws IllegalArgumentException carrying the input.
     */
    public static AirfieldTypeUseCategory fromValue(String v) {
        for (AirfieldTypeUseCategory c : AirfieldTypeUseCategory.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
