/*
 * Records the last reported STC version of each network socket and derives the lowest one as the
 * current version. Network created, removed and changed events from NetworkCompatibilityService
 * update the map. Whenever the lowest version changes, the single CompatibilityVersionListener is
 * told. A per-socket version change also notifies the SocketChangeListener. isSocketCompatible
 * answers per-socket queries and treats unknown sockets as compatible.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks STC versions based on the active networks.
 *
 */
public class NetworkCompatibilityTracker implements NetworkCompatibilityListener, NetworkCompatibilityRegistry {
    /**
     * Holds one entry per known socket. An empty map yields a null current version.
     */
    private final Map<String, NetworkCompatibilityService.StcCompatibilityVersion> versionsBySocket = new HashMap<>();
    /**
     * Null until a network is known, and null again after the last one is removed. Listeners are
     * never notified of null.
     */
    private NetworkCompatibilityService.StcCompatibilityVersion currentVersion;
    private CompatibilityVersionListener listener;
    private SocketChangeListener socketListener;

    /**
     * Sets a {@link CompatibilityVersionListener} that will be notified of version updates for all the active networks.
     *
     * @param listener The listener.
     */
    public void setCompatibilityListener(CompatibilityVersionListener listener) {
        // Registering immediately pushes the current version, if any, so a listener set late still
        // learns the existing state.
        this.listener = listener;
        notifyListener();
    }

    @Override
    public void networkCompatibilityChanged(NetworkCompatibilityService.StcCompatibilityVersion oldStcVersion,
            NetworkCompatibilityService.StcCompatibilityVersion newStcVersion,
            String socketIdentifier) {
        // put returns the previous entry, so this compares the new version with the old one by
        // identity. A repeated report returns early, while a first report for an unknown socket,
        // whose previous entry is null, proceeds.
        if (newStcVersion == versionsBySocket.put(socketIdentifier, newStcVersion)) {
            // not changed
            return;
        }

        updateCurrentVersion();
        // The socket listener is notified even when the minimum stays the same, because this
        // socket's own compatibility may have changed.
        notifySocketChanged(socketIdentifier);
    }

    private void notifySocketChanged(String identifier) {
        final SocketChangeListener listener = socketListener;
        if (listener != null)
            listener.onSocketChanged(identifier);
    }

    @Override
    public void networkCreated(NetworkCompatibilityService.StcCompatibilityVersion version, String socketIdentifier) {
        // Unlike a version change, creation and removal do not notify the socket listener.
        versionsBySocket.put(socketIdentifier, version);
        updateCurrentVersion();
    }

    @Override
    public void networkRemoved(NetworkCompatibilityService.StcCompatibilityVersion version, String socketIdentifier) {
        versionsBySocket.remove(socketIdentifier);
        updateCurrentVersion();
    }

    private void updateCurrentVersion() {
        final NetworkCompatibilityService.StcCompatibilityVersion newVersion = computeMinimumVersion();

        // Identity comparison: only a different minimum calls notifyListener, so events that leave
        // the minimum unchanged stay silent.
        if (newVersion != currentVersion) {
            currentVersion = newVersion;
            notifyListener();
        }
    }

    private void notifyListener() {
        if (currentVersion != null && listener != null) {
            listener.onVersionChanged(currentVersion);
        }
    }

    /**
     * Computes the minimum STC version of all active networks.
     *
     * @return The minimum STC version.
     */
    private NetworkCompatibilityService.StcCompatibilityVersion computeMinimumVersion() {
        NetworkCompatibilityService.StcCompatibilityVersion minimumVersion = null;

        for (NetworkCompatibilityService.StcCompatibilityVersion version : versionsBySocket.values()) {
            // A candidate is replaced only by a version it isAbove. With two sockets where the
            // first version isAbove the second, the second becomes the minimum, and ties keep the
            // first one seen.
            if (minimumVersion == null || minimumVersion.isAbove(version)) {
                minimumVersion = version;
            }
        }

        return minimumVersion;
    }

    @Override
    public boolean isSocketCompatible(String socketIdentifier) {
        // A known socket is compatible only when its stored version is above STC 2.5.
        if (!versionsBySocket.containsKey(socketIdentifier))
            return true;

        NetworkCompatibilityService.StcCompatibilityVersion version = versionsBySocket.get(socketIdentifier);
        return StcCompatibilityChecks.isAboveStc25(version);
    }

    @Override
    public void setSocketListener(SocketChangeListener listener) {
        socketListener = listener;
    }
}
