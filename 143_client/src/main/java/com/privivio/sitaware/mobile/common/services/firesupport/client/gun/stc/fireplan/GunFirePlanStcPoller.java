package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.fireplan;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFirePlanController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.settings.GunFireMissionSettings;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for periodically polling and passing FirePlans to the gun fire plan controller
 */

@Singleton
public class GunFirePlanStcPoller extends ServicePoller<FireSupportService> {

    private static final Logger logger = LoggerFactory.getLogger(GunFirePlanStcPoller.class);

    private final GunCommanderFirePlanController gunFirePlanController;
    private final TrackService trackService;
    /**
     * Token from the last change set. 0 asks for all fire plans, and reset() sets it back to 0.
     */
    protected long lastToken = 0L;
    private volatile boolean stcConnected = false;
    private final Object fireSupportServiceLock = new Object();

    /**
     * Creates an instance of GunFirePlanStcPoller
     *
     * @param configuration                   the ConfigurationService
     * @param service                         the FireSupportService
     * @param gunFirePlanController the gunFirePlanController
     */
    @Inject
    GunFirePlanStcPoller(ConfigurationService configuration, FireSupportService service,
                              GunCommanderFirePlanController gunFirePlanController, TrackService trackService) {
        // Uses the same interval setting as the gun fire mission poller.
        super(configuration.readSetting(GunFireMissionSettings.GUN_POLLER_INTERVAL_SECONDS), "GunFirePlanPoller", service);
        this.gunFirePlanController = gunFirePlanController;
        this.trackService = trackService;
    }

    @Override
    protected void doPoll(FireSupportService service) {
        // Polls only while STC is connected. Any exception is logged, not rethrown, so the next
        // scheduled poll still runs. If the fetch itself throws, lastToken keeps its old value.
        synchronized (fireSupportServiceLock) {
            try {
                if (stcConnected) {
                    FirePlanChangeSet firePlanChangeSet = service.getFirePlansSince(lastToken);
                    // The token advances after the controller runs. If the controller or the
                    // local track lookup throws, this change set is fetched again.
                    gunFirePlanController.modelUpdatedFromStc(firePlanChangeSet, ModelUpdateSource.STC, (long) trackService.getLocalTrack().getVolatileTrackId());
                    lastToken = firePlanChangeSet.getToken();
                }
            } catch (Exception ex) {
                logger.error("Failed retrieving Fire Plans from STC.", ex);
            }
        }
    }

    /**
     * Resets the poller. Next poll will return all fire plans
     */
    public void reset() {
        synchronized (fireSupportServiceLock) {
            this.lastToken = 0L;
        }
    }

    /**
     * While this is false, doPoll does nothing and lastToken is left unchanged.
     */
    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }

}
