/*
 * Lists four states with their JSON strings; getValue supplies the string on output, and fromValue
 * maps an incoming string back to a constant.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * REST model of CoFState; each constant carries its wire value.
 */
public enum CoFStateDto {

    APPROVAL_IN_PROGRESS("ApprovalInProgress"),

    NOT_APPROVED("NotApproved"),

    APPROVED("Approved"),

    PREPARATION_APPROVED("PreparationApproved");

    private final String value;

    CoFStateDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @JsonCreator
    public static CoFStateDto fromValue(String value) {
        // For "Approved" the loop passes APPROVAL_IN_PROGRESS and NOT_APPROVED and returns
        // APPROVED on the third check; "approved" matches nothing and throws below.
        for (CoFStateDto b : CoFStateDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}
