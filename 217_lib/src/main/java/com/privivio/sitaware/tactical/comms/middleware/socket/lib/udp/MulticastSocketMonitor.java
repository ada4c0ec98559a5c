/*
 * Tracks multicast sockets grouped by their network interface and, every five seconds on one
 * scheduled thread, closes and drops each socket whose interface the system no longer lists or
 * which is already closed. Registering a socket starts the periodic task if none is running. The
 * task cancels itself once nothing is tracked, so the next registration starts it again. The map
 * and the future field are guarded by the monitor instance's lock, which the cleanup task takes
 * before touching them.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Monitor MulticastSockets, closing them if the network interface is not available.
 *
 * To enable the MulticastSocketMonitor for a given socket you need to call {@link #monitorJavaMulticastSocket(MulticastSocket)}
 *
 */
class MulticastSocketMonitor {
    private static final Logger logger = LoggerFactory.getLogger(MulticastSocketMonitor.class);
    private static final int DELAY_IN_SECONDS = 5;

    private static MulticastSocketMonitor instance;

    /**
     * An interface key is removed as soon as its socket set becomes empty, so the map never holds
     * empty sets.
     */
    private final HashMap<NetworkInterface, Set<MulticastSocket>> hardwareMap = new HashMap();
    private final ScheduledExecutorService scheduledExecutorService;
    private ScheduledFuture<?> scheduledFuture;

    /**
     * Constructor for MulticastSocketMonitor
     * @param scheduledExecutorService Injected instance of ScheduledExecutorService
     */
    MulticastSocketMonitor(ScheduledExecutorService scheduledExecutorService) {
        this.scheduledExecutorService = scheduledExecutorService;
    }

    /**
     * Synchronized on the class so that concurrent first calls share one instance with its
     * single-thread scheduler.
     */
    static synchronized MulticastSocketMonitor getSingleton() {
        if (null == instance) {
            instance = new MulticastSocketMonitor(ExecutorServiceFactory.getScheduledExecutorService("MulticastSocketMonitor", 1));
        }

        return instance;
    }

    /**
     * Adds a MulticastSocket to the list of monitored objects.
     * @param multicastSocket to monitor, if closed or the associated networkInterface is not listed it will be closed.
     * @throws SocketException if it is not possible to determine the multicastSocket's network interface.
     */
    synchronized void monitorJavaMulticastSocket(MulticastSocket multicastSocket) throws SocketException {
        final NetworkInterface networkInterface = multicastSocket.getNetworkInterface();
        // A socket that reports no interface is not tracked, but the task is still scheduled; if
        // the map is empty its first run cancels it again.
        if (networkInterface != null) {
            addMulticastService(multicastSocket, networkInterface);
        }

        // Null means no task is running, either never started or cancelled by a cleanup pass that
        // emptied the map.
        if (scheduledFuture == null) {
            scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(new CleanupRunnable(), DELAY_IN_SECONDS, DELAY_IN_SECONDS, TimeUnit.SECONDS);
        }
    }

    private synchronized void addMulticastService(MulticastSocket multicastService, NetworkInterface networkInterface) {
        Set localSet = hardwareMap.get(networkInterface);

        if (localSet == null) {
            localSet = new HashSet();
            hardwareMap.put(networkInterface, localSet);
        }

        localSet.add(multicastService);
    }

    /**
     * Protected and separate so a subclass can supply its own interface list to the cleanup pass.
     */
    protected Enumeration<NetworkInterface> getNetworkInterfaces() throws SocketException {
        return NetworkInterface.getNetworkInterfaces();
    }

    ScheduledFuture getScheduledFuture() {
        return scheduledFuture;
    }

    private class CleanupRunnable implements Runnable {

        @Override
        public void run() {
            // Locks the outer monitor, the same lock the synchronized methods use; the
            // synchronized on cleanup only locks this runnable.
            synchronized (MulticastSocketMonitor.this) {
                cleanup();
            }
        }

        private synchronized void cleanup() {
            Enumeration networkInterfaces;
            try {
                // On failure the whole pass is skipped, leaving every socket untouched until the
                // next run.
                networkInterfaces = getNetworkInterfaces();
            } catch (SocketException e) {
                logger.warn("Not able to NetworkInterface.getNetworkInterfaces {}", e.getMessage());
                return;
            }
            Set<NetworkInterface> networkInterfaceSet = Sets.newHashSet(Iterators.forEnumeration(networkInterfaces));

            Iterator<Map.Entry<NetworkInterface, Set<MulticastSocket>>> entryIterator = hardwareMap.entrySet().iterator();
            Map.Entry entry;

            while (entryIterator.hasNext()) {
                entry = entryIterator.next();
                boolean noInterface = !networkInterfaceSet.contains(entry.getKey());
                Iterator socketIterator = ((Set) entry.getValue()).iterator();

                while (socketIterator.hasNext()) {
                    MulticastSocket multicastSocket = (MulticastSocket) socketIterator.next();
                    if (noInterface || multicastSocket.isClosed()) {
                        // Closing an already closed socket has no effect, so both cases share one
                        // path.
                        multicastSocket.close();
                        socketIterator.remove();
                    }
                }
                if (((Set) entry.getValue()).isEmpty()) {
                    entryIterator.remove();
                }
            }
            // When the last socket is removed, cancel(false) lets this pass finish without
            // interruption, and clearing the field lets the next registration reschedule.
            if (hardwareMap.isEmpty()) {
                scheduledFuture.cancel(false);
                scheduledFuture = null;
            }
        }
    }
}
