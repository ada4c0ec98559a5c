package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * A marker interface typically implemented by classes that
 * represent the address of a common endpoint of communications.
 * Depending on the implementation of the communication protocol
 * this may be a network address,
 * it may be an obscure identifier or anything else able to identify
 * a communication endpoint.
 */
@JapiAnnotations.SDKUsersImplement
public interface Address {

    /**
     * Redeclared to stress that implementations should define equals and hashCode together;
     * Object's identity versions still satisfy this interface.
     */
    @Override
    public boolean equals(Object other);

    @Override
    public int hashCode();

}
