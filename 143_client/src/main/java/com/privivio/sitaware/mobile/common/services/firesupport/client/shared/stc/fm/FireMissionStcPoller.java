/*
 * Periodically fetches fire mission change sets from the fire support service and passes each one
 * to the store controller, keeping a token so each fetch asks only for changes since the last set
 * applied. The poll interval is read from a configuration setting when the poller is built. doPoll
 * does no work until setStcConnection(true) has been called. doPoll and reset share one lock, so a
 * reset waits for a poll in progress, and the next poll then asks for changes since 0. Any
 * exception is logged and dropped, leaving the token as it was.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.fm;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings.ForwardObserverSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FireMissionStcPoller extends ServicePoller<FireSupportService> {

    private static final Logger logger = LoggerFactory.getLogger(FireMissionStcPoller.class);
    private final FireMissionStoreController fireMissionStoreController;
    protected long lastToken = 0L;
    /**
     * Volatile so a value set from another thread is seen by the polling thread without taking the
     * lock.
     */
    private volatile boolean stcConnected = false;
    private final Object fireSupportServiceLock = new Object();

    @Inject
    public FireMissionStcPoller(FireMissionStoreController fireMissionStoreController, ConfigurationService configurationService, FireSupportService fireSupportService) {
        super(configurationService.readSetting(ForwardObserverSettings.POLLER_INTERVAL_SECONDS),
                "FireMissionPoller", fireSupportService);
        this.fireMissionStoreController = fireMissionStoreController;
    }

    @Override
    protected void doPoll(FireSupportService fireSupportService) {
        synchronized(fireSupportServiceLock) {
            FireMissionChangeSet fireMissionChangeSet;

            try {
                // While disconnected the service is not called and the token is kept, so polling
                // resumes from the same point once connected again.
                if (stcConnected) {
                    fireMissionChangeSet = fireSupportService.getFireMissionsSince(lastToken);
                    // Stored after the store update, so a failing update causes this change set
                    // to be fetched again.
                    fireMissionStoreController.modelUpdatedFromStc(fireMissionChangeSet);

                    lastToken = fireMissionChangeSet.getToken();
                }
            } catch (Exception e) {

                logger.error("Failed retrieving Fire Missions from STC.", e);
            }
        }
    }

    public void reset() {
        synchronized (fireSupportServiceLock) {
            lastToken = 0L;
        }
    }

    public void setStcConnection(boolean connected) {
        stcConnected = connected;
    }

}
