package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings.ForwardObserverSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetChangeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls STC for changes to Targets
 */
@Singleton
public class TargetStcPoller extends ServicePoller<FireSupportService> {

    private final static Logger logger = LoggerFactory.getLogger(TargetStcPoller.class);

    /**
     * Token of the last change set read; 0 is the starting value that reset() returns to.
     */
    protected long lastToken = 0;
    private volatile boolean stcConnected = false;

    private final Object fireSupportServiceLock = new Object();

    private final TargetController targetController;

    @Inject
    public TargetStcPoller(ConfigurationService configurationService, FireSupportService service, TargetController targetController) {
        super(configurationService.readSetting(ForwardObserverSettings.POLLER_INTERVAL_SECONDS), "TargetPoller", service);
        this.targetController = targetController;
    }

    @Override
    protected void doPoll(FireSupportService service) {
        // Held for the whole poll so the token read, the fetch and the token write happen as one
        // step.
        synchronized (fireSupportServiceLock) {
            try {
                if (stcConnected) {
                    // Get Targets changed since the last retrieved token
                    TargetChangeSet targetChangeSet = service.getTargetsSince(lastToken);
                    // The token is saved after the controller runs, so if modelUpdatedFromStc or
                    // getTargetsSince throws, the token stays and the next poll asks from it again.
                    targetController.modelUpdatedFromStc(targetChangeSet);
                    lastToken = targetChangeSet.getToken();
                }
            } catch (Exception e) {
                logger.error("Failed retrieving Targets from STC.", e);
            }
        }
    }

    public void reset() {
        synchronized (fireSupportServiceLock) {
            this.lastToken = 0;
        }
    }

    /**
     * Set the STC connection
     *
     * @param isConnected boolean - true when STC connection is available
     */
    public void setStcConnection(final boolean isConnected) {
        this.stcConnected = isConnected;
    }

}
