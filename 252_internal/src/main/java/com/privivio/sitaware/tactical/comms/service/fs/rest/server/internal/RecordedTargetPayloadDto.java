/*
 * Wraps a recorded target as a fire payload. It pairs the target with a separate content UUID, and
 * Jackson binds both through annotated accessors. Equality and hashing are built from these two
 * fields only.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of RecordedTargetPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("RecordedTargetPayload")
public class RecordedTargetPayloadDto extends FireDcsObjectPayloadDto {

    /**
     * A separate UUID from the one inside recordedTarget; equality compares the two independently.
     */
    private UUID contentId;

    private RecordedTargetDto recordedTarget;

    @JsonProperty("contentId")
    public UUID getContentId() {
        return contentId;
    }

    @JsonProperty("contentId")
    public void setContentId(UUID contentId) {
        this.contentId = contentId;
    }

    @JsonProperty("recordedTarget")
    public RecordedTargetDto getRecordedTarget() {
        return recordedTarget;
    }

    @JsonProperty("recordedTarget")
    public void setRecordedTarget(RecordedTargetDto recordedTarget) {
        this.recordedTarget = recordedTarget;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check keeps subclass instances from comparing equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecordedTargetPayloadDto other = (RecordedTargetPayloadDto) o;
        // Only contentId and recordedTarget decide equality, with the nested target compared by
        // its own equals. Inherited payload fields are not consulted.
        return Objects.equals(this.contentId, other.contentId) &&
                Objects.equals(this.recordedTarget, other.recordedTarget);
    }

    /**
     * Hashes the same two fields equals uses, so equal payloads share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(contentId, recordedTarget);
    }

}
