package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

/**
 * Supplies access to SitaWare configuration services when extracting the config during plugin copy sources.
 */
public interface ConfigurationServiceProvider {

    /**
     * Get a properly instantiated {@code ConfigurationService} for the sub network  given.
     *
     * @param subNetworkUuid The UUID of the subnetwork to use
     * @return A ConfigurationService instance
     */
    ConfigurationService getConfigurationService(String subNetworkUuid);
}
