/*
 * Declares the system settings for choosing and reaching the STC: its address and HTTPS ports, an
 * optional automatic connection after a wait, and the keystore passwords with the key they are
 * stored encrypted with. It also holds the parameters of the STC discovery. Each is a typed
 * Setting built from a key and a description, and only some are given a default.
 */
package com.privivio.sitaware.mobile.common.admin.core.settings.server;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Static class holding the settings of the client's connection to the STC and of the STC discovery.
 */
public class ServerSelectSettings {

    private ServerSelectSettings() { }

    /**
     * Address of the STC to connect to; "localhost" connects to the STC on this machine with the local ports and keys.
     */
    public static final Setting<String> STC_IP = new Setting.StringSettingBuilder(SettingType.SYSTEM, "serverselect.stc.ip")
            .description("Address of the STC to connect to")
            .defaultValue("localhost")
            .build();

    /**
     * Defaults to 9443, the same as STC_PORT_WS, so by default the REST and web services share one
     * port.
     */
    public static final Setting<Integer> STC_PORT_RS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "serverselect.stc.port.rs")
            .description("HTTPS port of the REST services of the local STC")
            .defaultValue(9443)
            .build();

    public static final Setting<Integer> STC_PORT_WS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "serverselect.stc.port.ws")
            .description("HTTPS port of the web services of the local STC")
            .defaultValue(9443)
            .build();

    /**
     * Off by default; AUTOCONNECT_INTERVAL_SECONDS gives the wait, 30 seconds unless configured.
     */
    public static final Setting<Boolean> AUTOCONNECT_AFTER_INTERVAL = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "serverselect.autoconnect.enabled")
            .description("Connect to the configured STC automatically after the interval")
            .defaultValue(false)
            .build();

    public static final Setting<Integer> AUTOCONNECT_INTERVAL_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "serverselect.autoconnect.interval.seconds")
            .description("Seconds to wait before connecting to the configured STC automatically")
            .defaultValue(30)
            .build();

    /**
     * No default is set; the descriptions of the two keystore password settings below say they are
     * written back encrypted.
     */
    public static final Setting<String> ENCRYPTION_KEY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "serverselect.encryption.key")
            .description("AES key the keystore passwords are stored encrypted with")
            .build();

    public static final Setting<String> KEYSTORE_PASSWORD = new Setting.StringSettingBuilder(SettingType.SYSTEM, "serverselect.keystore.password")
            .description("Password of the keystore of the STC connection; written back encrypted")
            .build();

    public static final Setting<String> KEYSTORE_KEY_PASSWORD = new Setting.StringSettingBuilder(SettingType.SYSTEM, "serverselect.keystore.key.password")
            .description("Password of the key in the keystore of the STC connection; written back encrypted")
            .build();

    public static final Setting<String> DISCOVERY_SUBNET_IDENTIFIER = new Setting.StringSettingBuilder(SettingType.SYSTEM, "serverselect.discovery.subnet")
            .description("Subnet the STC discovery probes")
            .build();

    /**
     * Held as a Long, unlike the integer port settings; its description names no unit.
     */
    public static final Setting<Long> DISCOVERY_PROBE_INTERVAL = new Setting.LongSettingBuilder(SettingType.SYSTEM, "serverselect.discovery.probe.interval")
            .description("Interval between STC discovery probes")
            .build();

    /**
     * None of the four discovery settings has a default here.
     */
    public static final Setting<Integer> DISCOVERY_UNICAST_PORT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "serverselect.discovery.unicast.port")
            .description("Port the STC discovery answers are received on")
            .build();

    public static final Setting<Integer> DISCOVERY_LEGACY_PORT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "serverselect.discovery.legacy.port")
            .description("Port of the legacy STC discovery")
            .build();
}
