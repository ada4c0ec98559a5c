/*
 * Callbacks that receive the root path of a device that appeared or was removed.
 */
package com.privivio.sitaware.framework.nativeutils;

import java.nio.file.Path;

public interface DeviceListener {
    void deviceAdded(Path path);

    void deviceRemoved(Path path);
}
