/*
 * Starts the video server only when the activation setting is true. It resolves and validates the
 * ffmpeg and ffprobe executables in the configured folder, then builds a VideoServerCentral over
 * the video folder, persistence storage and configuration, with a KLV publisher as its only
 * metadata consumer. It registers three services, the last a feed publisher built over a model, a
 * notifier and the central's feed repository. A failure in any step before the first
 * registerService call leaves nothing registered.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer.MetadataConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher.FeedPublisherImpl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher.FeedPublisherModel;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher.FeedPublisherNotifier;
import com.privivio.sitaware.tactical.comms.videoserver.internal.klvmetadatapublisher.KlvMetadataPublisherImpl;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * The video server in the mobile/desktop client, as {@link VideoServerActivator} starts it in the tactical-comms
 * server: it registers the {@link VideoServer} that the client's feed drivers add themselves to, the
 * {@link KlvMetadataPublisher} that the video symbol sharing subscribes to, and the {@link FeedPublisher}. The
 * client reaches the server's REST interfaces through its STC proxies, so none are registered here.
 */
public class VideoServerModuleLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {ConfigurationService.class, PersistenceStorage.class};
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);
        // Boolean.TRUE.equals makes an unset (null) setting count as off, so the loader returns
        // without registering anything.
        if (!Boolean.TRUE.equals(configurationService.readSetting(VideoServerSettings.ACTIVATE))) {
            return; // video server is not activated
        }
        String pathToFFmpegBinaries = configurationService.readSetting(VideoServerSettings.FFMPEG_PATH);
        // A missing folder setting fails here, named by the setting's property name, before any
        // path is built from it.
        ArgumentValidation.assertNotNull(VideoServerSettings.FFMPEG_PATH.getPropertyName(), pathToFFmpegBinaries);
        Path pathToFFmpeg = Paths.get(pathToFFmpegBinaries, VideoServerActivator.FFMPEG_EXECUTABLE);
        Path pathToFFprobe = Paths.get(pathToFFmpegBinaries, VideoServerActivator.FFPROBE_EXECUTABLE);
        // Runs before the central is created or any service is registered.
        VideoServerActivator.validateVideoServerExecutables(pathToFFmpegBinaries, pathToFFmpeg, pathToFFprobe);

        // One instance serves both as the central's sole metadata consumer and as the registered
        // KlvMetadataPublisher, so subscribers of the service get what the central passes to it.
        KlvMetadataPublisherImpl klvMetadataPublisher = new KlvMetadataPublisherImpl();
        VideoServerCentral central;
        try {
            central = new VideoServerCentral(pathToFFmpeg.toString(), pathToFFprobe.toString(), VideoServerActivator.initVideoFolder(),
                    getService(PersistenceStorage.class), configurationService, Collections.<MetadataConsumer>singletonList(klvMetadataPublisher));
        } catch (IOException e) {
            // onStart declares no checked exceptions, so a failure building the central is
            // rethrown unchecked; no service has been registered by then.
            throw new UncheckedIOException(e);
        }
        registerService(central.getVideoServerImpl(), VideoServer.class);
        registerService(klvMetadataPublisher, KlvMetadataPublisher.class);

        FeedPublisherModel feedPublisherModel = new FeedPublisherModel();
        // The notifier works over the same model instance that the feed publisher gets, together
        // with the central's feed repository.
        FeedPublisherNotifier feedPublisherNotifier = new FeedPublisherNotifier(feedPublisherModel, central.getFeedRepo());
        registerService(new FeedPublisherImpl(central, feedPublisherModel, feedPublisherNotifier), FeedPublisher.class);
    }
}
