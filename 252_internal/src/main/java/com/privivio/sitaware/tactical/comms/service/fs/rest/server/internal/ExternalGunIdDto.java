/*
 * GunIdDto variant whose identifier is free text. gunId is a String, null when absent from the
 * JSON, and equality adds it to whatever the GunIdDto parent compares.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of ExternalGunId.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ExternalGunId")
public class ExternalGunIdDto extends GunIdDto {

    private String gunId;

    @JsonProperty("gunId")
    public String getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(String gunId) {
        this.gunId = gunId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an ExternalGunIdDto with gunId "42" never equals an
        // FftGunIdDto with gunId 42.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExternalGunIdDto other = (ExternalGunIdDto) o;
        return Objects.equals(this.gunId, other.gunId) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gunId, super.hashCode());
    }

}
