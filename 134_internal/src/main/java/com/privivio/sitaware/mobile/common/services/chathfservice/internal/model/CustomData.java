/*
 * Mutable holder of the HF transmission details that are stored in an HF chat message's JSON
 * custom data. It has one getter and one setter per field and no logic of its own, so every field
 * stays null until it is set.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.model;

import com.privivio.sitaware.mobile.common.services.chat.api.model.DataSelectionDto;
import com.privivio.sitaware.tactical.comms.service.ccm.message.ActiveTransmissionStats;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

/**
 * The HF transmission details that an HF chat message carries as its JSON custom data.
 */
public class CustomData {

    /**
     * The state of the transmission this message belongs to; null when it was never set.
     */
    private TransmissionState transmissionState;
    private ActiveTransmissionStats activeTransmissionStats;
    private DataSelectionDto dataSelection;
    /**
     * Boxed Long, so it stays null when not set instead of reading as 0 as a primitive would.
     */
    private Long parentTransmissionId;
    /**
     * Boxed like parentTransmissionId; null means the size was never set, so a reader must check
     * it before unboxing.
     */
    private Integer dataSelectionSize;

    public TransmissionState getTransmissionState() {
        return transmissionState;
    }

    public void setTransmissionState(TransmissionState transmissionState) {
        this.transmissionState = transmissionState;
    }

    public ActiveTransmissionStats getActiveTransmissionStats() {
        return activeTransmissionStats;
    }

    public void setActiveTransmissionStats(ActiveTransmissionStats activeTransmissionStats) {
        this.activeTransmissionStats = activeTransmissionStats;
    }

    public DataSelectionDto getDataSelection() {
        return dataSelection;
    }

    public void setDataSelection(DataSelectionDto dataSelection) {
        this.dataSelection = dataSelection;
    }

    public Long getParentTransmissionId() {
        return parentTransmissionId;
    }

    public void setParentTransmissionId(Long parentTransmissionId) {
        this.parentTransmissionId = parentTransmissionId;
    }

    public Integer getDataSelectionSize() {
        return dataSelectionSize;
    }

    public void setDataSelectionSize(Integer dataSelectionSize) {
        this.dataSelectionSize = dataSelectionSize;
    }
}
