/*
 * Envelope pairing a polymorphic id, a timestamp and a polymorphic payload. Jackson picks the
 * concrete id and payload classes from the discriminator properties declared on FireDcsObjectIdDto
 * and FireDcsObjectPayloadDto. Equality delegates to each part's own equals.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * REST model of FireDcsObject.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FireDcsObject")
public class FireDcsObjectDto {

    private FireDcsObjectIdDto id;

    /**
     * OffsetDateTime equality checks both local time and offset, so 12:00Z and 13:00+01:00, which
     * are the same instant, make two otherwise identical objects unequal.
     */
    private OffsetDateTime timestamp;

    private FireDcsObjectPayloadDto payload;

    @JsonProperty("id")
    public FireDcsObjectIdDto getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(FireDcsObjectIdDto id) {
        this.id = id;
    }

    @JsonProperty("timestamp")
    public OffsetDateTime getTimestamp() {
        return timestamp;
    }

    @JsonProperty("timestamp")
    public void setTimestamp(OffsetDateTime timestamp) {
        this.timestamp = timestamp;
    }

    @JsonProperty("payload")
    public FireDcsObjectPayloadDto getPayload() {
        return payload;
    }

    @JsonProperty("payload")
    public void setPayload(FireDcsObjectPayloadDto payload) {
        this.payload = payload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FireDcsObjectDto other = (FireDcsObjectDto) o;
        // Each part compares through its runtime class's equals, so ids or payloads of different
        // subtypes never match.
        return Objects.equals(this.id, other.id) &&
                Objects.equals(this.timestamp, other.timestamp) &&
                Objects.equals(this.payload, other.payload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, timestamp, payload);
    }

}
