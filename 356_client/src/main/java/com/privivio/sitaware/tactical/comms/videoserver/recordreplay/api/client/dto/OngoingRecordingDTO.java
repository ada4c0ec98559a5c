/*
 * Immutable value pairing a feed identifier with an int recording status; the record replay
 * interface returns a list of these from its ongoing-status endpoint. Equality and hashing both
 * use the same two fields.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto;

import java.util.Objects;

/**
 * DTO for ongoing recording status
 */
public class OngoingRecordingDTO {

    private final String feedId;
    private final int status;

    /**
     * Constructor
     *
     * @param feedIdString unique feed identifier
     * @param status recording status
     */
    public OngoingRecordingDTO(String feedIdString, int status) {
        this.feedId = feedIdString;
        this.status = status;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        OngoingRecordingDTO that = (OngoingRecordingDTO) o;
        // Equal only when both status and feed id match; Objects.equals lets two null feed ids
        // count as equal.
        return status == that.status &&
                Objects.equals(feedId, that.feedId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(feedId, status);
    }
}
