/*
 * Turns an FftServiceException into an HTTP response that carries the exception's own status and
 * uses its message as a JSON-typed body. The IntentName property is the class name the activator
 * names when registering the FFT endpoint.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal;

import com.privivio.sitaware.tactical.comms.service.fft.rest.FftServiceException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

@Component(property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms.service.fft.rest.internal.FftServiceExceptionMapper",
        immediate = true)
public class FftServiceExceptionMapper implements ExceptionMapper<FftServiceException> {

    @Override
    public Response toResponse(FftServiceException exception) {
        return Response.status(exception.getResponse()).entity(exception.getMessage()).type(MediaType.APPLICATION_JSON).build();
    }

}
