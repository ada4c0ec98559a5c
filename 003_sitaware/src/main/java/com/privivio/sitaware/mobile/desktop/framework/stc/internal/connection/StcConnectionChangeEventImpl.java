/*
 * Snapshot of the STC connection for subscribers. It holds a connected flag, the version and
 * address copied from the setting when the event is built, and the service types available at that
 * time. The per-service query and the service list both give way to the connected flag.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionChangeEvent;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

import java.util.Collections;
import java.util.List;

/**
 * Immutable {@link StcConnectionChangeEvent} implementation.
 *
 */
public class StcConnectionChangeEventImpl implements StcConnectionChangeEvent {
    private final boolean isConnected;
    private final List<Class<?>> availableServices;
    private final String stcVersion;
    private final String stcAddress;

    public StcConnectionChangeEventImpl(boolean connected, StcConnectionSetting connectionSetting,
            List<Class<?>> availableServices) {
        this.isConnected = connected;
        this.stcVersion = connectionSetting.getStcVersion();
        this.stcAddress = connectionSetting.getStcIp();
        this.availableServices = availableServices;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public boolean isConnected(Class<?> serviceClass) {
        // A service counts as connected only if the whole connection is up and its type is in the
        // list. When isConnected is false this returns false even if the list contains the type.
        return isConnected && availableServices.contains(serviceClass);
    }

    @Override
    public String getStcVersion() {
        return stcVersion;
    }

    @Override
    public String getStcAddress() {
        return stcAddress;
    }

    @Override
    public List<Class<?>> getAvailableServices() {
        // When disconnected, an empty list is returned whatever was stored. When connected, a
        // read-only view of the stored list is returned.
        return isConnected
                ? Collections.unmodifiableList(availableServices)
                : Collections.emptyList();
    }
}
