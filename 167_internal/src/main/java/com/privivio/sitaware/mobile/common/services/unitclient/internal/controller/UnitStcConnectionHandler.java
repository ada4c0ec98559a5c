/*
 * Sets up the unit client in its constructor: it subscribes to STC service connectivity changes
 * and registers the notification providers that publish unit, status and holdings data. start then
 * loads holding types and starts both pollers. Connectivity is tracked separately for the unit
 * service and the track service, and the combined state is written to the unit model only when it
 * changes. On each transition to connected, the status configuration and own track id are loaded
 * once.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingreport.HoldingReportUpdateProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingtemplate.HoldingTemplateUpdateProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.statusreport.StatusReportChangeProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.units.UnitsChangesProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitsmodel.UnitsModelUpdateProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitstatus.UnitStatusChangeProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusConfigurationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registers the notification providers of the unit client, starts the unit and holdings pollers and
 * listens to the STC connectivity of the unit and track services. Once both are connected, it will
 * make the model aware.
 */
@Singleton
public class UnitStcConnectionHandler {

    private final StatusConfigurationProvider statusConfigurationProvider;
    private final UnitPoller unitPoller;
    private final HoldingsPoller holdingsPoller;
    private final UnitService unitService;
    private final HoldingServiceProvider holdingServiceProvider;
    private final UnitModel unitModel;
    private final TrackService trackService;

    /**
     * The combined flag is true only while both the unit service and the track service are
     * connected. It records the last state written to the unit model so that only transitions are
     * acted on.
     */
    private boolean isStcConnected = false;
    /**
     * Each of these flags is updated only by events that list its service. An event about one
     * service leaves the other flag unchanged.
     */
    private boolean isUnitServiceConnected;
    private boolean isTrackServiceConnected;

    @Inject
    public UnitStcConnectionHandler(UnitModel unitModel, UnitPoller unitPoller, HoldingsPoller holdingsPoller, UnitService unitService,
            NotificationService notificationService, StatusConfigurationProvider statusConfigurationProvider, HoldingServiceProvider holdingServiceProvider,
                                    HoldingReportServiceProvider reportServiceProvider, HoldingTemplateServiceProvider templateServiceProvider,
                                    StatusServiceProvider statusServiceProvider, UnitOrganizationServiceProvider unitOrganizationServiceProvider,
                                    TrackService trackService) {

        this.unitModel = unitModel;
        this.unitPoller = unitPoller;
        this.holdingsPoller = holdingsPoller;
        this.unitService = unitService;
        this.holdingServiceProvider = holdingServiceProvider;
        this.trackService = trackService;
        this.statusConfigurationProvider = statusConfigurationProvider;

        // Wait for the STC connection to succeed before contacting the unit service.
        notificationService.subscribe("stc/services", notification ->
                handleStcConnectionEvent(((ConnectedStcServicesChangeNotification) notification).getData()));

        // Register the notifications providers publishing on subscription
        notificationService.registerNotificationProvider(new StatusReportChangeProvider(statusServiceProvider));
        notificationService.registerNotificationProvider(new HoldingReportUpdateProvider(reportServiceProvider));
        notificationService.registerNotificationProvider(new HoldingTemplateUpdateProvider(templateServiceProvider));


        notificationService.registerNotificationProvider(new UnitsChangesProvider(unitOrganizationServiceProvider));
        notificationService.registerNotificationProvider(new UnitStatusChangeProvider(statusServiceProvider));
        notificationService.registerNotificationProvider(new UnitsModelUpdateProvider(unitOrganizationServiceProvider));

    }

    /**
     * Adds the holding types from file to the database and starts the unit and holdings pollers.
     */
    public void start() {
        // Holding types are loaded from file before either poller starts, so the types already
        // exist in the database when the first holdings are handled.
        holdingServiceProvider.addHoldingTypesFromFileToDb();
        unitPoller.startPoller();
        holdingsPoller.startPoller();
    }


    /**
     * For example, if the track service is already connected and an event reports the unit service
     * as connected, both flags are true. The model is then marked connected, and the status
     * configuration and own track id are loaded. A later event that disconnects either service
     * sets the model back to disconnected.
     */
    private void handleStcConnectionEvent(ConnectedStcServicesChangeEvent event) {
        if (event.getServices().contains(UnitService.class)) {
            isUnitServiceConnected = event.isConnected();
        }
        if (event.getServices().contains(TrackService.class)) {
            isTrackServiceConnected = event.isConnected();
        }

        if (isUnitServiceConnected && isTrackServiceConnected) {
            // Repeated connected events while already connected are ignored, so the status
            // configuration and own id are loaded only once per connection.
            if (!isStcConnected) {
                isStcConnected = true;
                unitModel.setStcConnected(isStcConnected);

                // Load the status configuration and own unit id after connection is ready
                statusConfigurationProvider.setStatusConfiguration(unitService.getStatusConfiguration());
                // This may store null if there is no local track or if the lookup threw, so the
                // model must accept a missing own id.
                unitModel.setOwnFftId(getOwnFftId());
            }

        } else if (isStcConnected) {
            isStcConnected = false;
            unitModel.setStcConnected(isStcConnected);
        }
    }

    private Long getOwnFftId() {
        try {
            Track localTrack = trackService.getLocalTrack();
            if (localTrack == null) {
                return null;
            }

            // The volatile track id is widened to long and boxed. Any exception from the track
            // service is turned into null instead of reaching the connection event handler.
            return Long.valueOf((long) localTrack.getVolatileTrackId());
        } catch (Exception ex) {
            return null;
        }
    }
}
