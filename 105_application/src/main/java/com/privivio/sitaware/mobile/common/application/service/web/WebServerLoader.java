/*
 * Starts and stops the mobile web server as a module. onStart fetches the platform services,
 * builds seven WebService instances in a fixed order, and hands them to a server built from the
 * web port, HTTPS and localhost-only settings. Several services are chosen by configuration
 * between a local variant and a proxied or remote one. The REST and addon services also register
 * listeners with the application service registry. The built server is kept in a field so onStop
 * can stop it, so onStop expects onStart to have built it.
 */
package com.privivio.sitaware.mobile.common.application.service.web;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.admin.core.settings.server.WebServerSettings;
import com.privivio.sitaware.mobile.common.application.service.web.addon.AddonWebService;
import com.privivio.sitaware.mobile.common.application.service.web.addon.ExternalRestListener;
import com.privivio.sitaware.mobile.common.application.service.web.forms.IrisFormsProxyService;
import com.privivio.sitaware.mobile.common.application.service.web.map.NanoMapWebProxyService;
import com.privivio.sitaware.mobile.common.application.service.web.map.NanoMapWebService;
import com.privivio.sitaware.mobile.common.application.service.web.resource.FileResourceProvider;
import com.privivio.sitaware.mobile.common.application.service.web.resource.MainResourceWebService;
import com.privivio.sitaware.mobile.common.application.service.web.resource.RemoteResourceWebService;
import com.privivio.sitaware.mobile.common.application.service.web.rest.InternalRestListener;
import com.privivio.sitaware.mobile.common.application.web.WebServer;
import com.privivio.sitaware.mobile.common.application.web.WebService;
import com.privivio.sitaware.mobile.common.application.web.server.WebServerBuilder;
import com.privivio.sitaware.mobile.common.application.web.service.resource.ResourceWebService;
import com.privivio.sitaware.mobile.common.application.web.service.rest.RestWebService;
import com.privivio.sitaware.mobile.common.framework.addon.AddonProvider;
import com.privivio.sitaware.mobile.common.framework.api.error.ApplicationUserException;
import com.privivio.sitaware.mobile.common.framework.api.error.NotFoundException;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.framework.application.framework.ApplicationServiceRegistry;

import dk.geonome.nanomap.NanoMapServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WebServerLoader starts the Mobile WebServer.
 */
public class WebServerLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(WebServerLoader.class);
    
    /**
     * Set only in startWebServer when the builder succeeds; read by onStop.
     */
    private WebServer webServer;
    
    
    /**
     * Only logs creation; all setup happens in onStart.
     */
    public WebServerLoader() {
        logger.info("Created WebServerActivator");
    }

    /**
     * Every service that onStart fetches with getService is listed here.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{ConfigurationService.class,
            PersistenceStorageInternal.class,
            JsonService.class,
            NanoMapServer.class,
            NotificationService.class};
    }

    @Override
    protected void onStart() {
        logger.info("Starting WebServer");

        ConfigurationService configurationService = getService(ConfigurationService.class);
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        NanoMapServer nanoMapServer = getService(NanoMapServer.class);
        JsonService jsonService = getService(JsonService.class);
        NotificationService notificationService = getService(NotificationService.class);

        // Services reach the builder in the order added; the same persistence storage backs two
        // resource services, under /config and /assets.
        List<WebService> services = new ArrayList<>();

        services.add(getRestApiService(notificationService, jsonService));
        services.add(getNanoMapService(configurationService, nanoMapServer));
        services.add(getIrisFormsService(configurationService));
        services.add(getAddonService(configurationService, jsonService));
        services.add(getExternalResourceService(persistenceStorage, "/config"));
        services.add(getExternalResourceService(persistenceStorage, "/assets"));
        services.add(getMainResourceService(configurationService));

        startWebServer(configurationService, services, jsonService, notificationService);
    }

    /**
     * Built straight from the IRIS_FORMS_PROXY setting, with no alternative branch.
     */
    private WebService getIrisFormsService(ConfigurationService configurationService) {
        return new IrisFormsProxyService(
                configurationService.readSetting(
                        WebServerSettings.IRIS_FORMS_PROXY));
    }

    /**
     * The REST API is mounted under /api, and one InternalRestListener for it is attached both to
     * the service registry as a listener and to the notification service as a provider.
     */
    private WebService getRestApiService(NotificationService notificationService, JsonService jsonService) {
        RestWebService restApiService = new RestWebService("/api", jsonService);

        InternalRestListener restListener = new InternalRestListener(restApiService, notificationService);
        ApplicationServiceRegistry serviceRegistry = (ApplicationServiceRegistry)getServiceRegistry();
        serviceRegistry.addServiceListener(restListener);
        notificationService.registerNotificationProvider(restListener);
        
        return restApiService;
    }

    /**
     * With NANOMAP_PROXY_ENABLED true the service is built from the proxy path and auth settings
     * and the NanoMapServer fetched in onStart goes unused; otherwise that server backs the
     * service.
     */
    private WebService getNanoMapService(ConfigurationService configurationService, NanoMapServer nanoMapServer) {
        boolean nanoMapProxyEnabled = configurationService.readSetting(WebServerSettings.NANOMAP_PROXY_ENABLED);
        if (nanoMapProxyEnabled) {

            String remoteProxy = configurationService
                    .readSetting(WebServerSettings.NANOMAP_PROXY_PATH);

            String proxyAuth = configurationService.readSetting(WebServerSettings.NANOMAP_PROXY_AUTH);

            return new NanoMapWebProxyService(remoteProxy, proxyAuth);
        } else {
            return new NanoMapWebService(nanoMapServer);
        }
    }

    private WebService getAddonService(ConfigurationService configurationService, JsonService jsonService) {
        // Boolean.TRUE.equals makes a missing (null) DEV_MODE setting count as off instead of
        // failing on unboxing.
        boolean devMode = Boolean.TRUE.equals(configurationService.readSetting(WebServerSettings.DEV_MODE));
        AddonWebService addonService;
        if (devMode) {
            // In dev mode the addon service also receives the DEV_MODE_RESOURCE_HOST setting.
            addonService = new AddonWebService(configurationService.readSetting(WebServerSettings.DEV_MODE_RESOURCE_HOST), jsonService);
        } else {
            addonService = new AddonWebService(jsonService);
        }

        // Hands addServiceTracker the add and remove callbacks for AddonProvider services, then
        // registers an ExternalRestListener for the same addon service with the registry.
        addServiceTracker(addonService::addAddonProvider, addonService::removeAddonProvider, AddonProvider.class);
        ExternalRestListener restListener = new ExternalRestListener(addonService);
        ApplicationServiceRegistry serviceRegistry = (ApplicationServiceRegistry)getServiceRegistry();
        serviceRegistry.addServiceListener(restListener);

        return addonService;
    }

    /**
     * DEV_REMOTE_RESOURCE_ENABLED selects a RemoteResourceWebService on DEV_REMOTE_RESOURCE_HOST;
     * otherwise MainResourceWebService serves the main resources.
     */
    private WebService getMainResourceService(ConfigurationService configurationService) {
        boolean remoteResourceEnabled = configurationService.readSetting(WebServerSettings.DEV_REMOTE_RESOURCE_ENABLED);
        if (remoteResourceEnabled) {
            String remoteResourceHost = configurationService.readSetting(WebServerSettings.DEV_REMOTE_RESOURCE_HOST);
            return new RemoteResourceWebService(remoteResourceHost);
        } else {
            return new MainResourceWebService();
        }
    }

    /**
     * Each call builds a new ResourceWebService for uriPrefix with its own FileResourceProvider
     * over the shared persistence storage.
     */
    private WebService getExternalResourceService(PersistenceStorageInternal persistenceStorage, String uriPrefix) {

        ResourceWebService resourceWebService = new ResourceWebService(uriPrefix);

        FileResourceProvider resourceService = new FileResourceProvider(persistenceStorage);

        resourceWebService.setResourceProvider(resourceService);

        return resourceWebService;
    }

    /**
     * Builds, configures and starts the server. Any IOException is rethrown as
     * IllegalStateException, so a failed start surfaces from onStart unchecked, and if only start
     * failed, webServer is already assigned though not running.
     */
    private void startWebServer(ConfigurationService configurationService, List<WebService> services, JsonService jsonService, NotificationService notificationService) {
        try {
            webServer = WebServerBuilder.port(configurationService.readSetting(WebServerSettings.WEB_PORT))
                    .secure(configurationService.readSetting(WebServerSettings.WEB_HTTPS_ENABLED), false)
                    .localhost(configurationService.readSetting(WebServerSettings.WEB_LOCALHOST_ONLY))
                    .websocket(notificationService, jsonService)
                    .services(services)
                    .build();

            // Exception mappers are added after build and before start; not-connected and
            // connection failures map to fixed MobileErrorStatus values.
            webServer.addExceptionMapper(StcNotConnectedException.class, e -> MobileErrorStatus.STC_CONNECTION_ERROR);
            webServer.addExceptionMapper(StcConnectionException.class, e -> MobileErrorStatus.STC_ERROR);
            // ApplicationUserException becomes a 500 with the exception message as reason phrase,
            // and NotFoundException a 404 the same way.
            webServer.addExceptionMapper(ApplicationUserException.class, ApplicationUserErrorStatus::new);
            webServer.addExceptionMapper(NotFoundException.class, NotFoundErrorStatus::new);

            webServer.start();
            logger.info("Started Mobile WebServer on port {}", configurationService.readSetting(WebServerSettings.WEB_PORT));
        } catch (IOException e) {
            logger.error("Unable to start server", e);
            throw new IllegalStateException("Unable to start server", e);
        }
    }

    /**
     * Stops the server assigned in startWebServer, relying on onStart having built it.
     */
    @Override
    public void onStop() {
        webServer.stop();
    }
}
