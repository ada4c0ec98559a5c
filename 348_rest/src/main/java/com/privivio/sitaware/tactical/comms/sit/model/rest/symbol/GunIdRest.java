/*
 * Abstract, so Jackson can build only the two listed subtypes. Their type names keep the Rest
 * suffix, so JSON must carry "FftGunIdRest" or "ExternalGunIdRest", not the shorter form used by
 * the other hierarchies.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Id of a gun: an FFT gun or an external gun.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        @JsonSubTypes.Type(value = FftGunIdRest.class, name = "FftGunIdRest"),
        @JsonSubTypes.Type(value = ExternalGunIdRest.class, name = "ExternalGunIdRest")
})
public abstract class GunIdRest {

}
