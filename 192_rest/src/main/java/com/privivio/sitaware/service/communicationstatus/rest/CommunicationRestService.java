/*
 * Declares a JAX-RS resource interface with a single GET operation at /v1/connection/statuses that
 * returns the connection status of every configured network device as JSON. Swagger annotations
 * group it under the Communication tag for the generated API documentation.
 */
package com.privivio.sitaware.service.communicationstatus.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.service.communicationstatus.rest.dto.Connection;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.util.Collection;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Api(tags = "Communication") // interpreted by Swagger as a tag to group API operations by
@SwaggerDefinition(tags = {@Tag(name = "Communication", description = "Service providing access to connection status of " +
        "configured network devices.")})
@Path("/v1/connection")
@JapiAnnotations.SDKProvidedService
public interface CommunicationRestService {

     // Swagger is told through response and responseContainer that the body is a JSON array of
     // Connection, since the method itself only declares a Collection.
     @GET
     @Produces("application/json")
     @ApiOperation(value = "Returns an array of Connection objects, one for each configured " +
             "network device.", response = Connection.class, responseContainer = "List")
     @Path("/statuses")
     Collection<Connection> getConnectionsStatus();
}
