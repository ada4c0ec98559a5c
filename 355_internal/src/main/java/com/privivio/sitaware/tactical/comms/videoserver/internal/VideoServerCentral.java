/*
 * Holds the inputs of one video server instance and builds every other collaborator lazily, each
 * getter creating its object on first call and caching it in a field. Objects are wired together
 * through these getters, so asking for one can create a chain: the feed context factory creates
 * the forwarding service, which creates the model. Settings such as HLS lengths, low latency and
 * hardware transcoding are read from the configuration service on every call rather than cached.
 * Executor getters delegate to ExecutorServiceFactory on each call and keep nothing here.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer.MetadataConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.common.HLSWebService;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.DiskFeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.MemoryFeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoinerFactory;
import com.privivio.sitaware.tactical.comms.videoserver.internal.control.ChannelSelectionService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.control.FeedControl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.control.StartStopService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContextFactory;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedHandlerFactory;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg.FeedHandlerFfmpegFactory;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg.FfmpegProcessHandlerFactory;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedservice.FeedWebService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.forwarding.ForwardingService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.forwarding.StorableForwardingConfiguration;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.FeedInitializerFactory;
import com.privivio.sitaware.tactical.comms.videoserver.internal.util.NioStubs;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoSocketFactory;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.WatchService;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Central class that creates and owns all other objects for a single instance of the video server.
 */
public class VideoServerCentral {

    /**
     * Storage ID under which forwarding configurations are persisted through the persistence
     * storage.
     */
    private static final String FORWARDING_STORAGE_ID = "forwarding";

    private final String ffmpegPath;
    private final String ffprobePath;
    private final Path videoFolder;
    private final PersistenceStorage persistenceStorage;
    private final ConfigurationService configurationService;

    /**
     * Cached by getNioStubs; created on its first call.
     */
    private NioStubs pathFactory;

    /**
     * Filled by getWatchService; remains null while creating the watch service fails.
     */
    private WatchService watchService;
    private NuProcessBuilderFactory nuProcessBuilderFactory;
    private VideoSocketFactory videoSocketFactory;
    private FeedContextFactory feedContextFactory;
    private FfmpegProcessHandlerFactory ffmpegProcessHandlerFactory;
    private FeedHandlerFactory feedHandlerFactory;
    private FeedInitializerFactory feedInitializerFactory;
    private ChannelJoinerFactory channelJoinerFactory;
    private FeedHandlerFfmpegFactory feedHandlerFfmpegFactory;

    private VideoServerModel videoServerModel;

    private ForwardingService forwardingService;
    private FeedWebService feedWebService;
    private FeedControl feedControl;
    private HLSWebService hlsWebService;
    private ChannelSelectionService channelSelectionService;
    private StartStopService startStopService;
    private VideoServerImpl videoServerImpl;
    /**
     * Set once from the constructor argument, with no copy made here.
     */
    private List<MetadataConsumer> metadataConsumers;

    private FeedRepo feedRepo;

    /*
     * Constructors
     */
    public VideoServerCentral(String ffmpegPath, String ffprobePath, Path videoFolder, PersistenceStorage persistenceStorage, ConfigurationService configurationService, List<MetadataConsumer> metadataConsumers) {
        this.ffmpegPath = ffmpegPath;
        this.ffprobePath = ffprobePath;
        this.videoFolder = videoFolder;
        this.persistenceStorage = persistenceStorage;
        this.configurationService = configurationService;
        this.metadataConsumers = metadataConsumers;
    }

    /*
     * Components
     */
    public String getFFmpegPath() {
        return ffmpegPath;
    }

    public String getFFprobePath() {
        return ffprobePath;
    }

    public Path getVideoFolder() {
        return videoFolder;
    }

    public PersistenceStorage getPersistenceStorage() {
        return persistenceStorage;
    }

    public ConfigurationService getConfigurationService() {
        return configurationService;
    }

    public int getHlsSegmentTargetLength() {
        // Read from configuration on each call, not from
        // VideoServerConstants.HLS_SEGMENT_TARGET_LENGTH.
        return getConfigurationService().readSetting(VideoServerSettings.HLS_SEGMENT_TARGET_LENGTH);
    }

    public int getHlsListSize() {
        return getConfigurationService().readSetting(VideoServerSettings.HLS_LIST_SIZE);
    }

    public VideoServerSettings.HardwareTranscodingTechnology getHwTranscodingTechnology() {
        // Read per call, so the value is whatever the configuration holds at the time of asking.
        return getConfigurationService().readSetting(VideoServerSettings.HW_TRANSCODING);
    }

    public FfmpegProcessHandlerFactory getFfmpegProcessHandlerFactory() {
        if (ffmpegProcessHandlerFactory == null) {
            this.ffmpegProcessHandlerFactory = new FfmpegProcessHandlerFactory();
        }
        return ffmpegProcessHandlerFactory;
    }

    public List<MetadataConsumer> getMetadataConsumers() {
        return metadataConsumers;
    }

    public FeedContextFactory getFeedContextFactory() {
        if (feedContextFactory == null) {
            // Requires the forwarding service, so the first call also creates the model and the
            // forwarding storage if they do not exist yet.
            this.feedContextFactory = new FeedContextFactory(getForwardingService());
        }
        return feedContextFactory;
    }


    public FeedHandlerFfmpegFactory getFeedHandlerFfmpegFactory() {
        if (feedHandlerFfmpegFactory == null) {
            this.feedHandlerFfmpegFactory = new FeedHandlerFfmpegFactory();
        }
        return feedHandlerFfmpegFactory;
    }

    public FeedHandlerFactory getFeedHandlerFactory() {
        if (feedHandlerFactory == null) {
            this.feedHandlerFactory = new FeedHandlerFactory();
        }
        return feedHandlerFactory;
    }

    public FeedInitializerFactory getFeedInitializerFactory() {
        if (feedInitializerFactory == null) {
            feedInitializerFactory = new FeedInitializerFactory();
        }
        return feedInitializerFactory;
    }

    public ChannelJoinerFactory getChannelJoinerFactory() {
        if (channelJoinerFactory == null) {
            this.channelJoinerFactory = new ChannelJoinerFactory();
        }
        return channelJoinerFactory;
    }

    public VideoSocketFactory getVideoSocketFactory() {
        if (videoSocketFactory == null) {
            this.videoSocketFactory = new VideoSocketFactory();
        }
        return videoSocketFactory;
    }

    public NuProcessBuilderFactory getNuProcessBuilderFactory() {
        if (nuProcessBuilderFactory == null) {
            this.nuProcessBuilderFactory = new NuProcessBuilderFactory();
        }
        return nuProcessBuilderFactory;
    }

    public NioStubs getNioStubs() {
        if (pathFactory == null) {
            this.pathFactory = new NioStubs();
        }
        return pathFactory;
    }

    public WatchService getWatchService() {
        if (watchService == null) {
            try {
                // On IOException the field stays null, this call returns null, and the next call
                // tries to create the watch service again.
                this.watchService = FileSystems.getDefault().newWatchService();
            } catch (IOException ignore) { }
        }
        return watchService;
    }

    public VideoServerModel getVideoServerModel() {
        if (videoServerModel == null) {
            this.videoServerModel = new VideoServerModel();
        }
        return videoServerModel;
    }

    public ExecutorService getDedicatedSingleThreadExecutor(String name) {
        // Nothing is cached here; each call goes to ExecutorServiceFactory with the given name.
        return ExecutorServiceFactory.getDedicatedSingleThreadExecutor(name);
    }

    public ExecutorService getExecutorService(String name, int coreThreads, int maxThreads) {
        // The final argument is always false, so callers cannot change that option through this
        // method.
        return ExecutorServiceFactory.getExecutorService(name, coreThreads, maxThreads, false);
    }

    public ScheduledExecutorService getScheduledExecutorService(String name) {
        // The named scheduled executor is always requested with a size of 1.
        return ExecutorServiceFactory.getScheduledExecutorService(name, 1);
    }

    public ScheduledExecutorService getScheduledExecutorService() {
        return ExecutorServiceFactory.getMainScheduledExecutorService();
    }

    public FeedWebService getFeedWebService() {
        if (feedWebService == null) {
            this.feedWebService = new FeedWebService(getVideoServerModel());
        }
        return feedWebService;
    }

    public FeedControl getFeedControl() {
        if (feedControl == null) {
            this.feedControl = new FeedControl(getVideoServerModel());
        }
        return feedControl;
    }

    public HLSWebService getHlsWebService() {
        if (hlsWebService == null) {
            // The HLS web service serves from the same feed repository that getFeedRepo caches, so
            // the repository choice is fixed by then.
            this.hlsWebService = new HLSWebService(getFeedRepo());
        }
        return hlsWebService;
    }

    public ForwardingService getForwardingService() {
        if (forwardingService == null) {
            // Forwarding configurations are stored under FORWARDING_STORAGE_ID as
            // StorableForwardingConfiguration objects.
            this.forwardingService = new ForwardingService(getVideoServerModel(), new VideoFeedConfigurationStorage(getPersistenceStorage(), FORWARDING_STORAGE_ID, StorableForwardingConfiguration.class));
        }
        return forwardingService;
    }

    public ChannelSelectionService getChannelSelectionService() {
        if (channelSelectionService == null) {
            this.channelSelectionService = new ChannelSelectionService(getVideoServerModel());
        }
        return channelSelectionService;
    }

    public StartStopService getStartStopService() {
        if (startStopService == null) {
            // Building this service also creates the VideoServerImpl through getVideoServerImpl if
            // it is not yet there.
            this.startStopService = new StartStopService(getVideoServerImpl(), getVideoServerModel());
        }
        return startStopService;
    }

    public VideoServerImpl getVideoServerImpl() {
        if (videoServerImpl == null) {
            try {
                // VideoServerImpl receives this central and so gets its collaborators through
                // these same getters.
                this.videoServerImpl = new VideoServerImpl(this);
            } catch (IOException e) {
                // The checked IOException becomes unchecked; the field stays null, so a later call
                // tries construction again.
                throw new RuntimeException(e);
            }
        }
        return videoServerImpl;
    }

    public FeedRepo getFeedRepo() {
        if (feedRepo == null) {
            // Disk-based when an ffmpeg path is set or DISK_BASED is explicitly true. With a path
            // such as /opt/ff/ffmpeg the setting is never read; only a null path with DISK_BASED
            // unset or false gives the memory repository. Both kinds are given the same video
            // folder.
            boolean isDiskBased = getFFmpegPath() != null || Boolean.TRUE.equals(getConfigurationService().readSetting(VideoServerSettings.DISK_BASED));
            if (isDiskBased) {
                feedRepo = new DiskFeedRepo(videoFolder);
            } else {
                feedRepo = new MemoryFeedRepo(videoFolder);
            }
        }
        return feedRepo;
    }

    public boolean isLowLatencyEnabled() {
        // A null setting counts as disabled.
        return Boolean.TRUE.equals(getConfigurationService().readSetting(VideoServerSettings.ENABLE_LOW_LATENCY_VIDEO));
    }

    public double getPartialTargetDuration() {
        // The low-latency HLS target duration is read from configuration on each call.
        return getConfigurationService().readSetting(VideoServerSettings.LL_HLS_TARGET_DURATION);
    }
}
