package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;

/**
 * Provides access to a list of locally known platforms. The platforms in this list are not confirmed as active.
 */
@JapiAnnotations.SDKUsersImplement
public interface PlatformProvider {

    /**
     * Get a copy of all locally known NetworkPlatform's
     *
     * @return a list of network platforms.
     */
    Collection<NetworkPlatform> getKnownPlatforms();
}
