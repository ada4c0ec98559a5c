/*
 * Jackson base type for ammunition field sets. On deserialization the "foAmmoFieldsType" property
 * picks one of the two listed subclasses, and that type property also stays visible to ordinary
 * binding. The base holds a single FmEffectDto, and equals, hashCode and toString all depend on
 * it.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "foAmmoFieldsType", visible = true)
@JsonSubTypes({
  // Only these two names are mapped, so no other "foAmmoFieldsType" value has a subclass to build.
  @JsonSubTypes.Type(value = AscaAmmoFieldsDto.class, name = "AscaAmmoFields"),
  @JsonSubTypes.Type(value = InternalAmmoFieldsDto.class, name = "InternalAmmoFields")
})

@JsonTypeName("FoAmmoFields")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class FoAmmoFieldsDto   {

    @Valid
    private FmEffectDto fmEffectFromFO;

    public FoAmmoFieldsDto fmEffectFromFO(FmEffectDto fmEffectFromFO) {
        this.fmEffectFromFO = fmEffectFromFO;
        return this;
    }

    @JsonProperty("fmEffectFromFO")
    public FmEffectDto getFmEffectFromFO() {
        return fmEffectFromFO;
    }

    @JsonProperty("fmEffectFromFO")
    public void setFmEffectFromFO(FmEffectDto fmEffectFromFO) {
        this.fmEffectFromFO = fmEffectFromFO;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Because getClass() must match, an AscaAmmoFieldsDto never equals an
        // InternalAmmoFieldsDto even with the same effect. Only fmEffectFromFO is compared here,
        // so subclass fields count only if a subclass overrides equals.
        FoAmmoFieldsDto foAmmoFields = (FoAmmoFieldsDto) o;
        return Objects.equals(this.fmEffectFromFO, foAmmoFields.fmEffectFromFO);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fmEffectFromFO);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FoAmmoFieldsDto {\n");
        sb.append("    fmEffectFromFO: ").append(toIndentedString(fmEffectFromFO)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Nested lines get four extra spaces, and a null value prints as the text "null".
        return o.toString().replace("\n", "\n    ");
    }
}
