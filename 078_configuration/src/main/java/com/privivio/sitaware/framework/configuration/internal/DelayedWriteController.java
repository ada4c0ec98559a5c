package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.internalapi.time.LocalTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.time.NanoTimeProviderImpl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The delayed write controller takes care of persisting changed settings to disk.
 * Setting types are queued by {@link #writeSettingAsynchronous(SettingType, int)} and are persisted
 * by a periodic check once their scheduled time has passed.
 */
class DelayedWriteController {
    
    /** The scheduler */
    private final ScheduledExecutorService scheduledExecutorService;
    /**
     * Source of the times stored in toPersistMap and compared in the periodic check; queue times
     * and check times both come from it.
     */
    private final LocalTimeProvider localTimeProvider;
    
    /** The interval in milliseconds between checks for pending persists */
    private final static int DELAY = 1000;
    
    /** Time stamps when the different types shall be written to file */
    private final ConcurrentHashMap<SettingType, Long> toPersistMap = new ConcurrentHashMap<>();

    private final Runnable persistIfNeeded;
    
    /**
     * Delayed write controller that periodically checks if anything needs persisting.
     */
    DelayedWriteController(ConfigurationServiceImpl configurationService) {
        // Uses the shared main scheduled executor, so stop() shuts down that executor.
        this(configurationService, ExecutorServiceFactory.getMainScheduledExecutorService(), new LocalTimeProvider(new NanoTimeProviderImpl(), 0L));
    }

    DelayedWriteController(ConfigurationServiceImpl configurationService, ScheduledExecutorService scheduledExecutorService, LocalTimeProvider timeProvider) {
        this.scheduledExecutorService = scheduledExecutorService;
        this.localTimeProvider = timeProvider;
        
        persistIfNeeded = new Runnable() {
            @Override
            public void run() {
                // Entries are never removed here. A due type is persisted again on every check
                // until writeSuccessful removes it.
                if (!toPersistMap.isEmpty()) {
                    long localTime = localTimeProvider.getLocalTime();
                    for (SettingType settingType : toPersistMap.keySet()) {
                        Long persistTime = toPersistMap.get(settingType);
                        if (persistTime != null && localTime >= persistTime) {
                            configurationService.persist(settingType);
                        }
                    }
                }
            }
        };
        
        // Fixed delay means the next check starts 1000 ms after the previous one ends, so checks
        // never overlap. A type is persisted up to about a second after its scheduled time.
        scheduledExecutorService.scheduleWithFixedDelay(persistIfNeeded, DELAY, DELAY, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        // Shuts down whichever executor was given to the constructor, which also ends the periodic
        // check.
        scheduledExecutorService.shutdown();
    }
    
    /**
     * Remove the setting type from the to persist queue.
     * @param type the setting type that has been written
     */
    void writeSuccessful(SettingType type) {
        // Takes the same lock as writeSettingAsynchronous, so a removal cannot land between its
        // get and put.
        synchronized (toPersistMap) {
            toPersistMap.remove(type);
        }
    }

    /**
     * Schedules the setting type to be persisted once the given delay has passed. If a persist is
     * already pending for the type, the earlier of the two times is kept.
     *
     * @param settingType the setting type to persist
     * @param delayMs the delay in milliseconds before the persist
     */
    public void writeSettingAsynchronous(SettingType settingType, int delayMs) {

        synchronized (toPersistMap) {
            // Example: local time 10000 with delayMs 500 gives 10500. If 10200 is already pending,
            // 10200 is kept, so repeated writes never postpone a pending persist.
            long timeBeforePersist = localTimeProvider.getLocalTime() + delayMs;
            Long persistTime = toPersistMap.get(settingType);
            if (persistTime != null) {
                toPersistMap.put(settingType, Math.min(persistTime, timeBeforePersist));
            } else {
                toPersistMap.put(settingType, timeBeforePersist);
            }
        }
    }
}
