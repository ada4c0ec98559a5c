/*
 * Reacts to STC service connection changes for the gun commander client by passing the connected
 * state on to the fire-support and FCS components. listenForStcConnectionChanges(true) subscribes
 * to the "stc/services" topic, and each notification's event then runs through updateFsGunPollers
 * and then updateFcsServiceConnection. Each step acts only if the event lists the service class it
 * watches. The fire-support step updates five components and starts or stops three pollers. The
 * FCS step recomputes and publishes the shared integration flag and, when the feature is enabled,
 * drives the two FCS pollers.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc;

import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsFilePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.FcsIntegratedUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.fireplan.GunFirePlanStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun.GunStatusStcUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gunstatus.GunStatusStcPoller;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GunCommanderStcConnectionHandler {
    private final NotificationService notificationService;
    private final GunFirePlanStcPoller gunFirePlanStcPoller;
    private final GunCommanderFireMissionStcPoller gunFireMissionStcPoller;
    private final GunCommanderFireMissionStcController gunFireMissionStcController;
    private final GunStatusStcUpdater gunStatusStcUpdater;
    private final FeatureService featureService;
    private final FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityService;
    private final FcsIntegrationServiceProvider fcsIntegrationServiceProvider;
    private final FcsPoller fcsPoller;
    private final FcsFilePoller fcsFilePoller;
    private final GunStatusStcPoller gunStatusStcPoller;
    /**
     * Id returned by the most recent subscribe; a stop call unsubscribes with this value.
     */
    private UUID subscriptionId;

    @Inject
    public GunCommanderStcConnectionHandler(NotificationService notificationService,
                                            GunFirePlanStcPoller gunFirePlanStcPoller,
                                            GunCommanderFireMissionStcPoller gunFireMissionStcPoller,
                                            GunCommanderFireMissionStcController gunFireMissionStcController,
                                            GunStatusStcUpdater gunStatusStcUpdater,
                                            FeatureService featureService,
                                            FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityService,
                                            FcsIntegrationServiceProvider fcsIntegrationServiceProvider,
                                            FcsPoller fcsPoller,
                                            FcsFilePoller fcsFilePoller,
                                            GunStatusStcPoller gunStatusStcPoller) {
        this.notificationService = notificationService;
        this.gunFirePlanStcPoller = gunFirePlanStcPoller;
        this.gunFireMissionStcPoller = gunFireMissionStcPoller;
        this.gunFireMissionStcController = gunFireMissionStcController;
        this.gunStatusStcUpdater = gunStatusStcUpdater;
        this.featureService = featureService;
        this.fireSupportFeatureAvailabilityService = fireSupportFeatureAvailabilityService;
        this.fcsIntegrationServiceProvider = fcsIntegrationServiceProvider;
        this.fcsPoller = fcsPoller;
        this.fcsFilePoller = fcsFilePoller;
        this.gunStatusStcPoller = gunStatusStcPoller;
    }

    /**
     * True subscribes and stores the new id, replacing any earlier one; false unsubscribes with
     * the stored id.
     */
    public void listenForStcConnectionChanges(boolean start) {
        if (start) {
            // Every notification on this topic runs both update steps with the event it carries.
            subscriptionId = notificationService.subscribe("stc/services", (ConnectedStcServicesChangeNotification notification) -> {
                handleStcConnectionChange(notification.getData());
            });
        } else {
            notificationService.unsubscribe(subscriptionId);
        }
    }

    /**
     * Both steps read the same event, so one event that lists several service classes can update
     * fire-support and FCS state together.
     */
    private void handleStcConnectionChange(ConnectedStcServicesChangeEvent connectedStcServicesChangeEvent) {
        updateFsGunPollers(connectedStcServicesChangeEvent);
        updateFcsServiceConnection(connectedStcServicesChangeEvent);
    }

    /**
     * Updates and starts/stops Fs Gun pollers.
     */
    private void updateFsGunPollers(ConnectedStcServicesChangeEvent connectedStcServicesChangeEvent) {
        // Events that do not list FireSupportService leave these components and pollers untouched.
        if (connectedStcServicesChangeEvent.getServices().contains(FireSupportService.class)) {
            // Example: connected true sets true on all five components below and then starts the
            // three pollers; false clears the flags and stops them.
            boolean hasConnectedWithFireSupport = connectedStcServicesChangeEvent.isConnected();
            gunFirePlanStcPoller.setStcConnection(hasConnectedWithFireSupport);
            gunFireMissionStcPoller.setStcConnection(hasConnectedWithFireSupport);
            gunFireMissionStcController.setStcConnection(hasConnectedWithFireSupport);
            gunStatusStcUpdater.setStcConnection(hasConnectedWithFireSupport);
            gunStatusStcPoller.setStcConnection(hasConnectedWithFireSupport);
            // The flags are set before the toggle, so each poller started here has already been
            // told it is connected. The controller and updater receive the flag but are neither
            // started nor stopped.
            toggleFireSupportPollers(hasConnectedWithFireSupport);
        }
    }

    /**
     * Updates and starts/stops Fcs service connection and pollers
     */
    private void updateFcsServiceConnection(ConnectedStcServicesChangeEvent connectedStcServicesChangeEvent) {
        // Runs for every event that lists the availability service, whether it connects or
        // disconnects, so the flag is recomputed each time.
        if (connectedStcServicesChangeEvent.getServices().contains(FireSupportFeatureAvailabilityService.class)) {
            // Mark FCS as integrated if supported and publish the integration state
            if (shouldConnectToFcs(connectedStcServicesChangeEvent)) {
                // The flag is cleared whenever the check fails, so a later disconnect publishes
                // false.
                fcsIntegrationServiceProvider.setFcsIntegrated(true);
            } else {
                fcsIntegrationServiceProvider.setFcsIntegrated(false);
            }
            // Publishes the value just stored; listeners see true only when all three checks in
            // shouldConnectToFcs passed.
            notificationService.publish(new FcsIntegratedUpdateNotification(fcsIntegrationServiceProvider.isFcsIntegrated()));
        }
        // Independent of the block above: with the feature enabled, an event listing
        // FcsIntegrationServiceApi drives the FCS pollers even if the integration flag is false.
        if (featureService.hasFeature("fire-support-fcs-interface") &&
                connectedStcServicesChangeEvent.getServices().contains(FcsIntegrationServiceApi.class)) {
            boolean hasConnectedWithFcs = connectedStcServicesChangeEvent.isConnected();
            fcsPoller.setStcConnection(hasConnectedWithFcs);
            fcsFilePoller.setStcConnection(hasConnectedWithFcs);
            toggleFcsPollers(hasConnectedWithFcs);
        }
    }

    /**
     * The checks run in order, so the availability service is queried only when the feature is on
     * and the event is a connect. Example: feature on and connected, but no FCS capability, gives
     * false.
     */
    private boolean shouldConnectToFcs(ConnectedStcServicesChangeEvent fireSupportFeatureAvailabilityServiceConnectionEvent) {
        return featureService.hasFeature("fire-support-fcs-interface") &&
                fireSupportFeatureAvailabilityServiceConnectionEvent.isConnected() &&
                fireSupportFeatureAvailabilityService.doesProvideFcsIntegration();
    }

    /**
     * Starts or stops the plan, mission and status pollers together, in the same order each way.
     */
    private void toggleFireSupportPollers(boolean startPollers) {
        if (startPollers) {
            gunFirePlanStcPoller.startPoller();
            gunFireMissionStcPoller.startPoller();
            gunStatusStcPoller.startPoller();
        } else {
            gunFirePlanStcPoller.stopPoller();
            gunFireMissionStcPoller.stopPoller();
            gunStatusStcPoller.stopPoller();
        }
    }

    /**
     * Starts or stops both FCS pollers as a pair.
     */
    private void toggleFcsPollers(boolean startPollers) {
        if (startPollers) {
            fcsPoller.startPoller();
            fcsFilePoller.startPoller();
        } else {
            fcsPoller.stopPoller();
            fcsFilePoller.stopPoller();
        }
    }
}
