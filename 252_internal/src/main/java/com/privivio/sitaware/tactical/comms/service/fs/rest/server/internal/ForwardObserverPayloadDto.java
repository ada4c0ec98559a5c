/*
 * Jackson payload, extending FireDcsObjectPayloadDto, that wraps one ForwardObserverDto under the
 * JSON key forwardObserver.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of ForwardObserverPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ForwardObserverPayload")
public class ForwardObserverPayloadDto extends FireDcsObjectPayloadDto {

    private ForwardObserverDto forwardObserver;

    @JsonProperty("forwardObserver")
    public ForwardObserverDto getForwardObserver() {
        return forwardObserver;
    }

    @JsonProperty("forwardObserver")
    public void setForwardObserver(ForwardObserverDto forwardObserver) {
        this.forwardObserver = forwardObserver;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForwardObserverPayloadDto other = (ForwardObserverPayloadDto) o;
        // Equality follows the wrapped observer's equals: two payloads match when their observers
        // have equal call sign, attributes and timestamp, or when both observers are null.
        return Objects.equals(this.forwardObserver, other.forwardObserver);
    }

    @Override
    public int hashCode() {
        // Hashes the one field that equals compares, so equal payloads land in the same hash
        // bucket.
        return Objects.hash(forwardObserver);
    }

}
