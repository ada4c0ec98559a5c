/*
 * Enumerates four plan states, each paired with the exact text JAXB reads and writes for it;
 * value() and fromValue convert between constant and text.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for State.</p>
 */
@XmlType(name = "State", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum State {

    @XmlEnumValue("Approved")
    APPROVED("Approved"),
    @XmlEnumValue("Cancelled")
    CANCELLED("Cancelled"),
    @XmlEnumValue("Editable")
    EDITABLE("Editable"),
    @XmlEnumValue("LockedForApproval")
    LOCKED_FOR_APPROVAL("LockedForApproval");
    private final String value;

    State(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order for an exact, case-sensitive match. For example,
     * "Editable" gives EDITABLE, while "editable" or null throws IllegalArgumentException carrying
     * the input.
     */
    public static State fromValue(String v) {
        for (State c: State.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
