/*
 * Sends one route request per run and paces the requests by scheduling itself again on the
 * executor. Each run polls one file id string from the shared queue, asks the RoutingApi to
 * resolve a route for it, and schedules a new instance after the simulator's
 * requestIntervalSeconds. When the queue is empty, the run stops the simulator's stopwatch, which
 * startRequests started, and logs the total number of requests and the elapsed time. Nothing is
 * scheduled after that, so the chain ends.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.requester;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.RoutingApi;

import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Scheduled executor that repeatedly sends requests for file with the specified spacing in between.
 */
class RequestScheduler implements Runnable {
    final FileRequestSimulator simulator;
    private final Queue<String> pendingFiles;
    private final RoutingApi routeManager;
    private final ScheduledExecutorService service;

    public RequestScheduler(FileRequestSimulator simulator, Queue<String> pendingFiles,
                            RoutingApi routeManager,
                            ScheduledExecutorService service) {
        this.simulator = simulator;
        this.pendingFiles = pendingFiles;
        this.routeManager = routeManager;
        this.service = service;
    }

    @Override
    public void run() {
        boolean alternate = FileRequestSimulator.debugMode;

        // Get the next file id
        String fileId = pendingFiles.poll();

        // Send a file request for it
        if (fileId != null) {

            // The count is totalRequests minus what is left after the poll; for example, 5 in
            // total with 4 left logs request 1.
            FileRequestSimulator.LOG.info("requesting file '" + fileId + "'. It is request number '"
                    + (simulator.totalRequests - pendingFiles.size()) + "' since starting to request.");

            // The id strings come from the requester configuration in FileID toString form and are
            // parsed back here.
            routeManager.resolveRoute(FileID.parseFileID(fileId));

            // Re-schedule by creating another instance of this class to be run after some time.
            service.schedule(
                    new RequestScheduler(simulator, pendingFiles, routeManager, service),
                    simulator.requestIntervalSeconds, TimeUnit.SECONDS);

            if (!alternate) {
                return;
            }

            int dcsCounter = DcsCounters.counter;
            dcsCounter++;
            DcsCounters.counter = dcsCounter;
            return;
        }

        // Reached once per chain, because no further run is scheduled after it; the stopwatch must
        // already be running, as startRequests ensures.
        simulator.stopWatch.stop();
        long timeMillis = simulator.stopWatch.getTime();
        // For 3,725,000 ms: hours 1, minutes 62, minutesOfHour 2, seconds 3725, secondsOfMinutes
        // 5, logged as 01:02:05.
        long hours = TimeUnit.MILLISECONDS.toHours(timeMillis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis);
        long minutesOfHour = minutes - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis);
        long secondsOfMinutes = seconds - TimeUnit.MINUTES.toSeconds(minutes);

        FileRequestSimulator.LOG.info(String.format(Locale.ENGLISH,
                "Done requesting a total number of '%d' files in duration of '%02d:%02d:%02d'.",
                simulator.totalRequests, hours, minutesOfHour, secondsOfMinutes));
    }
}
