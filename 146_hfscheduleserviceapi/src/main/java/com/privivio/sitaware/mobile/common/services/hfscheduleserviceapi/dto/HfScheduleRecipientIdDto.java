/*
 * Identifies a schedule recipient by socket name and call sign, with value-based equality, hashing
 * and text output over both fields.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * Recipient Id object for JSON serialisation.
 */
public class HfScheduleRecipientIdDto implements Serializable{

    private String socketName;
    private String callSign;

    public String getSocketName() {
        return socketName;
    }

    /**
     * Unlike the setters on the other schedule objects, these return void, so they cannot be
     * chained.
     */
    public void setSocketName(String socketName) {
        this.socketName = socketName;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HfScheduleRecipientIdDto that = (HfScheduleRecipientIdDto) o;
        // Both fields must match, so two recipients with the same call sign on different sockets
        // are not equal.
        return Objects.equals(socketName, that.socketName) && Objects.equals(callSign, that.callSign);
    }

    @Override
    public int hashCode() {
        return Objects.hash(socketName, callSign);
    }

    @Override
    public String toString() {
        return "HfRecipientIdDto{" +
                "socketName='" + socketName + '\'' +
                ", callSign='" + callSign + '\'' +
                '}';
    }
}
