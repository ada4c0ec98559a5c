/*
 * Polymorphic Jackson base for gun identifiers. When reading, the JSON property gunIdType selects
 * ExternalGunIdDto or FftGunIdDto, and visible = true also passes that property on to the chosen
 * subclass.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * REST model of GunId.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "gunIdType", visible = true)
@JsonSubTypes({
  // For example, "gunIdType":"FftGunId" is read as an FftGunIdDto.
  @JsonSubTypes.Type(value = ExternalGunIdDto.class, name = "ExternalGunId"),
  @JsonSubTypes.Type(value = FftGunIdDto.class, name = "FftGunId")
})
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("GunId")
public class GunIdDto {

}
