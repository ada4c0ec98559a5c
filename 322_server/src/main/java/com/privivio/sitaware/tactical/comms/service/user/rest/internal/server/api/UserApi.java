/*
 * Declares the JAX-RS resource under /user/v1 that UserRestServiceImpl implements. Call-sign users
 * live under /users and organization users under /organizations, each with a change query, a
 * listing, a write and a heartbeat; settings and mount endpoints sit beside them. Request bodies
 * are JSON and are marked for bean validation with @Valid and @NotNull.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internal.server.api;

import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.TrackIdDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserServiceSettingsDto;

import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/user/v1")
public interface UserApi {
    /**
     * The token and limit travel in a JSON body rather than the URL, so this read-only query uses
     * POST.
     */
    @POST
    @Path("/users/changes")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    CallSignUserChangeSetDto getCallSignUserChanges(@Valid @NotNull ChangeRequestDto body);

    @POST
    @Path("/organizations/changes")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    OrganizationUserChangeSetDto getOrganizationUserChanges(@Valid @NotNull ChangeRequestDto body);

    /**
     * The limit query parameter is optional. When it is absent, JAX-RS passes null, which the
     * implementation replaces with its default.
     */
    @GET
    @Path("/users")
    @Produces({"application/json"})
    CallSignUserChangeSetDto getCallSignUsers(@QueryParam("limit") Integer limit);

    @GET
    @Path("/organizations")
    @Produces({"application/json"})
    OrganizationUserChangeSetDto getOrganizationUsers(@QueryParam("limit") Integer limit);

    @GET
    @Path("/settings")
    @Produces({"application/json"})
    UserServiceSettingsDto getSettings();

    /**
     * POST /users writes a user while GET /users at the same path lists them; JAX-RS tells them
     * apart by HTTP method.
     */
    @POST
    @Path("/users")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    CallSignUserDto setCallSignUser(@Valid @NotNull CallSignUserDto body);

    @POST
    @Path("/organizations")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    OrganizationUserDto setOrganizationUser(@Valid @NotNull OrganizationUserDto body);

    /**
     * JAX-RS converts the id segment to a UUID. Heartbeat endpoints take no body and return
     * nothing.
     */
    @POST
    @Path("/users/{id}/heartbeat")
    @Produces({"application/json"})
    void updateCallSignUserHeartBeat(@PathParam("id") UUID id);

    @POST
    @Path("/organizations/{id}/heartbeat")
    @Produces({"application/json"})
    void updateOrganizationUserHeartBeat(@PathParam("id") UUID id);

    /**
     * POST, DELETE and GET on /users/mount set, clear and read the mounted track id.
     */
    @POST
    @Path("/users/mount")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    void mount(@Valid @NotNull TrackIdDto body);

    @DELETE
    @Path("/users/mount")
    @Produces({"application/json"})
    void dismount();

    @GET
    @Path("/users/mount")
    @Produces({"application/json"})
    TrackIdDto getMountedTrackId();
}
