/*
 * Result of HFClientService.getLastTransmissionInfo for one address and socket, holding three
 * values for the last receive, the last send and the last package received. Each is a nullable
 * Long, and the class is a mutable bean with a three-argument constructor, setters, and equals and
 * hashCode over all three.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import java.util.Objects;

/**
 * This class contains information about the last received and sent package.
 */
public class LastTransmissionData {

    private Long lastReceived;
    private Long lastSent;
    private Long lastPackageReceived;

    /**
     * No no-argument constructor is declared, so only this constructor creates instances, and any
     * of its values may be null.
     */
    public LastTransmissionData(Long lastReceived, Long lastSent, Long lastPackageReceived) {
        this.lastReceived = lastReceived;
        this.lastSent = lastSent;
        this.lastPackageReceived = lastPackageReceived;
    }

    public Long getLastReceived() {
        return lastReceived;
    }

    public void setLastReceived(Long lastReceived) {
        this.lastReceived = lastReceived;
    }

    public Long getLastSent() {
        return lastSent;
    }

    public void setLastSent(Long lastSent) {
        this.lastSent = lastSent;
    }

    public Long getLastPackageReceived() {
        return lastPackageReceived;
    }

    public void setLastPackageReceived(Long lastPackageReceived) {
        this.lastPackageReceived = lastPackageReceived;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LastTransmissionData that = (LastTransmissionData) o;
        // Objects.equals treats two nulls as equal, so two results with nothing recorded compare
        // equal.
        return Objects.equals(lastReceived, that.lastReceived) && Objects.equals(lastSent, that.lastSent) && Objects.equals(lastPackageReceived, that.lastPackageReceived);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lastReceived, lastSent, lastPackageReceived);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LastTransmissionData{");
        // Each value is wrapped in quotes, and a null value prints as 'null'.
        sb.append("lastReceived='").append(lastReceived).append('\'');
        sb.append(", lastSent='").append(lastSent).append('\'');
        sb.append(", lastPackageReceived='").append(lastPackageReceived).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
