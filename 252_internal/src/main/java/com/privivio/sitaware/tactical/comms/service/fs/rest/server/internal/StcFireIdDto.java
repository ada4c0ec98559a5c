/*
 * Adds a numeric stcId to the identifier fields of FireDcsObjectIdDto, bound to JSON by Jackson
 * through the annotated getter and setter pair.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of StcFireId.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("StcFireId")
public class StcFireIdDto extends FireDcsObjectIdDto {

    /**
     * Primitive, so it reads as 0 when the JSON omits it.
     */
    private long stcId;

    @JsonProperty("stcId")
    public long getStcId() {
        return stcId;
    }

    @JsonProperty("stcId")
    public void setStcId(long stcId) {
        this.stcId = stcId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StcFireIdDto other = (StcFireIdDto) o;
        // Equal only when the stcId matches and the parent's own comparison also succeeds, for
        // example 7 and 7 with equal parent fields.
        return Objects.equals(this.stcId, other.stcId) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stcId, super.hashCode());
    }

}
