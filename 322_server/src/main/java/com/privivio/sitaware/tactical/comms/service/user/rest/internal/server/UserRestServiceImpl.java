/*
 * Maps REST calls onto UserService and DismountService. Each endpoint unpacks its DTO or
 * parameters, calls one service method and, where there is a result, converts the domain objects
 * back to DTOs through UserModelConverter. Change queries pick between a full listing and an
 * incremental change set depending on whether the caller sent a token. Every listing falls back to
 * a default page size when no limit is given. The class keeps no state of its own beyond the two
 * services.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internal.server;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.rest.internal.server.api.UserApi;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.TrackIdDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserServiceSettingsDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.converters.UserModelConverter;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Implements the User REST service.
 */
public class UserRestServiceImpl implements UserApi {
    /**
     * Page size used whenever a request omits its limit; see getLimit.
     */
    private static final int DEFAULT_LIMIT = 1000;

    private final UserService userService;
    private final DismountService dismountService;

    public UserRestServiceImpl(UserService userService, DismountService dismountService) {
        this.userService = userService;
        this.dismountService = dismountService;
    }

    @Override
    public CallSignUserChangeSetDto getCallSignUserChanges(ChangeRequestDto body) {
        // The API declares body @NotNull, but the token and limit inside it may still be null.
        String tokenString = body.getToken();
        int limit = getLimit(body.getLimit());
        ChangeSet<CallSignUser, UUID> callsignChanges;

        // Without a token, the full set of callsign users is returned
        if (tokenString == null) {
            callsignChanges = userService.getCallSignUsers(limit);
        } else {
            // A present token is wrapped unchanged and the service is asked for changes relative
            // to it. For example, a body with a token and no limit requests up to 1000 changes.
            Token token = new Token(tokenString);
            callsignChanges = userService.getCallSignUserChanges(token, limit);
        }

        return UserModelConverter.getCallSignUserChangeSetDto(callsignChanges);
    }

    @Override
    public OrganizationUserChangeSetDto getOrganizationUserChanges(ChangeRequestDto body) {
        String tokenString = body.getToken();
        int limit = getLimit(body.getLimit());
        ChangeSet<OrganizationUser, UUID> organizationUserChanges;

        // Without a token, the full set of organization users is returned
        if (tokenString == null) {
            organizationUserChanges = userService.getOrganizationUsers(limit);
        } else {
            // Same rule as for call-sign users: a null token gives the full listing, and any other
            // string is wrapped in a Token.
            Token token = new Token(tokenString);
            organizationUserChanges = userService.getOrganizationUserChanges(token, limit);
        }

        return UserModelConverter.getOrganizationUserChangeSetDto(organizationUserChanges);
    }

    @Override
    public CallSignUserChangeSetDto getCallSignUsers(Integer limit) {
        // A GET listing takes the same path as a change request without a token: both end in
        // userService.getCallSignUsers with the resolved limit.
        ChangeSet<CallSignUser, UUID> callSignUsers = userService.getCallSignUsers(getLimit(limit));
        return UserModelConverter.getCallSignUserChangeSetDto(callSignUsers);
    }

    @Override
    public OrganizationUserChangeSetDto getOrganizationUsers(Integer limit) {
        ChangeSet<OrganizationUser, UUID> organizationUserChanges = userService.getOrganizationUsers(getLimit(limit));
        return UserModelConverter.getOrganizationUserChangeSetDto(organizationUserChanges);

    }

    @Override
    public UserServiceSettingsDto getSettings() {
        // The service reports the timeout in milliseconds, and it is converted to whole seconds by
        // truncation, so 90500 ms becomes 90. Math.toIntExact throws ArithmeticException if the
        // seconds exceed the int range.
        return new UserServiceSettingsDto()
                .userRegistrationTimeout(Math.toIntExact(
                        TimeUnit.MILLISECONDS.toSeconds(userService.getUserRegistrationTimeoutMs())));
    }

    @Override
    public CallSignUserDto setCallSignUser(CallSignUserDto body) {
        // The response is built from the same converted object that was passed to setUser, not
        // read back from the service.
        CallSignUser user = UserModelConverter.callSignUserToObj(body);
        userService.setUser(user);
        return UserModelConverter.callSignUserToDto(user);
    }

    @Override
    public OrganizationUserDto setOrganizationUser(OrganizationUserDto body) {
        OrganizationUser user = UserModelConverter.organizationUserToObj(body);
        userService.setUser(user);
        return UserModelConverter.organizationUserToDto(user);
    }

    @Override
    public void updateCallSignUserHeartBeat(UUID id) {
        // Call-sign and organization heartbeats both go to the same service method, so the id
        // alone identifies the registration.
        userService.updateRegistrationHeartBeat(id);
    }

    @Override
    public void updateOrganizationUserHeartBeat(UUID id) {
        userService.updateRegistrationHeartBeat(id);
    }

    @Override
    public void mount(TrackIdDto body) {
        // The track id is taken from the body and passed to the service as is.
        UUID trackId = body.getId();
        dismountService.mount(trackId);
    }

    @Override
    public void dismount() {
        dismountService.dismount();
    }

    @Override
    public TrackIdDto getMountedTrackId() {
        TrackIdDto trackIdDto = new TrackIdDto();
        // The DTO carries whatever the service reports as the mounted track id, unchanged.
        trackIdDto.setId(dismountService.getMountedTrackId());
        return trackIdDto;
    }

    /**
     * Null means the client gave no limit and maps to DEFAULT_LIMIT. Every other value, including
     * zero or a negative number, is passed to the service unchanged, so 50 stays 50.
     */
    private int getLimit(Integer limit) {
        return limit == null ? DEFAULT_LIMIT : limit;
    }
}
