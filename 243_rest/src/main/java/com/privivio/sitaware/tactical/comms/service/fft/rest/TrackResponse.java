/*
 * Jackson writes a "trackResponse" property holding the class name and reads it back to choose
 * Track, TrackSet or TrackInformation when deserializing.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "trackResponse")
@JsonSubTypes({
		@JsonSubTypes.Type(value = Track.class),
		@JsonSubTypes.Type(value = TrackSet.class),
		@JsonSubTypes.Type(value = TrackInformation.class)
})
public interface TrackResponse {
}
