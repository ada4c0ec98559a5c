/*
 * Lists five plan states, each tied to the exact string used in XML.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PlanState.</p>
 */
@XmlType(name = "PlanState", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum PlanState {

    @XmlEnumValue("Draft")
    DRAFT("Draft"),
    @XmlEnumValue("ApprovalInProgress")
    APPROVAL_IN_PROGRESS("ApprovalInProgress"),
    @XmlEnumValue("Approved")
    APPROVED("Approved"),
    @XmlEnumValue("Issued")
    ISSUED("Issued"),
    @XmlEnumValue("Cancelled")
    CANCELLED("Cancelled");
    private final String value;

    PlanState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches values() with a case-sensitive match: fromValue("Approved") returns APPROVED, but
     * "approved" or null throws IllegalArgumentException carrying the input.
     */
    public static PlanState fromValue(String v) {
        for (PlanState c: PlanState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
