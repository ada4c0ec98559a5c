/*
 * Maps the XML strings PNG8, PNG24 and PNG32 to enum constants whose Java names differ from them,
 * so each constant stores its XML text for value() and fromValue().
 */
package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FormatTypes.
 */
@XmlType(name = "FormatTypes", namespace = "http://schemas.privivio.com/2011/products/clipnship")
@XmlEnum
public enum FormatTypes {

    @XmlEnumValue("PNG8")
    PNG_8("PNG8"),

    @XmlEnumValue("PNG24")
    PNG_24("PNG24"),

    @XmlEnumValue("PNG32")
    PNG_32("PNG32");
    private final String value;

    FormatTypes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static FormatTypes fromValue(String v) {
        for (FormatTypes c: FormatTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "png8" or null ends here with
        // IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
