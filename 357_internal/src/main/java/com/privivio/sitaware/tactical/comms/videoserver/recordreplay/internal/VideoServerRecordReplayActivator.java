/*
 * Starts the video record/replay feature: it resolves a recordings folder from configuration or
 * persistence storage, then builds a disk feed repository, an ongoing-recording factory and a
 * postprocessing central that all share that one folder. These feed an ongoing-recording handler
 * and a postprocessing service, which are passed into the REST implementation. Before the REST
 * service is registered, leftover recordings in the folder are finalized and then processed, so
 * the service first answers requests with the folder already cleaned up. The exception mapper
 * class names are passed as registration properties alongside the service.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.common.HLSWebService;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.DiskFeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.VideoServerRecordReplayWebService;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception.RecordingNotFoundExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing.CleanupRecordingFactory;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing.CleanupRecordingHandler;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing.OngoingRecordingFactory;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing.OngoingRecordingHandler;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing.PostprocessingRecordingCentral;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing.PostprocessingRecordingService;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.settings.VideoServerRecordReplaySettings;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.VideoServerWebService;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.FeedNotFoundExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.IOExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.IllegalArgumentExceptionMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoServerRecordReplayActivator extends SitawareLicensedBundleActivator
{
    private Logger logger = LoggerFactory.getLogger(VideoServerRecordReplayActivator.class);

    private static final String DEFAULT_PATH_TO_RECORDINGS = "videorecordings";

    @Override
    protected Collection<String> getRequiredLicenses()
    {
        // The two license identifiers are joined into a single string with "|" between them, so
        // this list holds exactly one entry.
        return Collections.singletonList(
                "sitaware-frontline@version/video" +
                        "|sitaware-headquarters/video@version");
    }

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle()
    {
        // onFeatureStart fetches exactly these five service types with getService, so a new
        // dependency used there should also be listed here.
        return Arrays.asList(
                ConfigurationService.class,
                PersistenceStorageInternal.class,
                FeedPublisher.class,
                VideoServerWebService.class,
                VideoServer.class
        );
    }

    @Override
    protected void onFeatureStart() throws Exception
    {
        ConfigurationService confService = getService(ConfigurationService.class);
        FeedPublisher feedPublisher = getService(FeedPublisher.class);
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        VideoServerWebService videoServerWebService = getService(VideoServerWebService.class);
        VideoServer videoServer = getService(VideoServer.class);

        // A null or empty value selects the default folder in persistence storage; any other value
        // must name a folder that already exists.
        String pathToRecordingsFromConfig = confService.readSetting(
                VideoServerRecordReplaySettings.RECORDING_VIDEOS_DESTINATION);

        // Recordings destination path
        final Path recordingsDestinationFolder
                = createRecordingsDestinationPath(pathToRecordingsFromConfig, persistenceStorage);

        // Main video repository
        final DiskFeedRepo feedRepo = new DiskFeedRepo(recordingsDestinationFolder);

        // Factories
        final long recordingFileSizeMax = confService.readSetting(
                VideoServerRecordReplaySettings.RECORDING_FILE_SIZE_MAX);
        // This is read as a long and passed, together with the maximum file size, straight to the
        // ongoing-recording factory, which applies both limits.
        final long diskSpaceAvailableLimitPercentage = confService.readSetting(
                VideoServerRecordReplaySettings.DISK_SPACE_AVAILABLE_LIMIT_PERCENTAGE);
        final OngoingRecordingFactory ongoingRecordingFactory = new OngoingRecordingFactory(
                recordingsDestinationFolder, recordingFileSizeMax, diskSpaceAvailableLimitPercentage, feedRepo);

        // Postprocessing recording central
        final PostprocessingRecordingCentral central = new PostprocessingRecordingCentral(
                recordingsDestinationFolder, videoServer.getFFmpegPath(), feedRepo);

        // Service that handles all requests from the controller and the delegates
        // All requests for accessing stored recordings should be dealt with by this service
        final PostprocessingRecordingService postprocessingRecordingService
                = new PostprocessingRecordingService(central, "restservices");

        // Service that handles all things related to ongoing/current recordings
        // Deals with start/stop record requests
        OngoingRecordingHandler ongoingRecordingHandler = new OngoingRecordingHandler(feedPublisher,
                videoServerWebService, ongoingRecordingFactory, postprocessingRecordingService);

        // Cleanup the recordings folder in case of residual recordings or any postprocessing needed
        cleanupAnyResidualRecordings(recordingsDestinationFolder, postprocessingRecordingService);

        // Service properties registering the exception mappers
        Hashtable<String, Object> hashtable = new Hashtable<>();
        // The same four mapper class names go under both keys; each call to
        // getExceptionMapperClassNames builds a fresh array, so the two entries do not share one
        // array.
        hashtable.put("org.apache.cxf.rs.provider",
                getExceptionMapperClassNames());
        hashtable.put("service.exported.intents.extra",
                getExceptionMapperClassNames());

        // Register the web service
        registerAsRestServiceSingleContext(
                VideoServerRecordReplayWebService.class,
                new VideoServerRecordReplayWebServiceImpl(ongoingRecordingHandler,
                new HLSWebService(feedRepo),
                postprocessingRecordingService),
                hashtable, true);
    }

    /**
     * Lists the mappers that turn feed-not-found, recording-not-found, illegal-argument and I/O
     * exceptions thrown by the REST methods into responses.
     */
    private String[] getExceptionMapperClassNames() {
        return new String[] {
                FeedNotFoundExceptionMapper.class.getName(),
                RecordingNotFoundExceptionMapper.class.getName(),
                IllegalArgumentExceptionMapper.class.getName(),
                IOExceptionMapper.class.getName()
        };
    }

    /**
     * Must run after the postprocessing service exists and before the REST service is registered,
     * so residual recordings are handled before any new request arrives.
     */
    private void cleanupAnyResidualRecordings(final Path recordingsDestinationFolder,
            PostprocessingRecordingService postprocessingRecordingService) {
        final CleanupRecordingFactory cleanupRecordingFactory =
                new CleanupRecordingFactory(recordingsDestinationFolder);

        // Invoke the cleanup handler
        final CleanupRecordingHandler cleanupRecordingHandler
                = new CleanupRecordingHandler(cleanupRecordingFactory);
        // Finalizing comes first because the folder processing that follows is meant to pick up
        // the recordings this step has just fixed.
        cleanupRecordingHandler.finalizeAnyExistingRecordings();

        // After fixing previous recordings - invoke the processing of the top recordings folder
        // Any previous recordings that have been fixed should now be processed
        postprocessingRecordingService.processRecordingsFolders();
    }

    /**
     * Returns the folder where all recordings are kept: for example, an empty setting gives the
     * absolute path of the "videorecordings" system-data entry, while "/data/rec" is returned as
     * is if it exists, and a missing path causes an exception.
     */
    private Path createRecordingsDestinationPath(String pathToRecordings,
            PersistenceStorageInternal persistenceStorage) throws IOException {
        if (pathToRecordings == null || pathToRecordings.isEmpty()) {
            final PersistenceId recordingFolder
                    = new PersistenceId(DataType.SYSTEM_DATA, DEFAULT_PATH_TO_RECORDINGS, null);
            // The default entry comes from getOrCreateFile, and its absolute path is reused in the
            // final Paths.get call at the end of the method.
            pathToRecordings = persistenceStorage.getOrCreateFile(recordingFolder).getAbsolutePath();
            logger.info("Path to recordings set to default one");
        } else {
            try {
                // Paths.get throws InvalidPathException for a string the file system cannot parse,
                // which the catch below handles the same way as a missing folder.
                Path recordingsDestinationFolder = Paths.get(pathToRecordings);
                // Files.exists also returns false when existence cannot be determined, for example
                // for lack of permission, so both cases are reported as an invalid path.
                if (!Files.exists(recordingsDestinationFolder)) {
                    throw new InvalidPathException(pathToRecordings, "Path doesn't exist or insufficient permissions.");
                }

                return recordingsDestinationFolder;
            } catch (InvalidPathException | NullPointerException ex) {
                logger.error("Path to recordings folder doesn't exist or the Video Server Record/Replay "
                        + "service has insufficient "
                        + "permissions to access the folder. The Video Server Record/Replay service "
                        + "has been disabled.",
                        ex.getMessage());
                // Rethrowing lets the exception leave onFeatureStart before any repository,
                // handler or REST service is created.
                throw ex;
            }
        }

        // Reached only from the default branch; a configured path has already been returned inside
        // the try block.
        return Paths.get(pathToRecordings);
    }
}
