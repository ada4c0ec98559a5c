package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.requester;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.RoutingApi;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.fileholder.FileHolderConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.fileholder.FileHolderEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerequester.FileRequesterConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simulates file holders and file requesters: creates files as given by the file holder configuration
 * and requests the files listed in the file requester configuration.
 * Files are requested using a RoutingApi after a RouteListener has been added.
 * Expects a FileStorage such that files can be stored.
 */
public class FileRequestSimulator implements RouteListener {
    /**
     * Logger for this class
     */
    final static Logger LOG = LoggerFactory.getLogger(FileRequestSimulator.class);

    /**
     * Either configuration is null when its XML file is missing. The matching feature then does
     * nothing.
     */
    private final FileHolderConfiguration fileHolderConfig;
    private final FileRequesterConfiguration fileRequesterConfig;
    private final Random random;
    /**
     * Package-visible so RequestScheduler can read the count, interval and stopwatch.
     */
    int totalRequests;
    int requestIntervalSeconds;
    StopWatch stopWatch;

    public static boolean debugMode;

    /**
     * Constructs a simulator without a fixed seed.
     */
    public FileRequestSimulator() {
        this(null);
    }

    /**
     * Constructs a simulator with a seed for the pseudorandom generator.
     * The parameters are read from the XML configuration files.
     *
     * @param seed the seed for the pseudorandom generator.
     */
    FileRequestSimulator(Long seed) {

        // Constructing a simulator consumes the holder file, because the loader deletes it after
        // reading.
        fileHolderConfig = FileHolderConfigLoader.loadConfiguration();
        fileRequesterConfig = FileRequesterConfigLoader.loadConfiguration();

        // Random data is only needed when there are files to create
        if (fileHolderConfig != null) {
            // random is non-null exactly when fileHolderConfig is. createInputStream is reached
            // only from createFiles under the same check.
            random = seed != null ? new Random(seed) : new Random();
        } else {
            random = null;
        }
    }

    /**
     * Creates the files and writes their file ids to another file.
     *
     * @param fileStorage The file storage service.
     */
    public void createFiles(FileStorage fileStorage) {
        boolean alternate = debugMode;

        if (fileHolderConfig != null) {
            // A set, so an id returned more than once is written only once.
            Collection<FileID> fileIds = new HashSet<>();

            // All files of this run share one expiry. For example, 60 minutes gives now plus
            // 3,600,000 ms.
            long expires = SystemTimeProvider.getTime()
                    + TimeUnit.MINUTES.toMillis(fileHolderConfig.getExpiryTimeInMinutes());

            for (FileHolderEntry fileHolderEntry : fileHolderConfig.getFiles()) {

                int fileCount = fileHolderEntry.getCount();

                for (int i = 0; i < fileCount; i++) {

                    // Each file gets fresh random content of the entry's size. A count of 0 or
                    // less creates no files.
                    try (InputStream inputStream = createInputStream(fileHolderEntry.getSize());) {

                        FileID fileId = fileStorage.createFile(inputStream);

                        // Set its expiry time
                        fileStorage.getFile(fileId).setExpiry(expires);

                        fileIds.add(fileId);
                    } catch (IOException e) {
                        // A stream error aborts the whole run, and ids collected so far are not
                        // written.
                        throw new IllegalStateException("Simulator unable to close stream", e);
                    }

                    // With debugMode set, only one file is created in total.
                    if (alternate) {
                        break;
                    }
                }

                if (alternate) {
                    break;
                }
            }

            // The ids go to the renamed requester file, not to the file read at construction.
            FileRequesterConfigLoader.writeRequests(fileIds);
        }
    }

    /**
     * Starts requesting the files in another file.
     *
     * @param routingApi     The routing API.
     * @param executorService The executor service used to wait for scheduling the requests.
     */
    public void startRequests(RoutingApi routingApi, ScheduledExecutorService executorService) {

        // Does nothing without a requester configuration, and the listener is then not registered.
        if (fileRequesterConfig != null) {
            // Create linked list of file IDs
            Queue<String> fileIds = new LinkedList<>(fileRequesterConfig.getFileIds());

            // Store the total number of file requests for reporting how many are processed
            totalRequests = fileIds.size();
            // Store the request interval in seconds for accessing from Runnables
            requestIntervalSeconds = fileRequesterConfig.getHitCount();
            // Timing starts here, so the reported duration includes the 30 second initial delay.
            stopWatch = new StopWatch();
            stopWatch.start();

            LOG.info("Starting to request files. A total number of '" + totalRequests
                    + "' files will be requested in intervals of '" + requestIntervalSeconds + "' seconds.");

            // Add as route listener.
            routingApi.addListener(this);

            // Start sending file requests
            executorService.schedule(new RequestScheduler(this, fileIds, routingApi, executorService), 30,
                    TimeUnit.SECONDS);
        }
    }

    /**
     * Creates a input stream with random bytes for a given size
     *
     * @param inputStreamSize The size of the input stream
     * @return the created input stream with random bytes
     */
    private InputStream createInputStream(int inputStreamSize) {
        // Generate a byte array and fill it with random bytes
        byte[] bytes = new byte[inputStreamSize];
        // The size must be non-negative, or the array creation throws NegativeArraySizeException.
        random.nextBytes(bytes);

        // Create an input stream with the full message body.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void notifyRouteFound(RouteInfo routeInfo) {
        LOG.info("discovered a (better) route for file '" + routeInfo.getFileId() + "'. Size limited: '" + routeInfo.isLocal() + "'.");
    }

    @Override
    public void onNoRouteFound(FileID fileId) {
        LOG.info("no route found for file '" + fileId + "'.");
    }

    @Override
    public void onRouteRemoved(FileID fileId) {
        LOG.info("route for file '" + fileId + "' has been invalidated.");
    }

    @Override
    public void onRouteUpdated(FileID fileId, int attempt, int max) {
        LOG.info("trying to discover a route for file '" + fileId + "'. Trying '" + attempt + "' out of '"
                + max + "'.");
    }
}
