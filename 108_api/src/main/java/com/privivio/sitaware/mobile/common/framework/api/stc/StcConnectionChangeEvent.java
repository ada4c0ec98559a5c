package com.privivio.sitaware.mobile.common.framework.api.stc;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.io.Serializable;
import java.util.List;

/**
 * Event describing the current connection state to STC, and the services which are available
 * through it.
 */
@SDKProvidedService
public interface StcConnectionChangeEvent extends Serializable {

    /**
     * Whether or not the app is connected to STC.
     *
     * @return whether or not the app is connected to STC.
     */
    boolean isConnected();

    /**
     * Whether or not the connection is marked as connected and the given service is
     * available.
     *
     * @param service the service interface for which to check availability.
     * @return true if the service is available.
     */
    @Deprecated
    boolean isConnected(Class<?> service);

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
     * @return A list of all the available services.
     */
    @Deprecated
    List<Class<?>> getAvailableServices();
}
