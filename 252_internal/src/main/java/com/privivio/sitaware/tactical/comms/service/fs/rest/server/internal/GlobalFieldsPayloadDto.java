/*
 * Jackson payload, extending FireDcsObjectPayloadDto, that wraps one GlobalFieldsDto under the
 * JSON key globalFields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of GlobalFieldsPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("GlobalFieldsPayload")
public class GlobalFieldsPayloadDto extends FireDcsObjectPayloadDto {

    /**
     * Null until set. Equals and hashCode below both read this field, so set it before putting the
     * payload in a hash-based collection and leave it unchanged while it is there.
     */
    private GlobalFieldsDto globalFields;

    @JsonProperty("globalFields")
    public GlobalFieldsDto getGlobalFields() {
        return globalFields;
    }

    @JsonProperty("globalFields")
    public void setGlobalFields(GlobalFieldsDto globalFields) {
        this.globalFields = globalFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GlobalFieldsPayloadDto other = (GlobalFieldsPayloadDto) o;
        // Delegates to GlobalFieldsDto.equals, and two null values count as equal.
        return Objects.equals(this.globalFields, other.globalFields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(globalFields);
    }

}
