package com.privivio.sitaware.tactical.comms.service.fft.rest.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;

/**
 * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
 */
@Deprecated
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "trackResponse")
@JsonSubTypes({@JsonSubTypes.Type(Track.class),
@JsonSubTypes.Type(TrackSet.class),
@JsonSubTypes.Type(TrackInformation.class)})
@ApiModel( subTypes = {Track.class, TrackSet.class, TrackInformation.class})
public interface TrackResponse {
}
