/*
 * Pairs a pending command with the time it timed out; unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LastTimedOutPendingCommand implements Serializable {

    private PendingCommand pendingCommand;
    /**
     * Boxed Long, so it may be null, for example after the no-argument constructor.
     */
    private Long timeoutTime;

    public LastTimedOutPendingCommand(PendingCommand pendingCommand, Long timeoutTime) {
        this.pendingCommand = pendingCommand;
        this.timeoutTime = timeoutTime;
    }

    public LastTimedOutPendingCommand() {
    }

    public PendingCommand getPendingCommand() {
        return pendingCommand;
    }

    public void setPendingCommand(PendingCommand pendingCommand) {
        this.pendingCommand = pendingCommand;
    }

    public Long getTimeoutTime() {
        return timeoutTime;
    }

    public void setTimeoutTime(Long timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LastTimedOutPendingCommand that = (LastTimedOutPendingCommand) o;
        // Objects.equals and Objects.hash accept null fields, so two instances built with the
        // no-argument constructor are equal and hash alike.
        return Objects.equals(pendingCommand, that.pendingCommand) &&
                Objects.equals(timeoutTime, that.timeoutTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pendingCommand, timeoutTime);
    }
}
