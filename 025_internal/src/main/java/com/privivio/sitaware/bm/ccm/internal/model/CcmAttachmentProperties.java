/*
 * Tracks one attachment's transmission as JavaFX properties so views can bind to its state and
 * progress, while the id and direction are plain fields. State starts Queued and both progress
 * values start at -1 until updated.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;

public class CcmAttachmentProperties {
    /**
     * Zero until setTransmissionId is called.
     */
    private long transmissionId;
    private Transmission.Direction direction;
    /**
     * Starts Queued until a state is set.
     */
    private ObjectProperty<TransmissionState> transmissionState = new SimpleObjectProperty<>(TransmissionState.Queued);
    /**
     * Starts at -1, below any real percentage, until a value is set through its property.
     */
    private DoubleProperty downloadPercentCompleted = new SimpleDoubleProperty(-1);
    private DoubleProperty downloadPercentSent = new SimpleDoubleProperty(-1);

    public long getTransmissionId() {
        return transmissionId;
    }

    public void setTransmissionId(long transmissionId) {
        this.transmissionId = transmissionId;
    }

    public Transmission.Direction getDirection() {
        return direction;
    }

    public void setDirection(Transmission.Direction direction) {
        this.direction = direction;
    }

    public TransmissionState getTransmissionState() {
        return transmissionState.get();
    }

    public ObjectProperty<TransmissionState> transmissionStateProperty() {
        return transmissionState;
    }

    public void setTransmissionState(TransmissionState transmissionState) {
        this.transmissionState.set(transmissionState);
    }

    public double getDownloadPercentCompleted() {
        return downloadPercentCompleted.get();
    }

    /**
     * The property is the only way to change this value; there is no plain setter.
     */
    public DoubleProperty downloadPercentCompletedProperty() {
        return downloadPercentCompleted;
    }

    public double getDownloadPercentSent() {
        return downloadPercentSent.get();
    }

    /**
     * As with downloadPercentCompleted, values are set through this property.
     */
    public DoubleProperty downloadPercentSentProperty() {
        return downloadPercentSent;
    }
}
