/*
 * Pulls fire mission changes from the fire support service on an interval read from
 * GUN_POLLER_INTERVAL_SECONDS and passes each change set to the gun fire mission controller.
 * doPoll asks for everything since lastToken. Only after the controller accepts the set does it
 * store the set's token, so the next poll continues from there. doPoll and reset share one lock,
 * while setStcConnection writes a volatile flag that doPoll checks before any request.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.settings.GunFireMissionSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for periodically polling and adding FireMissions to the gun fire mission controller.
 */
@Singleton
public class GunCommanderFireMissionStcPoller extends ServicePoller<FireSupportService> {

    private static final Logger logger = LoggerFactory.getLogger(GunCommanderFireMissionStcPoller.class);

    /**
     * Change-set position for the next request; reset puts it back to 0 so the next poll asks from
     * the start.
     */
    protected long lastToken = 0L;
    private volatile boolean stcConnected = false;
    private final Object gunFireSupportServiceLock = new Object();
    private final GunCommanderFireMissionController gunFireMissionController;

    @Inject
    public GunCommanderFireMissionStcPoller(GunCommanderFireMissionController gunFireMissionController,
                                            ConfigurationService configurationService, FireSupportService service) {

        super(configurationService.readSetting(GunFireMissionSettings.GUN_POLLER_INTERVAL_SECONDS), "GunFireMissionPoller", service);
        this.gunFireMissionController = gunFireMissionController;
    }

    @Override
    protected void doPoll(FireSupportService service) {
        synchronized (gunFireSupportServiceLock) {
            try {
                if (stcConnected) {
                    // If this call or the controller throws, lastToken stays unchanged and the
                    // catch logs the error, so the next poll requests the same range again.
                    FireMissionChangeSet fireMissionChangeSet = service.getFireMissionsSince(lastToken);
                    gunFireMissionController.modelUpdatedFromStc(fireMissionChangeSet);
                    lastToken = fireMissionChangeSet.getToken();
                }
            }
            catch (Exception e) {
                logger.error("Failed retrieving Gun Fire Missions from STC.", e);
            }
        }
    }

    public void forcePollGunFireMissions() {
        // Goes through the inherited no-argument poll instead of doPoll, which would need the
        // service passed in.
        this.poll();
    }

    /**
     * Resets the poller. Next poll will return all fire missions
     */
    public void reset() {
        // The lock keeps the reset from landing between fetching a change set and storing its
        // token, where the old set's token would overwrite the 0.
        synchronized (gunFireSupportServiceLock) {
            this.lastToken = 0L;
        }
    }

    /**
     * Sets if a valid connection to STC has been established.
     *
     * @param isStcConnected whether STC is connected
     */
    public void setStcConnection(boolean isStcConnected){
        this.stcConnected = isStcConnected;
    }

}
