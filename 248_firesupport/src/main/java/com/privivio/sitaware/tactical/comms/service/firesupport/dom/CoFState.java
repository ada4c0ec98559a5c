package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Denotes if the CoF has been approved by the responsible gun (or
 * gun chain of command, if gun/gun unit).
 * 
 */
@XmlType(name = "CoFState", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum CoFState {

    /**
     * State of the CoF while waiting for response from responsible gun.
     * 
     */
    @XmlEnumValue("ApprovalInProgress")
    APPROVAL_IN_PROGRESS("ApprovalInProgress"),

    /**
     * Set when the responsible gun refuse to approve the CoF Completely.
     * 
     */
    @XmlEnumValue("NotApproved")
    NOT_APPROVED("NotApproved"),

    /**
     * State of the CoF when the responsible gun (or gun chain of command, if gun/gun unit).
     * Approves the CoF Completely.
     * 
     */
    @XmlEnumValue("Approved")
    APPROVED("Approved"),

    /**
     * State of the CoF when the responsible gun (or gun chain of command, if gun/gun unit).
     * Approves the CoF Partially.
     * 
     */
    @XmlEnumValue("PreparationApproved")
    PREPARATION_APPROVED("PreparationApproved");
    private final String value;

    CoFState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive match on the XML token. Unknown text throws IllegalArgumentException
     * carrying the input. A null argument matches nothing and also reaches the throw.
     */
    public static CoFState fromValue(String v) {
        for (CoFState c : CoFState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
