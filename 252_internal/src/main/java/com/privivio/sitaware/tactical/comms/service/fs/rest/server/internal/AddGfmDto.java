/*
 * Jackson model for the AddGfm command in the REST layer. It adds a gun fire mission, a state and
 * string custom attributes to the fields of FmCommandDto. Unknown JSON properties are ignored on
 * read, and equality covers these three fields plus the parent's.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * REST model of AddGfm.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("AddGfm")
public class AddGfmDto extends FmCommandDto {

    private GunFireMissionDto gfm;

    private FireMissionStateDto state;

    /**
     * Starts empty, so JSON without customAttributes gives an empty map. The setter can still
     * replace it with null.
     */
    private Map<String, String> customAttributes = new HashMap<>();

    @JsonProperty("gfm")
    public GunFireMissionDto getGfm() {
        return gfm;
    }

    @JsonProperty("gfm")
    public void setGfm(GunFireMissionDto gfm) {
        this.gfm = gfm;
    }

    @JsonProperty("state")
    public FireMissionStateDto getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(FireMissionStateDto state) {
        this.state = state;
    }

    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals an AddGfmDto.
        // super.equals adds the FmCommandDto fields to the comparison.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AddGfmDto other = (AddGfmDto) o;
        return Objects.equals(this.gfm, other.gfm) &&
                Objects.equals(this.state, other.state) &&
                Objects.equals(this.customAttributes, other.customAttributes) &&
                super.equals(o);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode, so equal objects, which also match in the parent's fields, hash
        // alike.
        return Objects.hash(gfm, state, customAttributes, super.hashCode());
    }

}
