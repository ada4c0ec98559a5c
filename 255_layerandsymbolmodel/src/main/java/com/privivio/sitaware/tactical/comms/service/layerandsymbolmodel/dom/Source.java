/*
 * Names the three source values allowed by an XML schema type and maps them to and from their XML
 * literals.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Source.
 * 
 */
@XmlType(name = "Source", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum Source {

    @XmlEnumValue("Null") NULL("Null"),
    @XmlEnumValue("Forecast") FORECAST("Forecast"),
    @XmlEnumValue("Observed") OBSERVED("Observed");
    private final String value;

    Source(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. A null argument or an unknown string throws rather
     * than returning null.
     */
    public static Source fromValue(String v) {
        for (Source c: Source.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
