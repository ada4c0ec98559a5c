/*
 * Describes the TimeOnTarget method of control as a JSON object bound by Jackson, holding a single
 * long timeOnTarget value, extending MethodOfControlDto and ignoring unknown JSON properties.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of TimeOnTarget.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("TimeOnTarget")
public class TimeOnTargetDto extends MethodOfControlDto {

    /**
     * Primitive, so a JSON body without timeOnTarget leaves it 0; this class does not set its
     * unit.
     */
    private long timeOnTarget;

    @JsonProperty("timeOnTarget")
    public long getTimeOnTarget() {
        return timeOnTarget;
    }

    @JsonProperty("timeOnTarget")
    public void setTimeOnTarget(long timeOnTarget) {
        this.timeOnTarget = timeOnTarget;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeOnTargetDto other = (TimeOnTargetDto) o;
        return Objects.equals(this.timeOnTarget, other.timeOnTarget) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Combines the boxed value with the parent's hash to stay consistent with equals.
        return Objects.hash(timeOnTarget, super.hashCode());
    }

}
