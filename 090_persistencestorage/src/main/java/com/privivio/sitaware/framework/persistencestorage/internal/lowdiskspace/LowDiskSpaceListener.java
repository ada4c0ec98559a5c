package com.privivio.sitaware.framework.persistencestorage.internal.lowdiskspace;

/**
 * Classes wanting to be notified when receiving low disk space should implement this interface and register as a listener with the LowDiskSpaceMonitor.
 * @see {@link LowDiskSpaceMonitor}
 */
public interface LowDiskSpaceListener {

    /**
     * This callback is called by the LowDiskSpaceMonitor when it detects that disk space have fallen below the minimum allowed disk space.
     */
    void notifyLowDiskSpace();
}
