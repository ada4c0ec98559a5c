package com.privivio.sitaware.tactical.comms.service.ccm;

import java.util.Objects;

/**
 * Identifies a CCM recipient: a call sign reached through a named CCM socket.
 */
public class RecipientId {

    private String socketName;
    private String callSign;

    public RecipientId() {
    }

    public RecipientId(String socketName, String callSign) {
        this.socketName = socketName;
        this.callSign = callSign;
    }

    public String getSocketName() {
        return socketName;
    }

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
        RecipientId that = (RecipientId) o;
        return Objects.equals(socketName, that.socketName) && Objects.equals(callSign, that.callSign);
    }

    @Override
    public int hashCode() {
        return Objects.hash(socketName, callSign);
    }

    /**
     * @return "callSign@socketName", the form in which recipients are configured, e.g. as relay
     * receivers of hot buttons
     */
    @Override
    public String toString() {
        return callSign + "@" + socketName;
    }
}
