package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.privivio.sitaware.admin.core.api.model.sdk.config.SitaWareConfig;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcPlatformProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcPlatformType;

import java.util.UUID;

/**
 * Extension interface for exposing additional functionality for SitaWare platforms.
 *
 * @param <T> The type of platform this class can create config and deploy for
 */
public interface PlatformPlugin<T extends StcPlatformProperties<T>> extends DeployPlugin<T> {

    /**
     * This method creates a concrete platform properties instance out of the input parameters.
     *
     * @param sitaWareConfig the sitaware config holding the host computer resides in
     * @param hostId         the computer ID (uuid) of the host of the platform
     * @param uuid           the uuid to provide for the platform
     * @param displayName    the display name of the platform
     * @param platformType   the type of the platform
     * @return a concrete platform configuration
     */
    T createPlatformConfig(SitaWareConfig sitaWareConfig, UUID hostId, UUID uuid, String displayName,
                           StcPlatformType platformType);
}
