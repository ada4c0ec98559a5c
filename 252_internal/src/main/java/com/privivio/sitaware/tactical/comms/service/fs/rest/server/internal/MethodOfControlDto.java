/*
 * Acts as the polymorphic base for methods of control. When reading, Jackson takes the
 * methodOfControlType property and picks the subclass registered under that name. Because the
 * property is marked visible, it is also handed on to that subclass instead of being consumed.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * REST model of MethodOfControl.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "methodOfControlType", visible = true)
@JsonSubTypes({
  // Five names are registered, each matched exactly. For example, "TimeOnTarget" resolves to
  // TimeOnTargetDto, and a name not in this list matches none of these subtypes.
  @JsonSubTypes.Type(value = AtMyCommandDto.class, name = "AtMyCommand"),
  @JsonSubTypes.Type(value = RestrictedWhenReadyDto.class, name = "RestrictedWhenReady"),
  @JsonSubTypes.Type(value = TimeOnTargetDto.class, name = "TimeOnTarget"),
  @JsonSubTypes.Type(value = TimeToFireDto.class, name = "TimeToFire"),
  @JsonSubTypes.Type(value = WhenReadyDto.class, name = "WhenReady")
})
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("MethodOfControl")
public class MethodOfControlDto {

}
