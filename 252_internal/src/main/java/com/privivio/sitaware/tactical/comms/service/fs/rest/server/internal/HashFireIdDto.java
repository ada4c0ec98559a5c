/*
 * Jackson id type that extends FireDcsObjectIdDto with one numeric id under the JSON key id.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of HashFireId.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("HashFireId")
public class HashFireIdDto extends FireDcsObjectIdDto {

    /**
     * Primitive long, so an id left out of the JSON reads as 0.
     */
    private long id;

    @JsonProperty("id")
    public long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HashFireIdDto other = (HashFireIdDto) o;
        // Both the id and the inherited state must match, so two objects with id 7 still differ if
        // their parent fields differ.
        return Objects.equals(this.id, other.id) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, super.hashCode());
    }

}
