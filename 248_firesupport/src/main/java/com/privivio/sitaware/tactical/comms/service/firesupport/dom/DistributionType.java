/*
 * Binds three distribution types to their XML strings for JAXB; value() and fromValue convert in
 * each direction.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Distribution type of the CoF.
 * 
 */
@XmlType(name = "DistributionType", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum DistributionType {

    @XmlEnumValue("SinglePoint")
    SINGLE_POINT("SinglePoint"),
    @XmlEnumValue("ClosedSheaf")
    CLOSED_SHEAF("ClosedSheaf"),
    @XmlEnumValue("Open")
    OPEN("Open");

    private final String value;

    DistributionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * fromValue("ClosedSheaf") returns CLOSED_SHEAF; a near miss such as "Closedsheaf", or null,
     * matches nothing and throws IllegalArgumentException.
     */
    public static DistributionType fromValue(String v) {
        for (DistributionType c : DistributionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
