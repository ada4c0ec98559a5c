/*
 * Carries one snapshot of the STC connection: a connected flag, a collection of service types, and
 * the STC version and address. Both the manager's incremental service-change events and its full
 * notifications are built from it.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

import java.util.Collection;
import java.util.Collections;

/**
 * Immutable {@link ConnectedStcServicesChangeEvent} implementation.
 * 
 */
public class ConnectedStcServicesChangeEventImpl implements ConnectedStcServicesChangeEvent {

    private final boolean isConnected;
    private final String stcVersion;
    private final String stcAddress;
    private final Collection<Class<?>> services;

    public ConnectedStcServicesChangeEventImpl(boolean connected, Collection<Class<?>> services,
            StcConnectionSetting connectionSetting) {
        this.isConnected = connected;
        // Version and IP are read from the setting once, here. A later change to the setting, such
        // as a new version after a reconnect, does not alter an event that was already built.
        this.stcVersion = connectionSetting.getStcVersion();
        this.stcAddress = connectionSetting.getStcIp();
        this.services = services;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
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
    public Collection<Class<?>> getServices() {
        // Returns a read-only view over the stored collection. Callers cannot modify it through
        // this view, but the view still shows the contents of the collection passed to the
        // constructor.
        return Collections.unmodifiableCollection(this.services);
    }

}
