package com.privivio.sitaware.mobile.common.framework.api.stc;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.io.Serializable;
import java.util.Collection;

/**
 * Event describing the current connection state to STC.
 */
@SDKProvidedService
public interface ConnectedStcServicesChangeEvent extends Serializable {

    /**
     * Whether or not the app is connected to STC.
     *
     * @return whether or not the app is connected to STC.
     */
    boolean isConnected();

    /**
     * Returns the version of the STC.
     *
     * @return the version of the connected STC.
     */
    String getStcVersion();

    /**
     * Returns the address of the STC.
     *
     * @return the address of the connected STC.
     */
    String getStcAddress();

    /**
     * This is all available services.
     *
     * @return A collection of all the available services.
     */
    Collection<Class<?>> getServices();
}
