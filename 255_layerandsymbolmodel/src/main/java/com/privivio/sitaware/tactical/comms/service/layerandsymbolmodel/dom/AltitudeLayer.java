/*
 * Enumerates sixteen altitude layer values for XML binding; each constant holds its schema string
 * for value() and fromValue.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AltitudeLayer", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum AltitudeLayer {

    /**
     * NULL is an ordinary constant whose XML string is "Null". It is not Java null, and
     * fromValue(null) throws rather than returning it.
     */
    @XmlEnumValue("Null")
    NULL("Null"),
    /**
     * Constant names add an underscore before the digits, so M_2000 carries the string "M2000".
     */
    @XmlEnumValue("M2000")
    M_2000("M2000"),
    @XmlEnumValue("M4000")
    M_4000("M4000"),
    @XmlEnumValue("M6000")
    M_6000("M6000"),
    @XmlEnumValue("M8000")
    M_8000("M8000"),
    @XmlEnumValue("M10000")
    M_10000("M10000"),
    @XmlEnumValue("M12000")
    M_12000("M12000"),
    @XmlEnumValue("M14000")
    M_14000("M14000"),
    @XmlEnumValue("M16000")
    M_16000("M16000"),
    @XmlEnumValue("M18000")
    M_18000("M18000"),
    @XmlEnumValue("M20000")
    M_20000("M20000"),
    @XmlEnumValue("M22000")
    M_22000("M22000"),
    @XmlEnumValue("M24000")
    M_24000("M24000"),
    @XmlEnumValue("M26000")
    M_26000("M26000"),
    @XmlEnumValue("M28000")
    M_28000("M28000"),
    @XmlEnumValue("M30000")
    M_30000("M30000");
    private final String value;

    AltitudeLayer(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan in declaration order: "M10000" matches at the sixth constant, M_10000. Any
     * string not listed, including null, throws IllegalArgumentException.
     */
    public static AltitudeLayer fromValue(String v) {
        for (AltitudeLayer c : AltitudeLayer.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
