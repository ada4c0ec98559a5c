package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * The reply to a forwarding token received through ForwardingWebService.receiveToken.
 */
public class ForwardingResponseDTO {
}
