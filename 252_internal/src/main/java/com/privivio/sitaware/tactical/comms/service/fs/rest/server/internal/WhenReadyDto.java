/*
 * Marks the when-ready method of control in JSON. It adds no fields, so equality and hashing come
 * wholly from MethodOfControlDto plus an exact-class check.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of WhenReady.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("WhenReady")
public class WhenReadyDto extends MethodOfControlDto {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WhenReadyDto other = (WhenReadyDto) o;
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash over one value gives 31 plus that value, so a super hash of 5 becomes 36.
        return Objects.hash(super.hashCode());
    }

}
