/*
 * Reads LRF measurements on each poll and pushes the ones still wanted into the store. The base
 * poller is given the configured poll interval, a name, the LRF service, the notification service
 * and the service type, and doPoll receives the service. Each poll hands the service's
 * measurements to the measurement handler, which drops removed ones and converts the rest to
 * models. The store then replaces its contents with those models and announces the ones it had not
 * seen.
 */
package com.privivio.sitaware.mobile.common.services.lrf.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.lrf.model.LRFModel;
import com.privivio.sitaware.mobile.common.services.lrf.settings.LRFSettings;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Poller class for handling polling of LRF measurements from the STC LRF service
 */
@Singleton
public class LRFPoller extends StcServicePoller<LRFService2> {

    private final LRFStore store;

    private final LRFMeasurementHandler measurementHandler;

    @Inject
    public LRFPoller(LRFService2 service,
                     LRFStore lrfStore,
                     ConfigurationService configurationService,
                     LRFMeasurementHandler measurementHandler,
                     NotificationService notificationService) {

        // The interval is read once at construction, so a later change to LRF_POLL_INTERVAL does
        // not reach this poller.
        super(configurationService.readSetting(LRFSettings.LRF_POLL_INTERVAL), "LrfPoller", service,
                notificationService, LRFService2.class);
        this.store = lrfStore;
        this.measurementHandler = measurementHandler;
    }

    @Override
    protected void doPoll(LRFService2 service) {
        pollMeasurements(service);
    }

    private void pollMeasurements(LRFService2 lrfService2) {
        Collection<LRFMeasurement2> measurements = lrfService2.getMeasurements();

        // A null result becomes an empty list: the handler still runs and clears its removed
        // times, and the store then receives an empty set, which empties it without a
        // notification.
        Collection<LRFModel> filtered = measurementHandler.
                filterAndConvertMeasurements(measurements == null ? new ArrayList<>() : measurements);

        // For example, if the previous poll stored times 1 and 2 and this one yields 2 and 3, the
        // store keeps 2 and 3 and notifies only 3.
        this.store.addModels(filtered);
    }
}
