package com.privivio.sitaware.tactical.comms.service.systemstatus.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Tagging interface representing a command response
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface Response {
}
