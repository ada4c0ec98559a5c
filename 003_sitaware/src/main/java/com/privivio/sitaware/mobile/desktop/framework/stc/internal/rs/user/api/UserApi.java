package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.api;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.CallSignUserDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.OrganizationUserChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.OrganizationUserDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.TrackIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.UserServiceSettingsDto;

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
     * Dismounts the user service from its track.
     */
    @DELETE
    @Path("/users/mount")
    @Produces({ "application/json" })
    void dismount();
    
    /**
     * A POST call which returns changes for all call sign users for the specified time.
     * @param changeRequest  (required)
     * @return CallSignUserChangeSet
     */
    @POST
    @Path("/users/changes")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    CallSignUserChangeSetDto getCallSignUserChanges(@Valid @NotNull ChangeRequestDto changeRequest);
    
    /**
     * A GET call which returns all existing call sign users.
     * @param limit The maximum number of call sign users to return. (optional)
     * @return CallSignUserChangeSet
     */
    @GET
    @Path("/users")
    @Produces({ "application/json" })
    CallSignUserChangeSetDto getCallSignUsers(@QueryParam("limit") Integer limit);
    
    /**
     * Gets the currently mounted track ID.
     * 
     * @return The currently mounted track id.
     */
    @GET
    @Path("/users/mount")
    @Produces({ "application/json" })
    TrackIdDto getMountedTrackId();
    
    /**
     * A POST call which returns changes for all organization users for the specified time.
     * @param changeRequest  (required)
     * @return OrganizationUserChangeSet
     */
    @POST
    @Path("/organizations/changes")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    OrganizationUserChangeSetDto getOrganizationUserChanges(@Valid @NotNull ChangeRequestDto changeRequest);
    
    /**
     * A GET call which returns all organization users.
     * @param limit The maximum number of organizations to return. (optional)
     * @return OrganizationUserChangeSet
     */
    @GET
    @Path("/organizations")
    @Produces({ "application/json" })
    OrganizationUserChangeSetDto getOrganizationUsers(@QueryParam("limit") Integer limit);
    
    /**
     * A GET call which returns all settings for the API.
     * 
     * @return UserServiceSettings
     */
    @GET
    @Path("/settings")
    @Produces({ "application/json" })
    UserServiceSettingsDto getSettings();
    
    /**
     * Mounts the user service to the given track.
     *
     * @param trackId The mount Id (required)
     */
    @POST
    @Path("/users/mount")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    void mount(@Valid @NotNull TrackIdDto trackId);
    
    /**
     * A POST call which adds a new call sign user.
     * @param callSignUser  (required)
     * @return CallSignUser
     */
    @POST
    @Path("/users")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    CallSignUserDto setCallSignUser(@Valid @NotNull CallSignUserDto callSignUser);
    
    /**
     * A POST call which adds a new organization.
     * @param organizationUser  (required)
     * @return OrganizationUser
     */
    @POST
    @Path("/organizations")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    OrganizationUserDto setOrganizationUser(@Valid @NotNull OrganizationUserDto organizationUser);
    
    /**
     * This method updates the heartbeat for the call sign user.
     * @param id The ID of the user. (required)
     */
    @POST
    @Path("/users/{id}/heartbeat")
    @Produces({ "application/json" })
    void updateCallSignUserHeartBeat(@PathParam("id") UUID id);
    
    /**
     * This method updates the organization user heart beat.
     * @param id The ID of the user. (required)
     */
    @POST
    @Path("/organizations/{id}/heartbeat")
    @Produces({ "application/json" })
    void updateOrganizationUserHeartBeat(@PathParam("id") UUID id);
}
