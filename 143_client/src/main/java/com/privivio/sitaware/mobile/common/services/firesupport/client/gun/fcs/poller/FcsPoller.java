/*
 * Periodically fetches the fire mission execution state from the FCS integration service and
 * passes it to the model updater, but only while the STC connection flag is set. The interval
 * comes from a setting read at construction. If fetching or applying the state throws, the
 * notification service's active fire mission state is set to null and the error is then logged.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.firesupport.FireSupportGunSettings;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FCS poller
 */
@Singleton
public class FcsPoller extends ServicePoller<FcsIntegrationServiceApi> {
    private static final Logger logger = LoggerFactory.getLogger(FcsPoller.class);
    /**
     * Volatile, so a value set by setStcConnection is visible to the thread running doPoll. It
     * starts false, so no state is fetched until the connection is reported.
     */
    private volatile boolean stcConnected;
    private final Object fcsServiceLock = new Object();
    private final FcsNotificationService fcsNotificationService;
    private final FcsModelUpdater fcsModelUpdater;

    @Inject
    public FcsPoller(FcsIntegrationServiceProvider service, FcsNotificationService fcsNotificationService,
                     FcsModelUpdater fcsModelUpdater, ConfigurationService configurationService) {
        // The fire mission interval setting is read only once and is separate from the interval
        // used by the file poller.
        super(configurationService.readSetting(FireSupportGunSettings.FCS_FM_POLLER_INTERVAL), "FcsPoller", service.getFcsIntegrationService());
        stcConnected = false;
        this.fcsNotificationService = fcsNotificationService;
        this.fcsModelUpdater = fcsModelUpdater;
    }

    /**
     * Poll the FCS for its fire mission execution state and apply it to the local model.
     */
    @Override
    protected void doPoll(FcsIntegrationServiceApi service) {
        // Private lock that serialises doPoll runs on this instance.
        synchronized (fcsServiceLock) {
            try {
                if (stcConnected) {
                    FmExecutionState fmExecutionState = service.getFmExecutionState();

                    // Exceptions thrown while applying the state, not only while fetching it,
                    // reach the catch block below.
                    fcsModelUpdater.updateModelFromStc(fmExecutionState);
                }
            } catch (Exception e) {
                // The nested try means a failure while clearing the state only produces a warning,
                // and the original exception is still logged afterwards.
                try {
                    // Passing null resets the active fire mission state whenever a fetch or an
                    // apply step throws.
                    fcsNotificationService.setActiveFireMissionState(null);
                } catch (Exception clearException) {
                    logger.warn("Error while trying to set FCS active fire mission to null", clearException);
                }
                logger.error("Error while trying to retrieve or apply FCS changes", e);
            }
        }
    }

    /**
     * Switches polling work on or off. doPoll reads the new value on its next run.
     */
    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }
}
