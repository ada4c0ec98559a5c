/*
 * Pairs a User with a deleted flag for transfer to or from the gateway client. Both values are
 * final and set only through the protected constructor of a subclass, and equality and hashing are
 * defined over the pair and the concrete class.
 */
package com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model;

import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.Objects;

/**
 * A user exported to or imported from the gateway client, with whether it is deleted.
 */
public abstract class GatewayUser {

    private final User user;
    private final boolean isDeleted;

    protected GatewayUser(User user, boolean isDeleted) {
        this.user = user;
        this.isDeleted = isDeleted;
    }

    public User getUser() {
        return user;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because classes are compared exactly, two different subclasses holding the same user and
        // flag are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GatewayUser that = (GatewayUser) o;
        return isDeleted == that.isDeleted && Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so users that compare equal hash alike.
        return Objects.hash(user, isDeleted);
    }
}
