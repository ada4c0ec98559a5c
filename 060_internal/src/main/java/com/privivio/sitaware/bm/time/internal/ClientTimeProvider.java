package com.privivio.sitaware.bm.time.internal;

import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of {@link TimeProvider} for use on clients.
 */
public class ClientTimeProvider implements TimeProvider {

    private volatile TimeProviderService service;
    /**
     * Local clock minus service clock. It stays zero until the first poll completes, so getTime
     * returns local time until then. It is volatile because the poller writes it and callers read
     * it.
     */
    private volatile long timeDelta = 0;

    private static final int SERVER_POLL_PERIOD = 10;

    /**
     * Constructs a new time provider with the given time provider service
     * @param service the time provider service to use when determining the time
     */
    public ClientTimeProvider(TimeProviderService service) {
        this.service = service;

        ScheduledExecutorService scheduler = ExecutorServiceFactory.getScheduledExecutorService("Server Time Poller", 1);
        // The first poll runs at once, then every SERVER_POLL_PERIOD seconds.
        scheduler.scheduleAtFixedRate(new ServerTimePoller(), 0, SERVER_POLL_PERIOD, TimeUnit.SECONDS);
    }

    @Override
    public long getTime() {
        // Example: local 1000 and service 900 give a delta of 100, so a later local 1050 reports
        // 950.
        return SystemTimeProvider.getSystemTime() - timeDelta;
    }

    @Override
    public long getAccuracy() {
        // No accuracy is reported on a client
        return 0;
    }

    /**
     * Sets the given time provider service
     * @param service the time service to use
     */
    public void setTimeService(TimeProviderService service) {
        this.service = service;
    }

    private class ServerTimePoller implements Runnable {

        @Override
        public void run() {
            // With no service, the last delta stays in use.
            final TimeProviderService current = service;
            if (current != null) {
                PlatformConnection.submitSync(() -> timeDelta = SystemTimeProvider.getSystemTime() - current.getTime());
            }
        }
    }
}
