/*
 * Immutable error body that pairs an HTTP status with a reason object.
 */
package com.privivio.sitaware.tactical.comms.rest.lib.internal;

import javax.ws.rs.core.Response;

public class ExceptionWrapperDTO {
    private final Object reason;
    private final Response.Status status;
	
	/**
	 * The status comes first and the reason second; the reason may be any object.
	 */
	public ExceptionWrapperDTO(Response.Status status, Object err) {
		this.status = status;
		reason = err;
	}
	
	public Object getReason() {
		return this.reason;
	}
	
	public Response.Status getStatus() {
		return this.status;
	}
}
