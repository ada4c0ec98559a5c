/*
 * Maps each of the four target shapes to the exact string the XML binding reads and writes, and
 * turns such a string back into its constant.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TargetShape: the shape of a target.
 */
@XmlType(name = "TargetShape", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum TargetShape {

    @XmlEnumValue("Circle")
    CIRCLE("Circle"),
    @XmlEnumValue("Line")
    LINE("Line"),
    @XmlEnumValue("Rectangle")
    RECTANGLE("Rectangle"),
    @XmlEnumValue("SinglePoint")
    SINGLE_POINT("SinglePoint");
    private final String value;

    TargetShape(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "circle" or a null string finds no constant and
     * ends in an IllegalArgumentException carrying that input.
     */
    public static TargetShape fromValue(String v) {
        for (TargetShape c: TargetShape.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
