/*
 * Data carrier for a single flag, with value equality. The no-argument constructor and the setter
 * let it be built empty and filled in afterwards.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import java.util.Objects;

/**
 * The answer to a chat room authorization check.
 */
public class AuthorizationDto {

    private boolean authorized;

    /**
     * A boolean field defaults to false, so an object built here reads as not authorized.
     */
    public AuthorizationDto() {
    }

    public AuthorizationDto(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AuthorizationDto that = (AuthorizationDto) o;
        return authorized == that.authorized;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the flag in a one-element array, so the hash is 31 plus
        // Boolean.hashCode: 31 + 1231 = 1262 for true, 31 + 1237 = 1268 for false.
        return Objects.hash(authorized);
    }

    @Override
    public String toString() {
        return "AuthorizationDto{" + "authorized=" + authorized + '}';
    }
}
