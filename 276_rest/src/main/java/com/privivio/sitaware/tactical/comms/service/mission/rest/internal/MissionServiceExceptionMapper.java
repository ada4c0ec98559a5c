/*
 * Maps a MissionServiceException to a JSON response whose status comes from the exception and
 * whose body is its message. The @Component IntentName value is the class name the activator lists
 * as an exported intent, tying this mapper to the mission management service.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.internal;

import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionServiceException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, property = "org.apache.cxf.dosgi.IntentName=com.privivio.sitaware.tactical.comms." +
        "service.mission.rest.internal.MissionServiceExceptionMapper")
public class MissionServiceExceptionMapper implements ExceptionMapper<MissionServiceException> {

    @Override
    public Response toResponse(MissionServiceException exception) {
        return Response.status(exception.getResponse()).entity(exception.getMessage())
                .type(MediaType.APPLICATION_JSON).build();
    }
}
