package com.privivio.sitaware.mobile.common.services.lrf.discovery.module;

import com.privivio.sitaware.mobile.common.services.lrf.LRFClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.lrf.LRFServiceClient;

import dagger.Binds;
import dagger.Module;

/**
 * Dagger Module used to populate the LRF service and its dependencies.
 */
@Module
public interface LRFClientModule {

    /**
     * Maps the LRFServiceClient interface to its implementation.
     * @param lrfServiceClientImpl the implementation
     * @return the service interface
     */
    @Binds
    LRFServiceClient bindToLrfClientService(LRFClientServiceImpl lrfServiceClientImpl);

}
