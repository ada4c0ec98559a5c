/*
 * Periodically fetches log and ammunition file listings from the FCS integration service and hands
 * both to the file controller. The polling interval comes from a setting read at construction.
 * Polling only does work while the STC connection flag, set through setStcConnection, is true.
 * startPoller prepares the controller's file storage before the base class begins scheduling.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.firesupport.FireSupportGunSettings;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FCS Poller specifically for polling FCS FM related files:
 * <li> Log Files
 * <li> Ammunition Files
 */
@Singleton
public class FcsFilePoller extends ServicePoller<FcsIntegrationServiceApi> {
	private static final Logger logger = LoggerFactory.getLogger(FcsFilePoller.class);
    /**
     * Volatile, so a change made by setStcConnection on one thread is seen by whichever thread
     * runs doPoll. It starts false, so nothing is fetched until it is set to true.
     */
    private volatile boolean stcConnected;
    /**
     * Private lock that serialises doPoll runs on this instance.
     */
    private final Object fcsServiceLock = new Object();
    private final FcsFileController fileController;

    @Inject
    public FcsFilePoller(FcsIntegrationServiceProvider service, FcsFileController fileController, ConfigurationService configurationService) {
        // The interval is read only once here, so later changes to the setting do not affect a
        // poller that already exists.
        super(configurationService.readSetting(FireSupportGunSettings.FCS_AMMO_LOG_POLLER_INTERVAL), "FcsAmmoLogPoller", service.getFcsIntegrationService());
        stcConnected = false;
        this.fileController = fileController;
    }

    /**
     * Poll the FCS for log and ammunition files and pass them on to the file controller.
     */
    @Override
    protected void doPoll(FcsIntegrationServiceApi service) {
        synchronized (fcsServiceLock) {
            try {
                if (stcConnected) {
                    Collection<FcsFileInfo> logFiles = service.getLogFiles();
                    // Both listings are fetched before the controller is touched, so if either
                    // fetch throws, the controller receives nothing for that round.
                    Collection<FcsFileInfo> ammunitionFiles = service.getAmmunitionFiles();

                    fileController.updateFromRemoteFiles(logFiles, ammunitionFiles);

                }
            } catch (Exception e) {
                // Any failure from fetching or updating is logged and kept from propagating out of
                // doPoll.
                logger.error("Error while trying to retrieve Fcs log/ammo files", e);
            }
        }
    }

    @Override
    public void startPoller() {
        // Storage is initialised before the base class starts polling, so it is ready before any
        // doPoll can pass files to the controller.
        fileController.initializeFileStorage();
        super.startPoller();
    }

    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }
}
