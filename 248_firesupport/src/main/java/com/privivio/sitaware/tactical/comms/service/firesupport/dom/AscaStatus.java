/*
 * Two-value JAXB-bound enum, Sent or Received, with conversion both ways between each constant and
 * its XML string.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AscaStatus", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum AscaStatus {

    @XmlEnumValue("Sent")
    SENT("Sent"),
    @XmlEnumValue("Received")
    RECEIVED("Received");
    private final String value;

    AscaStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; "sent" or null throws IllegalArgumentException.
     */
    public static AscaStatus fromValue(String v) {
        for (AscaStatus c: AscaStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
