package com.privivio.sitaware.tactical.comms.service.ccm.message;

import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * This class represents a transmission message.
 */
@XmlSeeAlso({CcmChatMessage.class, CcmDataMessage.class, CcmAttachmentMessage.class})
@XmlRootElement(name = "Transmission")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Transmission {

    // transmissionId is the only field equals compares. It is 0 until set, so two unset
    // transmissions of the same subclass are equal. For this abstract type, JAXB can bind only the
    // subclasses listed in XmlSeeAlso, so a new subclass must be added there.
    private long transmissionId;
    private RecipientId senderOrReceiver;
    private Direction direction;
    private long transmissionTime;
    // receptionTime is boxed so it can stay null for outgoing transmissions. transmissionTime is
    // primitive and defaults to 0.
    private Long receptionTime;
    private ActiveTransmissionStats activeTransmissionStats;
    private TransmissionState state;
    // This is the expected total in bytes. As an int it cannot exceed Integer.MAX_VALUE.
    private int finalTotalSize;

    /**
     * Default constructor.
     */
    public Transmission() {
    }

    /**
     * Constructor of this class.
     *
     * @param senderOrReceiver the recipient or sender of this message
     * @param type the type of this message
     * @param transmissionTime the time at which this message was received or transmission was
     * started
     */
    public Transmission(RecipientId senderOrReceiver, Direction type, long transmissionTime) {
        // This constructor leaves transmissionId at 0 and leaves receptionTime, stats and state
        // null.
        this.senderOrReceiver = senderOrReceiver;
        this.direction = type;
        this.transmissionTime = transmissionTime;
    }

    // JAXB writes these constant names into the XML, so renaming one changes the serialized form.
    public enum Direction {
        INGOING, OUTGOING
    }

    /**
     * Gets the expected total size of this transmission in bytes.
     *
     * @return the expected total size of this transmission in bytes
     */
    public int getFinalTotalSize() {
        return finalTotalSize;
    }

    /**
     * Sets the expected total size of this transmission in bytes.
     *
     * @param finalTotalSize the expected total size of this transmission in bytes
     */
    public void setFinalTotalSize(int finalTotalSize) {
        this.finalTotalSize = finalTotalSize;
    }

    /**
     * Gets the transmission state of this transmission.
     *
     * @return the transmission state of this transmission
     */
    public TransmissionState getState() {
        return state;
    }

    /**
     * Sets the transmission state of this transmission.
     *
     * @param state the transmission state of this transmission
     */
    public void setState(TransmissionState state) {
        this.state = state;
    }

    /**
     * Gets the unique identifier of this transmission.
     *
     * @return the transmission id of this transmission
     */
    public long getTransmissionId() {
        return transmissionId;
    }

    /**
     * Sets the transmissionId of this transmission.
     *
     * @param transmissionId the transmissionId
     */
    public void setTransmissionId(long transmissionId) {
        this.transmissionId = transmissionId;
    }

    /**
     * Gets the direction (INGOING/OUTGOING) of this transmission.
     *
     * @return the direction of this transmission
     */
    public Direction getDirection() {
        return direction;
    }

    /**
     * Sets the direction (INGOING/OUTGOING) of this transmission.
     *
     * @param type the new direction
     */
    public void setDirection(Direction type) {
        this.direction = type;
    }

    /**
     * Gets the transmission time or creation time of this transmission. For INGOING transmissions
     * this is the time of the start of reception, while for OUTGOING messages this is the time of
     * start of transmission.
     *
     * @return the transmission time or creation time of this transmission
     */
    public long getTransmissionTime() {
        return transmissionTime;
    }

    /**
     * Sets the transmission time or creation time of this transmission. For INGOING transmissions
     * this is the time of the start of reception, while for OUTGOING messages this is the time of
     * start of transmission.
     *
     * @param creationTime the transmission time or creation time of this transmission
     */
    public void setTransmissionTime(long creationTime) {
        this.transmissionTime = creationTime;
    }

    /**
     * Gets the time of reception of this transmission. This time will be null if this transmission
     * is an OUTGOING transmission.
     *
     * @return the time of reception or null if ths is an outgoing transmission
     */
    public Long getReceptionTime() {
        return receptionTime;
    }

    /**
     * Sets the time of reception of this transmission if this transmission is a receiving
     * transmission. If this transmission is an OUTGOING transmission the reception time is not set.
     *
     * @param receptionTime the time of reception of this transmission
     */
    public void setReceptionTime(Long receptionTime) {
        this.receptionTime = receptionTime;
    }

    /**
     * Gets an object containing stats information about this transmission.
     *
     * @return an object containing stats information about this transmission
     */
    public ActiveTransmissionStats getActiveTransmissionStats() {
        return activeTransmissionStats;
    }

    /**
     * Sets an object containing stats information about this transmission.
     *
     * @param activeTransmissionStats an object containing stats information about this
     * transmission
     */
    public void setActiveTransmissionStats(ActiveTransmissionStats activeTransmissionStats) {
        this.activeTransmissionStats = activeTransmissionStats;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass means a chat, data and attachment transmission sharing an id are
        // never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Transmission that = (Transmission) obj;
        // Direction, state, times and stats are all ignored, so two snapshots of one transmission
        // at different stages compare equal.
        return transmissionId == that.transmissionId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(transmissionId);
    }

    /**
     * Gets the RecipientId of the recipient or sender.
     *
     * @return the RecipientId of the recipient or sender
     */
    public RecipientId getSenderOrReceiver() {
        return senderOrReceiver;
    }

    /**
     * Sets the RecipientId of the recipient or sender.
     *
     * @param senderOrReceiver the RecipientId of the recipient or sender
     */
    public void setSenderOrReceiver(RecipientId senderOrReceiver) {
        this.senderOrReceiver = senderOrReceiver;
    }

    @Override
    public String toString() {
        return "Transmission{" + "transmissionId=" + transmissionId + ", senderOrReceiver=" + senderOrReceiver + ", direction=" + direction + ", transmissionTime=" + transmissionTime + ", receptionTime=" + receptionTime + ", activeTransmissionStats=" + activeTransmissionStats + ", state=" + state + ", finalTotalSize=" + finalTotalSize + '}';
    }
}
