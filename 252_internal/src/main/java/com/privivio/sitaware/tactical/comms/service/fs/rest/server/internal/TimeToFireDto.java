/*
 * Describes the TimeToFire method of control as a JSON object bound by Jackson, holding one long
 * timeToFire value on top of MethodOfControlDto. Unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of TimeToFire.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("TimeToFire")
public class TimeToFireDto extends MethodOfControlDto {

    /**
     * Primitive, so it defaults to 0 when the JSON omits it and can never be null.
     */
    private long timeToFire;

    @JsonProperty("timeToFire")
    public long getTimeToFire() {
        return timeToFire;
    }

    @JsonProperty("timeToFire")
    public void setTimeToFire(long timeToFire) {
        this.timeToFire = timeToFire;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            // The getClass comparison keeps a TimeToFireDto from equalling a TimeOnTargetDto even
            // when both longs and the parent fields match.
            return false;
        }
        TimeToFireDto other = (TimeToFireDto) o;
        return Objects.equals(this.timeToFire, other.timeToFire) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeToFire, super.hashCode());
    }

}
