/*
 * Adds projectile type and fuze type to the inherited ammo fields as a Jackson-bound bean; each
 * property is read and written through its annotated accessor pair, and equality combines both
 * fields with the superclass check.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of AscaAmmoFields.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("AscaAmmoFields")
public class AscaAmmoFieldsDto extends FoAmmoFieldsDto {

    /**
     * Null until set; an absent JSON property leaves it null, while an unknown string is rejected
     * by AscaProjectileTypeDto during reading.
     */
    private AscaProjectileTypeDto ascaProjectileType;

    private AscaFuzeTypeDto ascaFuzeType;

    @JsonProperty("ascaProjectileType")
    public AscaProjectileTypeDto getAscaProjectileType() {
        return ascaProjectileType;
    }

    @JsonProperty("ascaProjectileType")
    public void setAscaProjectileType(AscaProjectileTypeDto ascaProjectileType) {
        this.ascaProjectileType = ascaProjectileType;
    }

    @JsonProperty("ascaFuzeType")
    public AscaFuzeTypeDto getAscaFuzeType() {
        return ascaFuzeType;
    }

    @JsonProperty("ascaFuzeType")
    public void setAscaFuzeType(AscaFuzeTypeDto ascaFuzeType) {
        this.ascaFuzeType = ascaFuzeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class match keeps equals symmetric: an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AscaAmmoFieldsDto other = (AscaAmmoFieldsDto) o;
        return Objects.equals(this.ascaProjectileType, other.ascaProjectileType) &&
                Objects.equals(this.ascaFuzeType, other.ascaFuzeType) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, including the superclass hash, so equal objects hash
        // alike.
        return Objects.hash(ascaProjectileType, ascaFuzeType, super.hashCode());
    }

}
