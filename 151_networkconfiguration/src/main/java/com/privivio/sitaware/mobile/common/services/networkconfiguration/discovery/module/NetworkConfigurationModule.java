/*
 * Binds the NetworkConfigurationService interface to NetworkConfigurationServiceImpl, so a request
 * for the interface is served by the implementation's scoped provider without a provides method.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.discovery.module;

import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface NetworkConfigurationModule {
    @Binds
    NetworkConfigurationService bindToNetworkConfigurationService(NetworkConfigurationServiceImpl impl);
}
