package com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model;

import com.privivio.sitaware.tactical.comms.service.user.model.User;

/**
 * Model for OrganizationUser for the gateway client.
 */
public class GatewayOrganizationUser extends GatewayUser {

    /**
     * Adds no state of its own, so equality and hashing come from GatewayUser.
     */
    public GatewayOrganizationUser(User user, boolean isDeleted) {
        super(user, isDeleted);
    }
}
