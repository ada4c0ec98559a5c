/*
 * Maps the four message priority levels to the exact strings used in the messaging XML schema,
 * with fromValue reversing value().
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The priority of a message.
 * 
 */
@XmlType(name = "PriorityType", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
@XmlEnum
public enum PriorityType 
{
    @XmlEnumValue("Routine")
    ROUTINE("Routine"),
    @XmlEnumValue("Priority")
    PRIORITY("Priority"),
    @XmlEnumValue("Immediate")
    IMMEDIATE("Immediate"),
    @XmlEnumValue("Flash")
    FLASH("Flash");
    private final String value;

    private PriorityType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static PriorityType fromValue(String v) {
        for (PriorityType c: PriorityType.values()) {
            // Matching is exact and case-sensitive, so "flash" finds nothing, and a null argument
            // matches no constant.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown for null or any unlisted string, with that input as the message.
        throw new IllegalArgumentException(v);
    }

}
