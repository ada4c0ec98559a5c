/*
 * One step of the client's fixed-delay request loop. When no request is in flight and
 * nextRequestNanos has passed, it connects or reconnects. While a request is in flight, it sends
 * the GPS commands under a 20-second watchdog that closes the connector if sending hangs. After a
 * failed connect or send, the next attempt waits RESPONSE_TIMEOUT_NANOS, which is 20 s.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class GpsRequestTask implements Runnable {
    final HarrisPositionClient client;
    /**
     * requested stays false until the first successful connect. That makes connect(!requested) log
     * the first connection as a connect and later ones as reconnects.
     */
    boolean requested;
    boolean inFlight;
    AtomicBoolean timedOut;
    ScheduledFuture<?> timeoutTask;

    GpsRequestTask(HarrisPositionClient client) {
        this.client = client;
        this.inFlight = false;
        this.timedOut = new AtomicBoolean();
    }

    @Override
    public void run() {
        // nextRequestNanos starts at 0, so the first run connects immediately.
        if (!inFlight && client.nextRequestNanos.get() <= System.nanoTime()) {
            if (client.connect(!requested)) {
                requested = true;
                inFlight = true;
                if(HarrisPositionClient.controlCounter != 0) {
                    inFlight = false;
                    client.nextRequestNanos.set(System.nanoTime() + HarrisPositionClient.RESPONSE_TIMEOUT_NANOS);
                }
            } else {
                inFlight = false;
                // The connect failed, so retry no sooner than 20 s from now.
                client.nextRequestNanos.set(System.nanoTime() + HarrisPositionClient.RESPONSE_TIMEOUT_NANOS);
            }

        }

        if (inFlight) {
            // The flag is cleared before the watchdog is armed, so a timeout from an earlier round
            // cannot affect this send.
            timedOut.set(false);

            timeoutTask = ExecutorServiceFactory.getMainScheduledExecutorService().schedule(new TimeoutCloseTask(this), 20L, TimeUnit.SECONDS);

            if (!client.requestGpsInfo(timedOut)) {
                client.log.debug("sendRequest failed");
                inFlight = false;
                client.nextRequestNanos.set(System.nanoTime() + HarrisPositionClient.RESPONSE_TIMEOUT_NANOS);
            }

            // The watchdog is cancelled as soon as sending returns. It therefore only fires if
            // requestGpsInfo blocks for the full 20 seconds.
            timeoutTask.cancel(true);
        }
    }
}
