/*
 * Periodically asks the fire support service for fire plan changes since the last seen token and
 * hands each change set to FirePlanController. The polling interval comes from
 * ForwardObserverSettings.POLLER_INTERVAL_SECONDS, read once in the constructor. doPoll and reset
 * share one lock, so a reset never interleaves with a fetch and the token update; the connection
 * flag only decides whether a poll calls the service at all.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings.ForwardObserverSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class controlling STC polling of fire plans
 */
public class FirePlanStcPoller extends ServicePoller<FireSupportService> {
    private static final Logger logger = LoggerFactory.getLogger(FirePlanStcPoller.class);
    private final FirePlanController firePlanController;
    /**
     * 0 is the starting token; reset returns to it so the next poll asks for changes since 0
     * again.
     */
    protected long lastToken = 0L;
    private volatile boolean stcConnected = false;
    private final Object fireSupportServiceLock = new Object();

    @Inject
    FirePlanStcPoller(ConfigurationService configurationService, FireSupportService service,
                      FirePlanController firePlanController) {
        super(configurationService.readSetting(ForwardObserverSettings.POLLER_INTERVAL_SECONDS), "FirePlanPoller",
                service);
        this.firePlanController = firePlanController;
    }

    @Override
    protected void doPoll(FireSupportService service) {
        // A reset that arrives during a poll waits for this lock, so its 0 overwrites the token
        // the poll just stored.
        synchronized (fireSupportServiceLock) {
            try {
                if (stcConnected) {
                    FirePlanChangeSet firePlanChangeSet = service.getFirePlansSince(lastToken);
                    // The token advances after the model update, so if modelUpdatedFromStc
                    // throws, those changes are requested again.
                    firePlanController.modelUpdatedFromStc(firePlanChangeSet);
                    lastToken = firePlanChangeSet.getToken();
                }
            } catch (Exception e) {
                logger.error("Failed retrieving Fire Plans from STC.", e);
            }
        }
    }

    public void reset() {
        synchronized (fireSupportServiceLock) {
            lastToken = 0L;
        }
    }

    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }
}
