/*
 * Binds the SitClientService interface to SitClientServiceImpl, so any request for the interface
 * receives the implementation's single shared instance.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.SitClientServiceImpl;

import dagger.Binds;
import dagger.Module;

@Module
public interface SitClientModule {
    @Binds
    SitClientService bindToSitClientService(SitClientServiceImpl implementation);
}
