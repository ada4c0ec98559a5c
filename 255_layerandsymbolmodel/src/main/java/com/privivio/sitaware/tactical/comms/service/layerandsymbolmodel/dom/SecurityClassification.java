/*
 * Fixes the security classification levels allowed by an XML schema type and maps each constant to
 * its exact XML literal. JAXB uses the annotations when reading and writing XML, and fromValue
 * turns a raw string into a constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SecurityClassification.
 * 
 */
@XmlType(name = "SecurityClassification", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum SecurityClassification {

    /**
     * The constant NULL is an ordinary value whose literal is the word Null, not a Java null, so
     * an element carrying it unmarshals to a real constant.
     */
    @XmlEnumValue("Null") NULL("Null"),
    @XmlEnumValue("Unmarked") UNMARKED("Unmarked"),
    @XmlEnumValue("Unclassified") UNCLASSIFIED("Unclassified"),
    @XmlEnumValue("Restricted") RESTRICTED("Restricted"),
    @XmlEnumValue("Confidential") CONFIDENTIAL("Confidential"),
    @XmlEnumValue("Secret") SECRET("Secret"),
    @XmlEnumValue("TopSecret") TOP_SECRET("TopSecret");
    private final String value;

    SecurityClassification(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order and compares literals case-sensitively, so "TopSecret"
     * gives TOP_SECRET, while "TOP_SECRET" or a null argument matches nothing and throws.
     */
    public static SecurityClassification fromValue(String v) {
        for (SecurityClassification c: SecurityClassification.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
