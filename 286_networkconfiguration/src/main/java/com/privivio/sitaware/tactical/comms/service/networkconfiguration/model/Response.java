package com.privivio.sitaware.tactical.comms.service.networkconfiguration.model;

/**
 * Answer of the network configuration REST service: a {@link SuccessResponse} or an
 * {@link ErrorResponse}.
 */
public interface Response {
}
