/*
 * Schedules a one-shot task on an executor the caller supplies. After the delay in milliseconds,
 * the task logs the callback's watcher id and calls thresholdExceeded. The returned future lets
 * the caller cancel the task before it fires.
 */
package com.privivio.sitaware.bm.application.api.sse.servicerunning;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceWatcherUtil {

     private static final Logger logger = LoggerFactory.getLogger(ServiceWatcherUtil.class);
    
    /**
     * Delay of 2000 ms, used by the two-argument overload.
     */
    private static final long DEFAULT_THRESHOLD = 2000L;
   
    public static ScheduledFuture<?> startThresholdExceededTimer(ScheduledExecutorService timerExecutor, ServiceWatcherCallback callback) {
         return startThresholdExceededTimer(timerExecutor, callback, DEFAULT_THRESHOLD);
    }

    public static ScheduledFuture<?> startThresholdExceededTimer(ScheduledExecutorService timerExecutor, ServiceWatcherCallback callback, long delayThreshold) {
       return timerExecutor.schedule(() -> {
           // A null callback is allowed: the log shows null and nothing else runs.
           logger.debug("Service threshold exceeded: "+(callback != null ? callback.getServiceWatcherId() : null));
            if (callback != null) {
                callback.thresholdExceeded();
            }
        }, delayThreshold, TimeUnit.MILLISECONDS);
    }
        
}
