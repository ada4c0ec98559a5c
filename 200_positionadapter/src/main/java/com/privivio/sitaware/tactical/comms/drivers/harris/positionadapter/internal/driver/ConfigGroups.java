/*
 * Holds Harris position configurations split into four sets by transport (COM, USB, UDP and
 * multicast). SaDriverManager fills the sets in groupConfigs and later reads them to create and
 * start providers. Each set is a HashSet, so configurations that are equal collapse into one
 * entry.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.driver;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisComPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisMulticastPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUdpPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUsbPositionConfig;

import java.util.Collection;
import java.util.HashSet;

/**
 * Manage different lists of configurations.
 */
@SuppressWarnings("checkstyle:VisibilityModifier")
class ConfigGroups {
    final Collection<HarrisComPositionConfig> comConfigs;
    final Collection<HarrisUsbPositionConfig> usbConfigs;
    final Collection<HarrisUdpPositionConfig> udpConfigs;
    final Collection<HarrisMulticastPositionConfig> multicastConfigs;

    private final SaDriverManager driverManager;

    private ConfigGroups(SaDriverManager driverManager) {
        this.driverManager = driverManager;
        comConfigs = new HashSet<>();
        usbConfigs = new HashSet<>();
        udpConfigs = new HashSet<>();
        multicastConfigs = new HashSet<>();
    }

    /**
     * This is the constructor that other classes in the package can call; the AccessMarker
     * argument is never read, so callers such as SaDriverManager pass null.
     */
    ConfigGroups(SaDriverManager driverManager, AccessMarker marker) {
        this(driverManager);
    }
}
