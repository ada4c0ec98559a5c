/*
 * Adds a single numeric state to the inherited command fields, bound to JSON as state, and
 * includes it with the parent's fields in equals and hashCode.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of DiscardFirePlan.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("DiscardFirePlan")
public class DiscardFirePlanDto extends CommandDto {

    /**
     * A primitive long, so it defaults to 0 when the property is absent; nothing here restricts
     * its range.
     */
    private long state;

    @JsonProperty("state")
    public long getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(long state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DiscardFirePlanDto other = (DiscardFirePlanDto) o;
        // Objects.equals boxes both longs and compares them by value.
        return Objects.equals(this.state, other.state) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, super.hashCode());
    }

}
