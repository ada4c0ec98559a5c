package com.privivio.sitaware.tactical.comms.service.ccm;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A station that CCM transmissions can be sent to, with its availability and radio status.
 * Recipients are equal when their ids are equal.
 */
@XmlSeeAlso(ConnectionOrientedRecipient.class)
public class Recipient {

    private RecipientId id;
    private boolean available;
    private Status status;
    private Long timeOfLastTransmissionSend;
    private Long timeOfLastTransmissionReceived;
    private Long timeOfLastDataReceived;

    public Recipient() {
    }

    public Recipient(RecipientId id, boolean available, Status status) {
        this.id = id;
        this.available = available;
        this.status = status;
    }

    public RecipientId getId() {
        return id;
    }

    public void setId(RecipientId id) {
        this.id = id;
    }

    public String getCallSign() {
        return id != null ? id.getCallSign() : null;
    }

    public String getCcmSocketName() {
        return id != null ? id.getSocketName() : null;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * @return the time, in milliseconds since the epoch, a transmission was last sent to the recipient, or null
     */
    public Long getTimeOfLastTransmissionSend() {
        return timeOfLastTransmissionSend;
    }

    public void setTimeOfLastTransmissionSend(Long timeOfLastTransmissionSend) {
        this.timeOfLastTransmissionSend = timeOfLastTransmissionSend;
    }

    public Long getTimeOfLastTransmissionReceived() {
        return timeOfLastTransmissionReceived;
    }

    public void setTimeOfLastTransmissionReceived(Long timeOfLastTransmissionReceived) {
        this.timeOfLastTransmissionReceived = timeOfLastTransmissionReceived;
    }

    public Long getTimeOfLastDataReceived() {
        return timeOfLastDataReceived;
    }

    public void setTimeOfLastDataReceived(Long timeOfLastDataReceived) {
        this.timeOfLastDataReceived = timeOfLastDataReceived;
    }

    /**
     * @return True if transmissions to the recipient need a connection to be set up first
     */
    public boolean isConnectionOriented() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Recipient)) {
            return false;
        }
        Recipient that = (Recipient) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Recipient{" + "id=" + id + ", available=" + available + '}';
    }
}
