package com.privivio.sitaware.framework.eventlogging;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread context to be used for logging.
 */
public enum EventLogThreadContext {
    INSTANCE;

    /**
     * Each thread sees only its own value. Nothing in this class clears it, so a reused thread
     * keeps its last address until it is set again.
     */
    private final ThreadLocal<String> ipAddress = new ThreadLocal<>();
    /**
     * Shared by all threads. ConcurrentHashMap rejects null keys and values, so null arguments are
     * routed away from put and remove below.
     */
    private final Map<String, String> ipToUser = new ConcurrentHashMap<>();

    /**
     * Associates a string representing an IP address withe the current thread; to be used for auditing.
     *
     * @param ipAddress the string representation of the IP address
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress.set(ipAddress);
    }

    /**
     * Gets the IP address currently associated with this thread. If no IP address has been associated with the thread
     * null will be returned.
     *
     * @return the IP address or null if no IP address has been associated with the thread
     */
    public String getIpAddress() {
        return ipAddress.get();
    }

    /**
     * Associates the given callsign with the given IpAddress. If the callsign is null, an existing
     * association with the same IpAddress will be removed. If the IpAddress is null, the first entry
     * found with the same callsign will be removed.
     *
     * @param callsign  the callsign to associate with the IP address
     * @param ipAddress the IP address to associate with the callsign
     */
    public void associateCallsignWithIPAddress(String callsign, String ipAddress) {
        // Both null: nothing to do, and remove(null) in the next branch would throw
        // NullPointerException.
        if (callsign == null && ipAddress == null) {
            return;
        }
        if (callsign == null) {
            ipToUser.remove(ipAddress);
        } else if (ipAddress == null) {
            // Linear scan by value. Only the first IP found for this callsign is removed; other
            // IPs mapped to the same callsign stay.
            Iterator<Map.Entry<String, String>> iterator = ipToUser.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getValue().equals(callsign)) {
                    iterator.remove();
                    return;
                }
            }
        } else {
            ipToUser.put(ipAddress, callsign);
        }
    }

    /**
     * Gets the callsign associated with the given IP address. Intended for logging purpose.
     *
     * @param ipAddress The IP address to get the associated callsign, if available.
     * @return The name associated with the provided IP address if available; Unknown otherwise.
     */
    public String getCallsignForIpAddress(String ipAddress) {
        if (ipAddress == null) {
            return "Unknown";
        }

        String callsign = ipToUser.get(ipAddress);
        return callsign == null ? "Unknown" : callsign;
    }
}
