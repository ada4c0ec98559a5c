/*
 * Describes the RestrictedWhenReady method of control as a JSON object bound by Jackson, holding a
 * duration and a fromTime value and extending MethodOfControlDto. Unknown JSON properties are
 * ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of RestrictedWhenReady.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("RestrictedWhenReady")
public class RestrictedWhenReadyDto extends MethodOfControlDto {

    /**
     * Boxed, so an absent duration is null, whereas fromTime is a primitive and defaults to 0 when
     * the JSON leaves it out.
     */
    private Long duration;

    private long fromTime;

    @JsonProperty("duration")
    public Long getDuration() {
        return duration;
    }

    @JsonProperty("duration")
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @JsonProperty("fromTime")
    public long getFromTime() {
        return fromTime;
    }

    @JsonProperty("fromTime")
    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RestrictedWhenReadyDto other = (RestrictedWhenReadyDto) o;
        return Objects.equals(this.duration, other.duration) &&
                Objects.equals(this.fromTime, other.fromTime) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes fromTime. Equal objects hash alike because equals compares the same
        // fields and the parent.
        return Objects.hash(duration, fromTime, super.hashCode());
    }

}
