/*
 * Gateway model of a call-sign user that adds an optional mounted track ID to the user and
 * deletion flag kept by GatewayUser, and includes that ID in equality and hashing.
 */
package com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model;

import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.Objects;
import java.util.UUID;

/**
 * Model for CallSignUser for the gateway client.
 */
public class GatewayCallSignUser extends GatewayUser {

    /**
     * ID of the Track mounted on this CallSignUser. Null if no Track is mounted.
     */
    private final UUID mountedTrackId;

    public GatewayCallSignUser(User user, boolean isDeleted, UUID mountedTrackId) {
        super(user, isDeleted);
        this.mountedTrackId = mountedTrackId;
    }

    public UUID getMountedTrackId() {
        return mountedTrackId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact-class check keeps a call-sign user from ever equalling a plain or organization
        // gateway user with the same state.
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        GatewayCallSignUser that = (GatewayCallSignUser) o;
        // Objects.equals treats two unmounted users (both null) as equal.
        return Objects.equals(mountedTrackId, that.mountedTrackId);
    }

    @Override
    public int hashCode() {
        // Folding in the superclass hash keeps hashing consistent with equals.
        return Objects.hash(super.hashCode(), mountedTrackId);
    }
}
