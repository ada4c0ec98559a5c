package com.privivio.sitaware.configurator.webserver.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings of the STC web servers: the Felix HTTP service, which also carries the REST services
 * under /restservices, and the CXF Jetty server of the web services. A port that is not set
 * switches its server off.
 */
public class WebServerSettings {

    private WebServerSettings() {
    }

    public static final Setting<String> FELIX_JETTY_PORT_PROPERTY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.port")
            .description("Plain HTTP port of the web server").build();

    public static final Setting<String> FELIX_JETTY_SECURE_PORT_PROPERTY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.secure.port")
            .description("HTTPS port of the web server and of the REST services").build();

    public static final Setting<String> CXF_JETTY_PORT_PROPERTY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "web.service.secure.port")
            .description("HTTPS port of the web services").build();

    public static final Setting<String> KEYSTORE_KEY_PASSWORD_PROPERTY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "keystore.key.password")
            .description("Password of the server key in the key store; encrypted on first read").build();

    public static final Setting<String> KEYSTORE_PASSWORD_PROPERTY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "keystore.password")
            .description("Password of the key store; encrypted on first read").build();

    public static final Setting<String> TRUSTSTORE_PASSWORD_PROPERTY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "truststore.password")
            .description("Password of the trust store; encrypted on first read").build();
}
