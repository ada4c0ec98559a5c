/*
 * Adapts user registration events to one ClientRegistrationListener. Each of the four callbacks
 * forwards to the matching registered or unregistered method, passing a call sign for call sign
 * users and an organization id for organization users.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.fft.extension.ClientRegistrationListener;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;

/**
 * Forwards {@link UserService.UserRegistrationListener} events to a {@link ClientRegistrationListener},
 * for both call sign users and organization users.
 */
public class UserRegistrationListenerAdapter implements UserService.UserRegistrationListener {

    /**
     * Set once in the constructor; every event goes to this one listener.
     */
    private ClientRegistrationListener clientRegistrationListener;

    public UserRegistrationListenerAdapter(ClientRegistrationListener clientRegistrationListener) {
        this.clientRegistrationListener = clientRegistrationListener;
    }

    @Override
    public void callSignUserRegistered(CallSignUser user) {
        // Only the call sign is passed on; other user details are not forwarded.
        clientRegistrationListener.clientRegistered(user.getCallSign());
    }

    @Override
    public void callSignUserUnregistered(CallSignUser user) {
        clientRegistrationListener.clientUnregistered(user.getCallSign());
    }

    @Override
    public void organizationUserRegistered(OrganizationUser user) {
        clientRegistrationListener.organizationRegistered(user.getOrganizationId());
    }

    @Override
    public void organizationUserUnregistered(OrganizationUser user) {
        clientRegistrationListener.organizationUnregistered(user.getOrganizationId());
    }
}
