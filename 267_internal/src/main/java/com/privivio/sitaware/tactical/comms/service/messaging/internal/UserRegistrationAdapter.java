/*
 * Passes user registration events from the user service on to the core's messaging service: call
 * sign users register and unregister their call sign, and organization users their organization
 * id.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;

/**
 * Registers and unregisters user information.
 *
 */
class UserRegistrationAdapter implements UserService.UserRegistrationListener {

    /**
     * The core whose messagingService field receives every forwarded registration.
     */
    final MessagingCore messagingCore;


    UserRegistrationAdapter(MessagingCore messagingCore) {
        this.messagingCore = messagingCore;
    }


    /** {@inheritDoc} */
    @Override
    public void callSignUserRegistered(CallSignUser callSignUser) {
        // Only the call sign is passed on; the other details of the call sign user are not used
        // here.
        messagingCore.messagingService.registerCallSign(callSignUser.getCallSign());
    }

    /** {@inheritDoc} */
    @Override
    public void callSignUserUnregistered(CallSignUser callSignUser) {
        messagingCore.messagingService.unregisterCallSign(callSignUser.getCallSign());
    }

    /** {@inheritDoc} */
    @Override
    public void organizationUserRegistered(OrganizationUser organizationUser) {
        // Organizations are tracked by id alone, through separate register and unregister calls
        // from the call sign ones.
        messagingCore.messagingService.registerOrganization(organizationUser.getOrganizationId());
    }

    /** {@inheritDoc} */
    @Override
    public void organizationUserUnregistered(OrganizationUser organizationUser) {
        messagingCore.messagingService.unregisterOrganization(organizationUser.getOrganizationId());
    }
}
