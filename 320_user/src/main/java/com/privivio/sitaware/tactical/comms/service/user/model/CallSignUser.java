package com.privivio.sitaware.tactical.comms.service.user.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * A call sign user.
 *
 */
@JapiAnnotations.SDKProvidedService
public class CallSignUser extends User {

    private static final long serialVersionUID = 1L;

    /**
     * Type of user information of the class. This value is used when calculating the unique identifier of a user.
     */
    public static final String USER_TYPE = "CallSignUserType";

    private final String callSign;

    /**
     * Creates a new call sign user.
     *
     * @param callSign The call sign of the user. Must not be {@code null} or empty.
     */
    public CallSignUser(String callSign, long timeOfLastModification) {
        // The call sign seeds the user id, so null or empty fails in createUserId with
        // IllegalArgumentException. Call signs that differ only in letter case give the same id,
        // and therefore equal users.
        super(callSign, USER_TYPE, timeOfLastModification);
        this.callSign = callSign;
    }

    /**
     * Returns the call sign of the user.
     *
     * @return the call sign of the user.
     */
    public String getCallSign() {
        return callSign;
    }

    @Override
    public String getDisplayName() {
        return callSign;
    }

    @Override
    public String toString() {
        return "CallSignUser{" +
                "callSign='" + callSign + '\'' +
                "} " + super.toString();
    }
}
