package com.privivio.sitaware.bm.userinformation;

import com.privivio.sitaware.bm.userinformation.settings.CallSign;

/**
 * Interface for retrieving user information
 */
public interface UserInformation {

    /**
     * Get the {@link  CallSign} of the current user
     *
     * @return the {@link  CallSign} of the current user
     */
    public CallSign getCallSign();
}
