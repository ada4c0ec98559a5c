/*
 * Fetches the local gun's status from FireSupportService on a schedule and hands it to
 * GunCommanderStatusController, but only while STC is marked connected. ServicePoller calls doPoll
 * at the interval read from GUN_STATUS_POLLER_INTERVAL_SECONDS. setStcConnection flips the
 * volatile flag that each poll checks first.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gunstatus;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.settings.GunFireMissionSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GunStatusStcPoller extends ServicePoller<FireSupportService> {
    private static final Logger logger = LoggerFactory.getLogger(GunStatusStcPoller.class);

    /**
     * Volatile because setStcConnection writes it and doPoll reads it, possibly on different
     * threads.
     */
    private volatile boolean stcConnected = false;
    /**
     * Serializes doPoll calls, so two polls never push statuses to the controller at the same
     * time.
     */
    private final Object gunFireSupportServiceLock = new Object();
    private final GunCommanderStatusController gunCommanderStatusController;

    @Inject
    public GunStatusStcPoller(GunCommanderStatusController gunCommanderStatusController,
                              ConfigurationService configurationService,
                              FireSupportService service) {
        // The thread name passed here is the same one the updater's executor uses.
        super(configurationService.readSetting(GunFireMissionSettings.GUN_STATUS_POLLER_INTERVAL_SECONDS), "GunStatusPoller", service);
        this.gunCommanderStatusController = gunCommanderStatusController;
    }

    /**
     * Restrict polling to only poll when stcConnected is true.
     */
    @Override
    protected void doPoll(FireSupportService service) {
        // serialize polls on the lock object.
        synchronized (gunFireSupportServiceLock) {
            // Any exception, including one thrown by the controller, is logged and not rethrown,
            // so it never leaves doPoll.
            try {
                if (stcConnected) {
                    final Gun localGun = service.getLocalGun();

                    // A missing gun, or a gun without a status, skips the update, so the
                    // controller is never handed null.
                    if (localGun != null) {
                        final GunStatus gunStatus = localGun.getStatus();
                        if (gunStatus != null) {
                            gunCommanderStatusController.modelUpdatedFromStc(gunStatus);
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("Failed retrieving local Gun status from STC.", e);
            }
        }
    }

    /**
     * @param isStcConnected Sets stcConnection status of the poller.
     */
    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }
}
