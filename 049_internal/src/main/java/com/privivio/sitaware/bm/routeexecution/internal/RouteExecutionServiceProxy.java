/*
 * Stands in front of whichever RouteExecutionService is current, so holders of the proxy keep
 * working when the delegate is swapped. Every forwarded call takes the read lock and a swap takes
 * the write lock, so no call runs against a half-replaced delegate. Swapping in a new service
 * moves any running route to it. A single-thread poller checks the delegate every 20 seconds and
 * reports availability to the registered callback, while a second executor arms a timeout timer
 * around each check.
 */
package com.privivio.sitaware.bm.routeexecution.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherUtil;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Supplier;

import org.osgi.framework.ServiceException;

/**
 * Routing execution service proxy
 */
public class RouteExecutionServiceProxy implements RouteExecutionService {
    /**
     * Poll interval in milliseconds: 20000 ms gives 20 seconds between status checks.
     */
    private static final int PERIOD = 20000;
    /**
     * The read lock lets forwarded calls run concurrently; the write lock excludes them during a
     * swap.
     */
    private final ReadWriteLock routeExecutionLock = new ReentrantReadWriteLock();
    private final Lock writeLock = routeExecutionLock.writeLock();
    private final Lock readLock = routeExecutionLock.readLock();
    private final ScheduledExecutorService pollerEs;
    private final ScheduledExecutorService timerEs;

    /**
     * Volatile so the poller, which reads it without the lock, sees the latest delegate.
     */
    private volatile RouteExecutionService routeExecutionService;
    /**
     * Null until setCallback is called; polls before then do nothing.
     */
    private ServiceWatcherCallback callback;

    public RouteExecutionServiceProxy(RouteExecutionService routeExecutionService) {
        this.routeExecutionService = routeExecutionService;

        pollerEs = ExecutorServiceFactory.getScheduledExecutorService("Route Execution Proxy Poller ", 1);
        timerEs = ExecutorServiceFactory.getScheduledExecutorService("Route Execution Proxy Poller Timer", 1);

        // The first check runs immediately, then every PERIOD milliseconds.
        pollerEs.scheduleAtFixedRate(this::serviceWatch, 0, PERIOD, TimeUnit.MILLISECONDS);
    }

    private void serviceWatch() {
        if (callback != null) {
            boolean success = true;

            // The timer is started before the call and cancelled as soon as the call returns or
            // throws, so it only runs out if the call stalls.
            ScheduledFuture<?> scheduledFuture = ServiceWatcherUtil.startThresholdExceededTimer(timerEs, callback);
            try {
                // Only the outcome of the call matters; the returned status is ignored.
                routeExecutionService.getCurrentStatus();
            } catch (ServiceException e) {
                // Only ServiceException is treated as the service being unavailable.
                success = false;
            } finally {
                scheduledFuture.cancel(true);
            }

            // Reported after every poll, so a recovered service re-enables the element on the next
            // cycle.
            callback.serviceAvailable(success);
        }
    }

    @Override
    public void executeRoute(Route route) {
        executeWithReadLock(() -> routeExecutionService.executeRoute(route));
    }

    @Override
    public Route getExecutingRoute() {
        return getWithReadLock(() -> routeExecutionService.getExecutingRoute());
    }

    @Override
    public void switchToWaypoint(int index) {
        executeWithReadLock(() -> routeExecutionService.switchToWaypoint(index));
    }

    @Override
    public void endRouteExecution() {
        executeWithReadLock(() -> routeExecutionService.endRouteExecution());
    }

    @Override
    public CurrentRouteStatus getCurrentStatus() {
        return getWithReadLock(() -> routeExecutionService.getCurrentStatus());
    }

    @Override
    public int getAverageSpeed() {
        return getWithReadLock(() -> routeExecutionService.getAverageSpeed());
    }

    @Override
    public double getDefaultDistanceBufferInMeters() {
        return getWithReadLock(() -> routeExecutionService.getDefaultDistanceBufferInMeters());
    }

    /**
     * A null argument installs the do-nothing delegate in place of null, so forwarded calls still
     * have an object to call.
     */
    void setRouteExecutionService(RouteExecutionService routeExecutionService) {
        executeWithWriteLock(() -> {
            if (routeExecutionService == null) {
                this.routeExecutionService = new NullRouteExecutionService();
                return;
            }

            // Inside this lambda the parameter shadows the field, so this.routeExecutionService is
            // the old delegate and the bare name is the new one.
            Route executingRoute = this.routeExecutionService.getExecutingRoute();
            if (executingRoute != null) {
                // Example: the old delegate, heading for waypoint 3, is ended; the new one starts
                // the same route and switches to index 3, so progress is kept.
                int nextWaypointIndex = getNextWaypointIndexAndStopExecution();
                routeExecutionService.executeRoute(executingRoute);
                routeExecutionService.switchToWaypoint(nextWaypointIndex);
            }
            // The field is swapped last, still under the write lock, so no forwarded call sees the
            // new delegate before the route has moved.
            this.routeExecutionService = routeExecutionService;
        });
    }

    private int getNextWaypointIndexAndStopExecution() {
        // Reads the field, which is the old delegate; the status is read before the route is
        // ended.
        CurrentRouteStatus currentStatus = routeExecutionService.getCurrentStatus();
        int nextWaypointIndex = currentStatus.getNextWaypoint().getIndex();
        routeExecutionService.endRouteExecution();
        return nextWaypointIndex;
    }

    private void executeWithReadLock(Runnable command) {
        try {
            readLock.lock();
            command.run();
        } finally {
            readLock.unlock();
        }
    }

    private <T> T getWithReadLock(Supplier<T> command) {
        try {
            readLock.lock();
            return command.get();
        } finally {
            readLock.unlock();
        }
    }

    private void executeWithWriteLock(Runnable command) {
        try {
            writeLock.lock();
            command.run();
        } finally {
            writeLock.unlock();
        }
    }

    public void setCallback(ServiceWatcherCallback callback) {
        this.callback = callback;
    }

    /**
     * Do-nothing delegate used when no service is present; its queries return null or zero, so
     * callers of getExecutingRoute and getCurrentStatus get null from it.
     */
    private class NullRouteExecutionService implements RouteExecutionService {
        @Override
        public void executeRoute(Route route) {
        }

        @Override
        public Route getExecutingRoute() {
            return null;
        }

        @Override
        public void switchToWaypoint(int index) {
        }

        @Override
        public void endRouteExecution() {
        }

        @Override
        public CurrentRouteStatus getCurrentStatus() {
            return null;
        }

        @Override
        public int getAverageSpeed() {
            return 0;
        }

        @Override
        public double getDefaultDistanceBufferInMeters() {
            return 0;
        }
    }
}
