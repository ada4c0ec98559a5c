package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extension point of a model object; it carries no data of its own.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtensionPointRest {

}
