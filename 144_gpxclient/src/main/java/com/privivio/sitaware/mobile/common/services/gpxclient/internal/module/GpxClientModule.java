package com.privivio.sitaware.mobile.common.services.gpxclient.internal.module;

import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientService;
import com.privivio.sitaware.mobile.common.services.gpxclient.GpxClientServiceImpl;

import dagger.Binds;
import dagger.Module;

/**
 * Dependency injection module for {@link GpxClientServiceImpl}.
 */
@Module
public interface GpxClientModule {

    /**
     * Binds an implementation of {@link GpxClientService} on all dependency injection targets.
     */
    @Binds
    GpxClientService bindToGpxClientServiceImpl(GpxClientServiceImpl gpxClientService);
}
