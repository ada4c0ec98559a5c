package com.privivio.sitaware.mobile.common.services.videosharing.internal;

import com.privivio.sitaware.mobile.common.services.videosharing.VideoSymbolSharingService;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implements the {@link VideoSymbolSharingService} to provide service to share and stop sharing UAV symbols.
 */
@Singleton
public class VideoSymbolSharingServiceImpl implements VideoSymbolSharingService {
    /**
     * All calls are delegated to this controller; this class keeps no state of its own, so shared
     * state lives in the singleton controller.
     */
    private final VideoSymbolSharingController videoSymbolSharingController;

    /**
     * Constructor. Injected by Dagger.
     *
     * @param videoSymbolSharingController instance.
     */
    @Inject
    public VideoSymbolSharingServiceImpl(VideoSymbolSharingController videoSymbolSharingController) {
        this.videoSymbolSharingController = videoSymbolSharingController;
    }

    /**
     * Shares a video feed as a external track with the surrounding users.
     *
     * @param feedId The feed id to share.
     */
    @Override
    public void shareUavSymbol(String feedId) {
        // feedId must be a UUID string; the controller parses it and throws
        // IllegalArgumentException otherwise.
        videoSymbolSharingController.shareUavSymbol(feedId);
    }

    /**
     * Stops sharing a video feed as a external track with the surrounding users.
     *
     * @param feedId The feed id to stop sharing.
     */
    @Override
    public void stopSharingUavSymbol(String feedId) {
        videoSymbolSharingController.stopSharingUavSymbol(feedId);
    }
}
