/*
 * Periodically fetches gun change sets from the fire support service and passes them to the gun
 * store controller, asking only for changes since the token of the last set applied. Fetching
 * starts only after setStcConnection(true); while the flag is false, each poll returns without
 * calling the service. doPoll and reset hold the same lock, so a reset cannot interleave with a
 * fetch and its token update. Exceptions from the fetch or the store update are logged and
 * dropped.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.gun;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings.ForwardObserverSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunChangeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GunStcPoller extends ServicePoller<FireSupportService> {
    private static final Logger logger = LoggerFactory.getLogger(GunStcPoller.class);

    private final GunStoreController gunStoreController;
    private volatile boolean stcConnected = false;
    private final Object fireSupportServiceLock = new Object();
    /**
     * Starts at 0 and is only read or written while holding fireSupportServiceLock.
     */
    private long lastToken = 0L;

    @Inject
    public GunStcPoller(GunStoreController gunStoreController, ConfigurationService configurationService,
                        FireSupportService fireSupportService) {
        super(configurationService.readSetting(ForwardObserverSettings.POLLER_INTERVAL_SECONDS),
                "GunPoller", fireSupportService);
        this.gunStoreController = gunStoreController;
    }

    @Override
    protected void doPoll(FireSupportService fireSupportService) {
        synchronized (fireSupportServiceLock) {
            GunChangeSet gunChangeSet;

            try {
                if (stcConnected) {
                    gunChangeSet = fireSupportService.getGunsSince(lastToken);
                    gunStoreController.modelUpdatedFromStc(gunChangeSet);
                    // Updated only after the store accepts the set, so if modelUpdatedFromStc
                    // throws, the next poll asks for the same changes again.
                    lastToken = gunChangeSet.getToken();
                }
            } catch (Exception e) {
                logger.error("Failed retrieving Guns from STC", e);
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
