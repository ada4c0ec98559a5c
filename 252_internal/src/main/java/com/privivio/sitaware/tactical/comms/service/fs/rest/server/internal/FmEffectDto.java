/*
 * Polymorphic Jackson base for fire mission effect data: the JSON property fmEffectType picks the
 * subclass when reading, and visible = true also hands that property to the chosen subclass.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * REST model of FmEffect.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "fmEffectType", visible = true)
@JsonSubTypes({
  // For example, {"fmEffectType":"FireMissionRoundsFields"} is read as a
  // FireMissionRoundsFieldsDto; with default settings, a name not listed here makes the read fail.
  @JsonSubTypes.Type(value = FireMissionEffectFieldsDto.class, name = "FireMissionEffectFields"),
  @JsonSubTypes.Type(value = FireMissionRoundsFieldsDto.class, name = "FireMissionRoundsFields")
})
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FmEffect")
public class FmEffectDto {

}
