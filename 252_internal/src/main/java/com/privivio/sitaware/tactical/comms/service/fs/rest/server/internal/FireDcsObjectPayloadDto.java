/*
 * Empty base for all payload kinds. Jackson uses the fireDcsObjectPayloadType property to choose
 * among the eight listed subclasses, each of which holds the actual data.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * REST model of FireDcsObjectPayload.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "fireDcsObjectPayloadType", visible = true)
@JsonSubTypes({
  // These names, such as "FireMissionPayload", are separate strings from
  // FireDcsObjectPayloadTypeDto values such as "FireMission", and the discriminator must use
  // these. With no equals override, plain base instances compare by identity.
  @JsonSubTypes.Type(value = CommandPayloadDto.class, name = "CommandPayload"),
  @JsonSubTypes.Type(value = FireMissionPayloadDto.class, name = "FireMissionPayload"),
  @JsonSubTypes.Type(value = FirePlanPayloadDto.class, name = "FirePlanPayload"),
  @JsonSubTypes.Type(value = ForwardObserverPayloadDto.class, name = "ForwardObserverPayload"),
  @JsonSubTypes.Type(value = GlobalFieldsPayloadDto.class, name = "GlobalFieldsPayload"),
  @JsonSubTypes.Type(value = GunStatusPayloadDto.class, name = "GunStatusPayload"),
  @JsonSubTypes.Type(value = JointFireCellPayloadDto.class, name = "JointFireCellPayload"),
  @JsonSubTypes.Type(value = RecordedTargetPayloadDto.class, name = "RecordedTargetPayload")
})
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FireDcsObjectPayload")
public class FireDcsObjectPayloadDto {

}
