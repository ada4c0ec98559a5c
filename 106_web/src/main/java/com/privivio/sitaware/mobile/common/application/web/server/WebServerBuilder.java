package com.privivio.sitaware.mobile.common.application.web.server;

import com.privivio.sitaware.mobile.common.application.web.WebServer;
import com.privivio.sitaware.mobile.common.application.web.WebService;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Builder for creating an HTTP(s) server using the {@link WebServer} interface.
 */
public class WebServerBuilder {
    private final int port;

    private boolean localhostOnly = true;
    private boolean secure = false;
    private boolean isClientAuth = false;

    private JsonService jsonService;
    private NotificationService notificationService;

    private List<WebService> webServices = Collections.emptyList();

    private WebServerBuilder(int port) {
        this.port = port;
    }

    public static WebServerBuilder port(int port) {
        return new WebServerBuilder(port);
    }

    /**
     * Configures the server to run in secure mode.
     *
     * @param isSecure true for running in HTTPS mode
     * @param isClientAuth set to true to require client authentication.
     * @return builder instance for configuration.
     */
    public WebServerBuilder secure(boolean isSecure, boolean isClientAuth) {
        this.secure = isSecure;
        this.isClientAuth = isClientAuth;
        return this;
    }

    /**
     * Only allows localhost connections
     *
     * @param localhostOnly if true only connections from localhost are accepted
     * @return configuration instance.
     */
    public WebServerBuilder localhost(boolean localhostOnly) {
        this.localhostOnly = localhostOnly;
        return this;
    }

    /**
     * Enables websocket support using the given services.
     *
     * @param notificationService to use for websocket notifications.
     * @param jsonService to use for websocket for JSON serialization.
     * @return configuration instance.
     */
    public WebServerBuilder websocket(NotificationService notificationService, JsonService jsonService) {
        this.notificationService = notificationService;
        this.jsonService = jsonService;
        return this;
    }

    /**
     * Add services for the web server to consume. Services are called in the order they are provided.
     *
     * @param services to Add
     * @return configuration instance.
     */
    public WebServerBuilder services(List<WebService> services) {
        this.webServices = services;
        return this;
    }

    /**
     * Creates the web server with the configured settings
     *
     * @return {@link WebServer}
     * @throws IOException when the secure server cannot be initialized.
     */
    public WebServer build() throws IOException {
        final NanoHTTPDServer nanoServer = new NanoHTTPDServer(localhostOnly, port, webServices, jsonService, notificationService);

        if (secure) {
            NanoSSLServerFactory.initSecureServer(nanoServer, isClientAuth);
        }

        return new NanoWebServer(nanoServer);
    }

}
