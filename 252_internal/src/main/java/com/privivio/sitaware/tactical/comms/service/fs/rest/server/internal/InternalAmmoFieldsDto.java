/*
 * Jackson model that extends FoAmmoFieldsDto with two optional numeric family codes, fuzeFamily
 * and projectileFamily, each under the JSON key of its name; equals and hashCode combine them with
 * the inherited state.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of InternalAmmoFields.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("InternalAmmoFields")
public class InternalAmmoFieldsDto extends FoAmmoFieldsDto {

    /**
     * Boxed Long like projectileFamily, so an absent family stays null rather than becoming 0.
     */
    private Long fuzeFamily;

    private Long projectileFamily;

    @JsonProperty("fuzeFamily")
    public Long getFuzeFamily() {
        return fuzeFamily;
    }

    @JsonProperty("fuzeFamily")
    public void setFuzeFamily(Long fuzeFamily) {
        this.fuzeFamily = fuzeFamily;
    }

    @JsonProperty("projectileFamily")
    public Long getProjectileFamily() {
        return projectileFamily;
    }

    @JsonProperty("projectileFamily")
    public void setProjectileFamily(Long projectileFamily) {
        this.projectileFamily = projectileFamily;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InternalAmmoFieldsDto other = (InternalAmmoFieldsDto) o;
        // A null family matches only another null family, and the inherited equals must also
        // agree.
        return Objects.equals(this.fuzeFamily, other.fuzeFamily) &&
                Objects.equals(this.projectileFamily, other.projectileFamily) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the two families plus the parent hash, where a null family counts as
        // 0.
        return Objects.hash(fuzeFamily, projectileFamily, super.hashCode());
    }

}
