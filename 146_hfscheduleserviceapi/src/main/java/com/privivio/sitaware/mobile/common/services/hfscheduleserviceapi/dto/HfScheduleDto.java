/*
 * Carries one schedule between client and service: an identifying UUID, the recipient, the data
 * selection to send, the next run time, the termination rule, and a delay interval with its unit.
 * Setters return this, so a schedule can be built in one chained expression. The equals, hashCode
 * and toString methods cover all seven fields, and the recipient and termination are compared
 * through their own equals.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto;

import com.privivio.sitaware.mobile.common.services.chat.api.model.DataSelectionDto;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Schedule data object for JSON serialisation.
 */

public class HfScheduleDto implements Serializable {

    /** UUID identifying the schedule */
    private UUID schedulesId;

    /**
     * The recipient is identified by socket name and call sign together.
     */
    private HfScheduleRecipientIdDto recipient;

    private DataSelectionDto dataSelection;

    /**
     * A boxed Long, so it can be null when no time has been set.
     */
    private Long nextScheduledTime;

    private HFScheduleTerminationDto scheduleTermination;

    /**
     * A bare count read together with delayIntervalUnit, and neither is checked against the other
     * here.
     */
    private Integer delayInterval;

    private String delayIntervalUnit;

    public UUID getSchedulesId() {
        return schedulesId;
    }

    public HfScheduleDto setSchedulesId(UUID schedulesId) {
        this.schedulesId = schedulesId;
        return this;
    }

    public HfScheduleRecipientIdDto getRecipient() {
        return recipient;
    }

    public HfScheduleDto setRecipient(HfScheduleRecipientIdDto recipient) {
        this.recipient = recipient;
        return this;
    }

    public DataSelectionDto getDataSelection() {
        return dataSelection;
    }

    public HfScheduleDto setDataSelection(DataSelectionDto dataSelection) {
        this.dataSelection = dataSelection;
        return this;
    }

    public Long getNextScheduledTime() {
        return nextScheduledTime;
    }

    public HfScheduleDto setNextScheduledTime(Long nextScheduledTime) {
        this.nextScheduledTime = nextScheduledTime;
        return this;
    }

    public HFScheduleTerminationDto getScheduleTermination() {
        return scheduleTermination;
    }

    public HfScheduleDto setScheduleTermination(HFScheduleTerminationDto scheduleTermination) {
        this.scheduleTermination = scheduleTermination;
        return this;
    }

    public Integer getDelayInterval() {
        return delayInterval;
    }

    public HfScheduleDto setDelayInterval(Integer delayInterval) {
        this.delayInterval = delayInterval;
        return this;
    }

    public String getDelayIntervalUnit() {
        return delayIntervalUnit;
    }

    public HfScheduleDto setDelayIntervalUnit(String delayIntervalUnit) {
        this.delayIntervalUnit = delayIntervalUnit;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HfScheduleDto that = (HfScheduleDto) o;
        // Compares all seven fields with Objects.equals, so nulls on both sides match. A schedule
        // with no UUID yet can therefore equal another one without a UUID that has the same
        // content.
        return Objects.equals(schedulesId, that.schedulesId) && Objects.equals(recipient, that.recipient) && Objects.equals(dataSelection, that.dataSelection) && Objects.equals(nextScheduledTime, that.nextScheduledTime) && Objects.equals(scheduleTermination, that.scheduleTermination) && Objects.equals(delayInterval, that.delayInterval) && Objects.equals(delayIntervalUnit, that.delayIntervalUnit);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal schedules always produce equal
        // hash codes.
        return Objects.hash(schedulesId, recipient, dataSelection, nextScheduledTime, scheduleTermination, delayInterval, delayIntervalUnit);
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the recipient and termination appear
        // inline.
        return "HfScheduleDto{" +
                "schedulesId=" + schedulesId +
                ", recipient=" + recipient +
                ", dataSelection=" + dataSelection +
                ", nextScheduledTime=" + nextScheduledTime +
                ", scheduleTermination=" + scheduleTermination +
                ", delayInterval=" + delayInterval +
                ", delayIntervalUnit='" + delayIntervalUnit + '\'' +
                '}';
    }
}
