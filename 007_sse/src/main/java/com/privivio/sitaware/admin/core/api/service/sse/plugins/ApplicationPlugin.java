package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.privivio.sitaware.admin.core.api.model.sdk.config.SitaWareConfig;
import com.privivio.sitaware.admin.core.api.model.sse.config.ApplicationProperties;

import java.util.UUID;

/**
 * Extension inteface for exposing additional functionality for SitaWare applications.
 *
 * @param <ApplicationType> The type of application this class can create config and deploy for
 */
public interface ApplicationPlugin<ApplicationType extends ApplicationProperties<ApplicationType>>
        extends DeployPlugin<ApplicationType> {

    /**
     * This method creates a concrete application properties instance out of the input parameters.
     *
     * @param sitaWareConfig the sitaware config holding the application resides in
     * @param displayName    the display name of the application
     * @param uuid           the uuid to provide for the application
     * @param missionId      the UUID of the mission this applications belong to
     * @return a concrete application configuration
     */
    ApplicationType createApplicationConfig(SitaWareConfig sitaWareConfig, String displayName,
                                            UUID uuid, UUID missionId);
}
