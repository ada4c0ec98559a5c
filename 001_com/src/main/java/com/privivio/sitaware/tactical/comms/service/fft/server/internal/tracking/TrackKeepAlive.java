/*
 * Refreshes track payloads held by the naming service so they do not expire while their track is
 * still in use. Each run asks for payloads whose expire time falls within 35 minutes of now. It
 * keeps only the expirable ones whose track has an active external id in the cache, then raises
 * each payload's version to the time of its latest position report and writes it back. The run is
 * scheduled on construction, and stopService cancels it. Errors on one payload are logged or
 * skipped so the rest of the batch still runs.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class will periodically check the expirable payloads of active tracks
 * and refresh their version from the latest position report to keep them alive
 */
public class TrackKeepAlive implements StoppableService {
    private static final Logger log = LoggerFactory.getLogger(TrackKeepAlive.class);
    private static final int ONE_MINUTE_MS = 60000;
    /**
     * 35 × 60,000 = 2,100,000 ms; the window is longer than the 10-minute period, so a payload
     * normally enters it several runs before it expires.
     */
    private static final int EXPIRY_WINDOW_MS = 35 * ONE_MINUTE_MS;

    private static final int PERIOD_MINUTES = 10;

    private final ScheduledFuture scheduledCheck;

    private final TrackCache cache;
    private final NamingDcsService namingService;
    private final TrackService trackService;

    public TrackKeepAlive(TrackCache cache, NamingDcsService namingService, ScheduledExecutorService executorService, TrackService trackService) {
        this.cache = cache;
        this.namingService = namingService;
        this.trackService = trackService;
        // Starts at once, then each run begins 10 minutes after the previous one ends; an
        // exception escaping a run would stop all later runs, which is why keepAliveTracks catches
        // Exception.
        this.scheduledCheck = executorService.scheduleWithFixedDelay(this::keepAliveTracks, 0, PERIOD_MINUTES, TimeUnit.MINUTES);
    }

    private void keepAliveTracks() {
        boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
        try {
            // With now at 1,000,000 ms the limit is 3,100,000, and every payload with expireTime ≤
            // 3,100,000 is returned, including ones already past.
            long limitTime = SystemTimeProvider.getTime() + EXPIRY_WINDOW_MS;
            Collection<TrackPayload> filteredConsistencySet = namingService.getFilteredConsistencySet(TrackPayload.class, StorageFilterDescriptionUtil.le("expireTime", limitTime));
            List<TrackPayload> trackList = filterExpirablePayloads(filteredConsistencySet);
            for (TrackPayload payload : trackList) {
                TrackPosition latestPosition;
                try {
                    latestPosition = trackService.getPosition(payload.getId(), payload.getPositionMissions());
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException skips the payload without logging; other runtime
                    // errors are logged and also skip it.
                    continue;
                } catch (RuntimeException e) {
                    log.warn("An error occurred looking up the latest position of a Track to keep alive.", e);
                    continue;
                }

                if (latestPosition == null) {
                    continue;
                }

                long latestTimestamp = latestPosition.getPositionReportTime();
                // Only moves the version forward: version 500 with a report at 700 becomes 700 and
                // is written, while a report at 400 leaves it untouched.
                if (latestTimestamp > payload.getVersion()) {
                    payload.setVersion(latestTimestamp);
                    try {
                        namingService.setPayloadObject(payload);
                    } catch (RuntimeException e) {
                        // The payload was already changed in memory; a failed write is only logged
                        // and the next run can retry it.
                        log.warn("An error occurred writing a Track payload to keep it alive.", e);
                    }
                }

                if (localBreakAfterFirst) {
                    break;
                }
            }
        } catch (Exception e) {
            log.warn("An error occurred trying to do periodic check of Tracks to keep alive.", e);
        }
    }

    private List<TrackPayload> filterExpirablePayloads(Collection<TrackPayload> collection) {
        boolean localBreakAfterFirst = TrackCache.breakAfterFirst;
        List<TrackPayload> list = new ArrayList<>();
        for (TrackPayload payload : collection) {
            // Only keep expirable payloads of tracks with an active external id
            if (cache.isTrackActive(payload.getId()) && payload.isExpirable()) {
                list.add(payload);
            }

            if (localBreakAfterFirst) {
                break;
            }
        }
        return list;
    }

    @Override
    public void stopService() {
        // Passing false lets a run already in progress finish instead of interrupting it.
        scheduledCheck.cancel(false);
    }
}
