/*
 * Starts Fire Support once the license allows it. It stores its dependencies in package-visible
 * fields, builds and registers the Fire Support service if the platform setting asks for it, and
 * wires QoS handling for the network either way. The service is built in one of two ways: at once,
 * or, with the S4 setting on, later when an NABKProvider arrives through NabkProviderListener.
 * Both ways end in registerServices and startOwnGunReporting. For QoS, a
 * NetworkApplicationServiceImpl is registered over a NetworkAssociationController, and that
 * controller is subscribed to StcManager network events. stopService removes that subscription.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.LocalFirePlanService;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.owngun.OwnGunObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.owngun.OwnGunStatusUpdater;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.LocalTransactionService;
import com.privivio.sitaware.tactical.comms.service.nabk.NABKProvider;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ScheduledExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DontObfuscate
public class FireSupportServiceActivator extends SitawareBundleActivator implements StoppableService {
    private static final Logger log = LoggerFactory.getLogger(FireSupportServiceActivator.class);
    /**
     * Package-visible so NabkProviderListener can read these four dependencies. onStart assigns
     * them before that listener is registered, and they stay null if the license check fails.
     */
    NetworkServiceFactory networkServiceFactory;
    ConfigurationService configurationService;
    PlatformInformationService<Integer> platformInformationService;
    TrackService trackService;

    /**
     * Both are assigned in onStart and used again by stopService to remove the listener.
     */
    private NetworkAssociationController networkAssociationController;
    private StcManager stcManager;

    /**
     * Each of the seven getService calls in onStart asks for one of these seven types.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(
                ConfigurationService.class,
                NetworkServiceFactory.class,
                PlatformInformationService.class,
                StcManager.class,
                QosManagementService.class,
                TrackService.class,
                License.class
        );
    }

    @Override
    protected void onStart() {
        // Without the licensed feature the method returns before assigning any field, registering
        // anything or adding itself as a stoppable service.
        if (!getService(License.class).hasFeature("sitaware-frontline@version/fire-support")) {
            logger.debug(
                    "Fire Support is not activated since no license is available: (sitaware-frontline@version/fire-support)");
            return;
        }

        networkServiceFactory = getService(NetworkServiceFactory.class);
        configurationService = getService(ConfigurationService.class);
        platformInformationService = getService(PlatformInformationService.class);
        stcManager = getService(StcManager.class);
        trackService = getService(TrackService.class);
        QosManagementService qosManagementService = getService(QosManagementService.class);

        boolean isFireSupportAddedToPlatform =
                configurationService.readSetting(FireSupportSettings.FIRE_SUPPORT_ADDED_TO_PLATFORM);
        Integer qosPriorityLevel = configurationService.readSetting(FireSupportSettings.DCS_QOS_PRIORITY);
        // Runs after the license check whether or not Fire Support is added to the platform, using
        // the configured QoS priority; its result is not kept here.
        FireServiceUtil.tryGetDcs(null, networkServiceFactory, qosPriorityLevel);
        // Only the Fire Support service itself depends on this setting; the QoS wrapper and
        // network listener below are set up in both cases.
        if (isFireSupportAddedToPlatform) {
            registerFireSupportServices();
            log.info("Fire Support Mission found - FireSupportService started");
        }

        // One controller is shared by two callers: the QoS wrapper pushes QoS changes into it, and
        // StcManager reports network configuration changes to it.
        networkAssociationController = new NetworkAssociationController(qosManagementService, stcManager);

        qosManagementService.registerNetworkApplicationService(
                new NetworkApplicationServiceImpl(networkAssociationController));

        stcManager.addNetworkListener(networkAssociationController);

        // Added only after the listener is attached, so when stopService runs, stcManager and
        // networkAssociationController are both set.
        addStoppableService(this);
    }

    @Override
    public void stopService() {
        stcManager.removeNetworkListener(networkAssociationController);
    }

    private void registerFireSupportServices() {
        // With S4 on, construction waits for an NABKProvider and passes it to the service.
        // Otherwise the service is built now with the four stored dependencies.
        boolean isS4Enabled = configurationService.readSetting(FireSupportSettings.S4_ENABLED);

        if (isS4Enabled) {
            // NabkProviderListener does the same registration and own-gun startup as the else
            // branch, but with the provider included.
            listenForServiceOnce(new NabkProviderListener(this), NABKProvider.class);
        } else {
            FireSupportServiceImpl fireSupportService = new FireSupportServiceImpl(networkServiceFactory, configurationService,
                                                                                   platformInformationService, trackService);
            registerServices(fireSupportService);
            startOwnGunReporting(fireSupportService);
        }
    }

    /**
     * Does nothing unless the local installation is configured as a gun. The updater republishes
     * own status on a schedule. The updater and the observer both listen for short installation ID
     * changes, and the observer also receives gun events from the service.
     */
    final void startOwnGunReporting(FireSupportServiceImpl fireSupportService) {
        // Update own gun status periodically
        if (FireServiceUtil.isLocalStcGun(configurationService)) {
            ScheduledExecutorService ownGunStatusUpdaterExecutor =
                    ExecutorServiceFactory.getScheduledExecutorService("Fire Support Own Gun Update", 1);
            OwnGunStatusUpdater ownGunStatusUpdater = new OwnGunStatusUpdater(ownGunStatusUpdaterExecutor, fireSupportService);
            OwnGunObserver ownGunObserver = new OwnGunObserver(platformInformationService, fireSupportService);

            // The updater's first run is scheduled with zero delay, so a status check happens
            // right away.
            ownGunStatusUpdater.start();
            platformInformationService.addShortInstallationIdChangeListener(ownGunStatusUpdater);
            platformInformationService.addShortInstallationIdChangeListener(ownGunObserver);
            fireSupportService.addGunsObserver(ownGunObserver);
        }
    }

    /**
     * Synchronized on the activator, so registration from onStart and from the NABKProvider
     * listener callback cannot interleave. One service instance is registered under four
     * interfaces, and a separate ConfiguredFeatureAvailability is published beside it.
     */
    final synchronized void registerServices(FireSupportServiceImpl fireSupportService) {
        registerAsWebService(FireSupportService.class, fireSupportService);
        registerService(LocalFireSupportService.class, fireSupportService);
        registerService(LocalTransactionService.class, fireSupportService);
        registerService(LocalFirePlanService.class, fireSupportService);
        registerAsWebService(FireSupportFeatureAvailabilityService.class, new ConfiguredFeatureAvailability(configurationService));
    }
}
