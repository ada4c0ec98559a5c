/*
 * Holds a Jackson mixin that makes bearing values polymorphic in JSON, where a "type" property
 * selects the Direction subclass on reading and is written on serializing.
 */
package com.privivio.sitaware.mobile.common.services.lrf.models;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.privivio.sitaware.framework.utilityjse.types.Direction;

/**
 * Container for json mixins.
 */
public class LRFJsonMixins {

	/**
	 * Json mixin for serializing bearing.
	 */
	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
	@JsonSubTypes({
		// These names are the exact "type" strings in the JSON, so renaming either breaks reading
		// of existing payloads.
		@JsonSubTypes.Type(value = Direction.TrueNorth.class, name = "TrueNorth"),
		@JsonSubTypes.Type(value = Direction.MagneticNorth.class, name = "MagneticNorth")})
	public interface BearingMixIn {
	}
}
