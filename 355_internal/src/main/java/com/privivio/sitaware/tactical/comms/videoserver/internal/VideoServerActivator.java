/*
 * Starts the video server when the bundle's feature starts, provided the configuration activates
 * it. onFeatureStart first checks that the ffmpeg and ffprobe executables exist and are executable
 * in the configured folder, then wipes and recreates the video folder. It then builds one
 * VideoServerCentral and publishes its parts as v1 and v2 REST services and as OSGi services. The
 * metadata web service and the KLV publisher are each handed to the central as metadata consumers
 * and are also registered themselves, so the same instances serve both roles.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer.MetadataConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedconfiguration.FeedConfigurationModelConverter;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher.FeedPublisherImpl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher.FeedPublisherModel;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher.FeedPublisherNotifier;
import com.privivio.sitaware.tactical.comms.videoserver.internal.klvmetadatapublisher.KlvMetadataPublisherImpl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.metadataservice.MetadataMessageBodyWriter;
import com.privivio.sitaware.tactical.comms.videoserver.internal.metadataservice.MetadataOutputResponseHandler;
import com.privivio.sitaware.tactical.comms.videoserver.internal.metadataservice.MetadataWebServiceImpl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.HlsApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.MetadataWebService;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.VideoServerWebService;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.FeedNotFoundExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.IllegalArgumentExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.UnsupportedControlExceptionMapper;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.stream.Stream;

/**
 * Activator for the video server. This callback class is called by the OSGi framework.
 */
public class VideoServerActivator extends SitawareLicensedBundleActivator {

    static final String FFMPEG_EXECUTABLE;
    static final String FFPROBE_EXECUTABLE;

    static {
        // The lowercased OS name decides the executable suffix: "Windows 10" becomes "windows 10",
        // which contains "win", so the names become "ffmpeg.exe" and "ffprobe.exe"; otherwise they
        // have no suffix.
        String os = System.getProperty("os.name").toLowerCase();
        FFMPEG_EXECUTABLE = "ffmpeg" + (os.contains("win") ? ".exe" : "");
        FFPROBE_EXECUTABLE = "ffprobe" + (os.contains("win") ? ".exe" : "");
    }

    @Override
    protected Collection<String> getRequiredLicenses() {
        // The requirement is passed as a single string in a one-element list, not split into
        // separate licenses.
        return Collections.singletonList("sitaware-frontline@version/video|sitaware-headquarters/video@version");
    }

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle() {
        // Both services are fetched with getService in onFeatureStart, so they must be listed
        // here.
        return Arrays.asList(ConfigurationService.class, PersistenceStorage.class);
    }

    @Override
    protected void onFeatureStart() throws Exception {
        ConfigurationService confService = getService(ConfigurationService.class);
        // Boolean.TRUE.equals treats a null or false setting alike, so start returns early and
        // registers nothing unless the setting is explicitly true.
        if (!Boolean.TRUE.equals(confService.readSetting(VideoServerSettings.ACTIVATE))) {
            return; // video server is not activated
        }

        String pathToFFmpegBinaries = confService.readSetting(VideoServerSettings.FFMPEG_PATH);
        // The configured folder is checked under the setting's property name before it is joined
        // with the executable names.
        ArgumentValidation.assertNotNull(VideoServerSettings.FFMPEG_PATH.getPropertyName(), pathToFFmpegBinaries);

        Path pathToFFmpeg = Paths.get(pathToFFmpegBinaries, FFMPEG_EXECUTABLE);
        Path pathToFFprobe = Paths.get(pathToFFmpegBinaries, FFPROBE_EXECUTABLE);

        // Validation runs before the video folder is wiped and before any service is created, so a
        // missing or non-executable binary aborts start with nothing registered and the old folder
        // left in place.
        validateVideoServerExecutables(pathToFFmpegBinaries, pathToFFmpeg, pathToFFprobe);

        MetadataWebServiceImpl metadataWebService = new MetadataWebServiceImpl();
        KlvMetadataPublisherImpl klvMetadataPublisher = new KlvMetadataPublisherImpl();

        // The folder is emptied on every activated start, so files from earlier runs never carry
        // over.
        Path videoFolder = initVideoFolder();

        // The central gets the ffmpeg path as a non-null string, which makes its getFeedRepo
        // choose the disk-based repository.
        VideoServerCentral central = new VideoServerCentral(pathToFFmpeg.toString(), pathToFFprobe.toString(), videoFolder, getService(PersistenceStorage.class), getService(ConfigurationService.class), Arrays.<MetadataConsumer>asList(metadataWebService, klvMetadataPublisher));

        registerV1RestServices(central, metadataWebService);

        registerV2RestServices(central);

        // getVideoServerImpl creates the VideoServerImpl on first use and rethrows its IOException
        // as a RuntimeException, which would abort start after the REST services are already
        // registered.
        registerService(VideoServer.class, central.getVideoServerImpl());
        registerService(KlvMetadataPublisher.class, klvMetadataPublisher);

        FeedPublisherModel feedPublisherModel = new FeedPublisherModel();
        // The notifier and the publisher share one FeedPublisherModel, and the notifier also reads
        // the central's feed repository.
        FeedPublisherNotifier feedPublisherNotifier = new FeedPublisherNotifier(feedPublisherModel, central.getFeedRepo());
        FeedPublisherImpl feedPublisher = new FeedPublisherImpl(central, feedPublisherModel, feedPublisherNotifier);
        registerService(FeedPublisher.class, feedPublisher);
    }

    private void registerV2RestServices(VideoServerCentral central) {
        // One V2 implementation object backs two REST interfaces, so both share the same model,
        // converter and HLS web service.
        VideoServerRestV2ServiceImpl restV2Service = new VideoServerRestV2ServiceImpl(central.getVideoServerModel(), new FeedConfigurationModelConverter(), central.getHlsWebService(), "");
        registerAsRestServiceSingleContextJson(VideoServerApi.class, restV2Service, null);
        registerAsRestServiceSingleContextJson(HlsApi.class, restV2Service, null);
    }

    private void registerV1RestServices(VideoServerCentral central, MetadataWebService metadataWebService) {
        Hashtable<String, Object> metadataHashtable = new Hashtable<>();
        // The metadata REST service gets its own provider list, holding only the metadata response
        // handler and message body writer.
        metadataHashtable.put("org.apache.cxf.rs.provider", new String[] {MetadataOutputResponseHandler.class.getName(), MetadataMessageBodyWriter.class.getName()});
        registerAsRestServiceSingleContext(MetadataWebService.class, metadataWebService, metadataHashtable, false);

        Hashtable<String, Object> webServiceHashtable = new Hashtable<>();
        webServiceHashtable.put("org.apache.cxf.rs.provider", getExceptionMapperClassNames());
        // Add the fully qualified names of the ExceptionMapper classes as values for the attribute key: "service.exported.intents.extra"
        webServiceHashtable.put("service.exported.intents.extra", getExceptionMapperIntents());
        // Both property keys hold the same three exception mappers, one list built from class
        // objects and one from literal names.
        registerAsRestServiceSingleContext(VideoServerWebService.class, new VideoServerRestV1ServiceImpl(central), webServiceHashtable, true);
    }

    /**
     * Get the class names of the ExceptionMappers as array of String. Used to register the OSGI Services.
     *
     * @return String array with class names of the ExceptionMappers
     */
    private String[] getExceptionMapperClassNames() {
        // Must name the same mappers as getExceptionMapperIntents; class-based names follow a
        // rename, while the literal strings there do not.
        return new String[] {
                FeedNotFoundExceptionMapper.class.getName(),
                UnsupportedControlExceptionMapper.class.getName(),
                IllegalArgumentExceptionMapper.class.getName()};

    }

    /**
     * Get the fully qualified names of the ExceptionMappers as array of String.
     *
     * @return String array with the fully qualified names of the ExceptionMappers
     */
    private String[] getExceptionMapperIntents() {
        // Kept in step by hand with getExceptionMapperClassNames, since these literals are not
        // derived from the classes.
        return new String[] {
                "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.FeedNotFoundExceptionMapper",
                "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.UnsupportedControlExceptionMapper",
                "com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.internalapi.exception.mapping.IllegalArgumentExceptionMapper"};

    }

    static Path initVideoFolder() throws IOException {
        // The relative VIDEO_FOLDER is resolved against the absolute system data directory, so a
        // data directory of /data gives /data/video.
        Path videoFolder = FrameworkConstants.getSystemDataDir().getAbsoluteFile().toPath().resolve(VideoServerConstants.VIDEO_FOLDER);
        if (videoFolder.toFile().exists()) {
            // deleteFolder also removes the root folder itself, which is why createDirectories
            // follows to recreate it.
            deleteFolder(videoFolder);
        }
        Files.createDirectories(videoFolder);
        return videoFolder;
    }

    private static void deleteFolder(Path videoFolder) throws IOException {
        try (Stream<Path> walk = Files.walk(videoFolder)) {
            // A child path sorts after its parent, so reverse order deletes deepest entries first:
            // /v, /v/a, /v/a/x.ts is deleted as x.ts, a, then v, leaving each directory empty when
            // its turn comes.
            walk.sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .forEach(File::delete);
        }
    }

    /**
     * Existence is checked for both files first; executability is only tested once both exist, so
     * the message reports MISSING or INVALID but never both.
     */
    static void validateVideoServerExecutables(String pathToFFmpegBinaries, Path pathToFFmpeg, Path pathToFFprobe) {
        boolean ffmpegExists = pathToFFmpeg.toFile().exists();
        boolean ffprobeExists = pathToFFprobe.toFile().exists();

        if (ffmpegExists && ffprobeExists) {
            boolean fFmpegExecutable = Files.isExecutable(pathToFFmpeg);
            boolean fFprobeExecutable = Files.isExecutable(pathToFFprobe);

            if (!fFmpegExecutable || !fFprobeExecutable) {
                throw createExecutiblesException(pathToFFmpegBinaries, fFmpegExecutable, fFprobeExecutable, "INVALID");
            }

        } else {
            throw createExecutiblesException(pathToFFmpegBinaries, ffmpegExists, ffprobeExists, "MISSING");
        }
    }

    /**
     * Called only when at least one flag is false; if ffmpeg is fine the message names only
     * ffprobe. With ffmpeg missing and ffprobe present under /opt/ff it reads "Files for video
     * server are MISSING: ffmpeg on defined path:" then a newline and /opt/ff; with both missing
     * it names "ffmpeg and ffprobe".
     */
    private static RuntimeException createExecutiblesException(String pathToFiles, boolean ffmpegValid, boolean ffprobeValid, String error) {
        String exceptionMessage = "Files for video server are " + error + ": ";
        if (!ffmpegValid) {
            exceptionMessage = exceptionMessage + FFMPEG_EXECUTABLE;
            if (!ffprobeValid) {
                exceptionMessage = exceptionMessage + " and " + FFPROBE_EXECUTABLE;
            }
        } else {
            exceptionMessage = exceptionMessage + FFPROBE_EXECUTABLE;
        }
        exceptionMessage = exceptionMessage + " on defined path:\n" + pathToFiles;
        return new IllegalStateException(exceptionMessage);
    }
}
