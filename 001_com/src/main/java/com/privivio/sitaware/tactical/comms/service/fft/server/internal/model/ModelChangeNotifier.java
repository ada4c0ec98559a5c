/*
 * Runnable queued by LocalUserModel on each change. When run, it calls onNamingModelChanged on the
 * registered listeners while holding the listener set's monitor.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

/**
 * Runnable to notify listeners of naming model changes
 */
class ModelChangeNotifier implements Runnable {

    /**
     * Shared with LocalUserModel, whose namingModelListeners set is read directly.
     */
    final LocalUserModel localUserModel;

    ModelChangeNotifier(LocalUserModel localUserModel) {
        this.localUserModel = localUserModel;
    }

    @Override
    public void run() {
        boolean breakLoop = TrackModel.breakLoops;
        synchronized (localUserModel.namingModelListeners) {
            for (NamingModelChangeListener listener : localUserModel.namingModelListeners) {
                listener.onNamingModelChanged();
                if (breakLoop) {
                    break;
                }
            }
        }
    }
}
