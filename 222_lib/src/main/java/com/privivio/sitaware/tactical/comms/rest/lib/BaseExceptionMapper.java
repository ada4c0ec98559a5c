/*
 * Maps BaseException subclasses to HTTP responses: the status comes from the exception, and the
 * body wraps that status with the exception message.
 */
package com.privivio.sitaware.tactical.comms.rest.lib;

import com.privivio.sitaware.tactical.comms.rest.lib.internal.ExceptionWrapperDTO;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public abstract class BaseExceptionMapper<T extends BaseException> implements ExceptionMapper<T> {

	@Context
	private HttpHeaders hh;

	public BaseExceptionMapper() {
		super();
	}

	@Override
	public Response toResponse(final T ex) {
		// The response reuses the request entity's media type from the injected headers, which is
		// null when the request had none.
		return Response.status(ex.getResponse()).entity(new ExceptionWrapperDTO(ex.getResponse(), ex.getMessage())).type(hh.getMediaType()).build();
	}
   
}
