package com.privivio.sitaware.tactical.comms.service.fcs.proxy.status;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

/**
 * Listens for status notifications and records them in the status provider.
 */
class ProviderListener implements StatusListener {
    final FcsStatusProvider provider;

    ProviderListener(FcsStatusProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onStatusEvent(StatusEvent statusEvent) {
        // The cache is cleared and the list changed under the provider's lock, so readers see
        // either the old or the new list.
        synchronized (provider.lock) {
            provider.cachedEvents = null;
            provider.statusEvents.addFirst(statusEvent);

            // The oldest event is dropped from the tail. One removal per add keeps the size at
            // most maxWarnings. With maxWarnings 0, the event just added is removed again.
            if (provider.statusEvents.size() > provider.maxWarnings) {
                provider.statusEvents.removeLast();
            }
        }
    }

    @Override
    public void onDisconnected(String description) {
        synchronized (provider.lock) {
            // The lock is reentrant, so the nested onStatusEvent call is allowed. clearErrorFlags
            // runs before the add, so the new "Disconnected" event keeps its error flag.
            provider.clearErrorFlags();
            onStatusEvent(new StatusEvent(false, SystemTimeProvider.getTime(), "Disconnected",
                    description, true));
        }
    }

    @Override
    public void onHeartbeat(long time) {
        provider.lastHeartbeatTime = time;
    }

    @Override
    public void onInuChange(long time) {
        provider.lastInuChangeTime = time;
    }
}
