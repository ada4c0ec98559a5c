package com.privivio.sitaware.mobile.common.services.fftclient.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.PositionClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackHandlerRegistrationServiceImpl;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;
import com.privivio.sitaware.mobile.common.services.positionclient.PositionClientService;

import dagger.Binds;
import dagger.Module;

/**
 * Contains setups for the FFT client service.
 */
@Module
public interface FftClientModule {

    /**
     * Binds FftClientService to the implementation: FftClientServiceImpl
     */
    @Binds
    FftClientService bindToFftClientService(FftClientServiceImpl fftClientServiceImpl);

    /**
     * Binds PositionClientService to the implementation: PositionClientServiceImpl
     */
    @Binds
    PositionClientService bindToPostionClientService(PositionClientServiceImpl positionClientServiceImpl);

    /**
     * Binds TrackHandlerRegistrationService to the implementation: TrackHandlerRegistrationServiceImpl
     */
    @Binds
    TrackHandlerRegistrationService bindToTrackHandlerService(TrackHandlerRegistrationServiceImpl trackHandlerRegistrationServiceImpl);
}
