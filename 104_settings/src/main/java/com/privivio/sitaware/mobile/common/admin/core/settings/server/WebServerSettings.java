/*
 * Declares the system settings of the client's local web server. They cover its port, https and
 * localhost-only switches, and the address Iris forms requests are forwarded to. They also cover
 * an optional remote NanoMap proxy and development switches that load web resources from other
 * hosts. Every boolean switch has a default, and the host, path and header settings that go with a
 * switch have none.
 */
package com.privivio.sitaware.mobile.common.admin.core.settings.server;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Static class holding the settings of the client's local web server.
 */
public class WebServerSettings {

    private WebServerSettings() { }

    /**
     * The port the web UI and the REST API are served on; the application browser opens it.
     */
    public static final Setting<Integer> WEB_PORT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "web.server.port")
            .description("Port of the local web server")
            .defaultValue(9095)
            .build();

    /**
     * Off by default.
     */
    public static final Setting<Boolean> WEB_HTTPS_ENABLED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "web.server.https.enabled")
            .description("Serve the local web server over https")
            .defaultValue(false)
            .build();

    /**
     * On by default, so connections from other machines are refused unless it is turned off.
     */
    public static final Setting<Boolean> WEB_LOCALHOST_ONLY = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "web.server.localhost.only")
            .description("Accept connections to the local web server from this machine only")
            .defaultValue(true)
            .build();

    /**
     * Unlike the NanoMap and development hosts, this address has a default, which points at this
     * machine.
     */
    public static final Setting<String> IRIS_FORMS_PROXY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.server.iris.forms.proxy")
            .description("Address that requests for the Iris forms (/iris/..., /sif/...) are forwarded to")
            .defaultValue("http://localhost:8080/")
            .build();

    /**
     * Off by default; NANOMAP_PROXY_PATH and NANOMAP_PROXY_AUTH have no default and need values
     * when this is turned on.
     */
    public static final Setting<Boolean> NANOMAP_PROXY_ENABLED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "web.server.nanomap.proxy.enabled")
            .description("Forward map requests to a remote NanoMap server instead of the local one")
            .defaultValue(false)
            .build();

    public static final Setting<String> NANOMAP_PROXY_PATH = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.server.nanomap.proxy.path")
            .description("Address of the remote NanoMap server used when the NanoMap proxy is enabled")
            .build();

    public static final Setting<String> NANOMAP_PROXY_AUTH = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.server.nanomap.proxy.auth")
            .description("Authorization header value sent to the remote NanoMap server")
            .build();

    /**
     * A separate switch from DEV_REMOTE_RESOURCE_ENABLED: this one covers add-on resources with
     * DEV_MODE_RESOURCE_HOST, the other the web UI itself with DEV_REMOTE_RESOURCE_HOST.
     */
    public static final Setting<Boolean> DEV_MODE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "web.server.dev.mode")
            .description("Load add-on web resources from a development host")
            .defaultValue(false)
            .build();

    public static final Setting<String> DEV_MODE_RESOURCE_HOST = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.server.dev.mode.resource.host")
            .description("Development host of the add-on web resources")
            .build();

    public static final Setting<Boolean> DEV_REMOTE_RESOURCE_ENABLED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "web.server.dev.remote.resource.enabled")
            .description("Serve the web UI from a development host instead of the bundled resources")
            .defaultValue(false)
            .build();

    public static final Setting<String> DEV_REMOTE_RESOURCE_HOST = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.server.dev.remote.resource.host")
            .description("Development host of the web UI")
            .build();
}
