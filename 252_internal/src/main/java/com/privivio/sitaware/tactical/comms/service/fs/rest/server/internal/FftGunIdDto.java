/*
 * GunIdDto variant whose identifier is a numeric long. Equality and hashing add gunId to the
 * parent's comparison.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of FftGunId.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FftGunId")
public class FftGunIdDto extends GunIdDto {

    /**
     * This field is a primitive, so a JSON body without gunId leaves it at 0, which cannot be told
     * apart from an explicit 0.
     */
    private long gunId;

    @JsonProperty("gunId")
    public long getGunId() {
        return gunId;
    }

    @JsonProperty("gunId")
    public void setGunId(long gunId) {
        this.gunId = gunId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FftGunIdDto other = (FftGunIdDto) o;
        // Objects.equals boxes both longs before comparing, giving the same result as ==.
        return Objects.equals(this.gunId, other.gunId) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gunId, super.hashCode());
    }

}
