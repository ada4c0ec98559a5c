/*
 * Lists the security status values permitted by an XML schema type, each tied to its XML literal.
 * fromValue converts a raw string back into a constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SecurityStatus.
 * 
 */
@XmlType(name = "SecurityStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum SecurityStatus {

    @XmlEnumValue("Secured") SECURED("Secured"),
    @XmlEnumValue("NotKnown") NOT_KNOWN("NotKnown"),
    @XmlEnumValue("Guarded") GUARDED("Guarded"),
    @XmlEnumValue("None") NONE("None"),
    @XmlEnumValue("NotSpecified") NOT_SPECIFIED("NotSpecified");
    private final String value;

    SecurityStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares exact, case-sensitive literals, so "NotKnown" gives NOT_KNOWN while "NOT_KNOWN" or
     * null throws.
     */
    public static SecurityStatus fromValue(String v) {
        for (SecurityStatus c: SecurityStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
