/*
 * Builds one client proxy per remote STC service, registers each as a local service under the
 * interface it implements, and collects the pairs into a list that is handed to a new StcManager.
 * onStart first fetches the configuration and notification services, then registers the proxies,
 * then the manager, its notification provider and a proxy factory that wraps the same manager. All
 * of this runs in one try block, so an exception stops the remaining registrations, but those
 * already made stay in place. onStop stops the manager only if onStart got far enough to create
 * it.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcProxyFactory;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.StcManagerService;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.StcNotificationProvider;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ProxyInfo;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.StcProxyFactoryImpl;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.ccm.CcmScheduleServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.FftSearchServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.StcExternalTrackServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.StcFftServiceProxyV3;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.mission.management.MissionManagerServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.networkconfiguration.NetworkConfigurationServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sit.SitSearchServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sit.SitServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.UserServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.video.VideoServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.zeroize.ZeroizeServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.ccm.CommunicationControlServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.communicationservice.CommunicationServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.direction.DirectionServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.firesupport.FcsIntegrationServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.firesupport.FireSupportFeatureAvailabilityServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.firesupport.FireSupportServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.honestytrace.HonestyTraceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.lrf.LRFService2Proxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.messaging.MessagingServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.position.PositionServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.route.RouteExecutionServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.systemstatus.SystemStatusServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.time.TimeProviderServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.unit.UnitServiceProxy;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader for proxies to STC services.
 */
public class DesktopStcProxyLoader extends BaseModuleLoader {

    /**
     * One logger for the class, used for the start message, each proxy registration and a failed
     * setup.
     */
    private static final Logger logger = LoggerFactory.getLogger(DesktopStcProxyLoader.class);

    /**
     * Stays null unless onStart reaches the StcManager construction; onStop relies on this null
     * check.
     */
    private StcManager stcManager;

    @Override
    public void onStart() {

        logger.info("Starting Desktop STC Proxy");

        // Both services are the ones listed by getRequiredServices.
        ConfigurationService configurationService = getService(ConfigurationService.class);
        NotificationService notificationService = getService(NotificationService.class);

        // Filled in registration order and then passed to StcManager, which stores this same list
        // object as its proxy list.
        List<ProxyInfo<?, ?>> proxies = new ArrayList<>();

        // A failure in any register call, or in the steps after it, skips everything below it and
        // goes to the catch, which only logs the error.
        try {

            //FFT
            StcFftServiceProxyV3 fftProxy = new StcFftServiceProxyV3();

            // User service
            UserServiceProxy userServiceProxy = new UserServiceProxy();

            // The same fftProxy instance is registered under two interfaces, so the list gets two
            // ProxyInfo entries that share one object.
            proxies.add(register(fftProxy, TrackService.class));
            // Second entry for fftProxy, this time under TrackTacticalService.
            proxies.add(register(fftProxy, TrackTacticalService.class));

            // userServiceProxy is likewise shared by the UserService and DismountService entries.
            proxies.add(register(userServiceProxy, UserService.class));
            proxies.add(register(userServiceProxy, DismountService.class));

            // From here on, each proxy instance backs exactly one interface.
            proxies.add(register(new PositionServiceProxy(), PositionService.class));
            proxies.add(register(new SitServiceProxy(), SitService.class));
            proxies.add(register(new SitSearchServiceProxy(), SitSearchService.class));
            proxies.add(register(new FftSearchServiceProxy(), FftSearchService.class));
            proxies.add(register(new RouteExecutionServiceProxy(), RouteExecutionService.class));
            proxies.add(register(new MessagingServiceProxy(), MessagingService.class));
            proxies.add(register(new HonestyTraceProxy(), HonestyTraceService.class));
            proxies.add(register(new MissionManagerServiceProxy(), MissionManager.class));
            proxies.add(register(new SystemStatusServiceProxy(), SystemStatusService.class));
            proxies.add(register(new UnitServiceProxy(), UnitService.class));

            // Each register call adds one ProxyInfo pair to the list before the next call runs.
            proxies.add(register(new CommunicationServiceProxy(), CommunicationService.class));
            proxies.add(register(new DirectionServiceProxy(), DirectionService.class));
            proxies.add(register(new LRFService2Proxy(), LRFService2.class));
            proxies.add(register(new NetworkConfigurationServiceProxy(), NetworkConfigurationManager.class));


            // Each call here, as above, registers one new proxy instance under one interface.
            proxies.add(register(new TimeProviderServiceProxy(), TimeProviderService.class));
            proxies.add(register(new CommunicationControlServiceProxy(), CommunicationControlService.class));

            // Fire support
            proxies.add(register(new FireSupportServiceProxy(), FireSupportService.class));
            // Part of the fire support group, alongside FireSupportService and
            // FcsIntegrationServiceApi.
            proxies.add(register(new FireSupportFeatureAvailabilityServiceProxy(), FireSupportFeatureAvailabilityService.class));
            // FcsIntegrationServiceApi is imported from the common fire support client package
            // rather than the tactical comms packages used by the other interfaces.
            proxies.add(register(new FcsIntegrationServiceProxy(), FcsIntegrationServiceApi.class));

            // Zeroize
            proxies.add(register(new ZeroizeServiceProxy(), ZeroizeService.class));

            // External tracks
            proxies.add(register(new StcExternalTrackServiceProxy(), ExternalTrackService.class));

            // Video
            proxies.add(register(new VideoServiceProxy(), VideoServerApi.class));

            // CCM schedules
            proxies.add(register(new CcmScheduleServiceProxy(), CcmSchedulesService.class));

            // Created only after every proxy has been added, so the manager receives the complete
            // list.
            stcManager = new StcManager(configurationService, notificationService, proxies);

            // Exposes the manager under the StcManagerService interface it implements.
            registerService(stcManager, StcManagerService.class);

            // The notification provider is given the same manager instance that was just
            // registered.
            notificationService.registerNotificationProvider(new StcNotificationProvider(stcManager));

            // The factory also wraps this single manager, so every registered object built here
            // shares one connection state.
            final StcProxyFactoryImpl stcAddonProxyFactory = new StcProxyFactoryImpl(stcManager);
            registerService(stcAddonProxyFactory, StcProxyFactory.class);

        } catch (Exception e) {
            // The exception is logged and not rethrown, so onStart returns normally even when
            // setup is incomplete.
            logger.error("Failed to establish STC connection proxies", e);
        }
    }

    /**
     * Register proxy as service.
     *
     * @param object the instance of the implementation to proxy
     * @param clazz <T> the proxyable type/interface for the object
     * @param <T> the type used when proxy is registered as a service
     * @param <S> the type of the object being registered
     * @return proxy information
     */
    private <T, S extends T> ProxyInfo<T, S> register(S object, Class<T> clazz) {
        // The message is built with string concatenation from the Class object, which prints as
        // the word interface followed by the interface's full name.
        logger.debug("Registering STC service proxy: " + clazz);
        // Registers the object under clazz with a single property whose value is false.
        registerService(object, clazz, Collections.singletonMap("systematic.service.export.as.rest", false));
        // Pairs the instance with the interface it was registered under; the bound S extends T
        // makes the compiler reject an object that does not implement clazz.
        return new ProxyInfo<>(object, clazz);
    }

    @Override
    protected void onStop() {
        // The base class stop logic runs first, and the manager is stopped after it.
        super.onStop();
        // Null when onStart failed before creating the manager.
        if (stcManager != null) {
            stcManager.stop();
        }
    }

    @Override
    protected Class<?>[] getRequiredServices() {
        // Lists exactly the two services that onStart fetches with getService.
        return new Class<?>[] { ConfigurationService.class, NotificationService.class };
    }
}
