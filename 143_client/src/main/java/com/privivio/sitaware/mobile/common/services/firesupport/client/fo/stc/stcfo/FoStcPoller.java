package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings.ForwardObserverSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Poller class for the Forward Observers.
 * Retrieves all Forward Observer updates from STC at the configured interval,
 * and modifies the local model with the updates through the ModelUpdater interface.
 */
@Singleton
public class FoStcPoller extends ServicePoller<FireSupportService> {

    private static final Logger logger = LoggerFactory.getLogger(FoStcPoller.class);

    private final ModelUpdater<ForwardObserverChangeSet> updater;
    private volatile boolean stcConnected = false;
    private final Object fireSupportServiceLock = new Object();
    /**
     * Token returned by the last successful poll; 0 asks the service for all forward observers.
     */
    private long lastToken = 0;

    @Inject
    public FoStcPoller(ModelUpdater<ForwardObserverChangeSet> updater, ConfigurationService configurationService,
                          FireSupportService fireSupportService) {

        // The interval setting is read only here, when the poller is built, and handed to
        // ServicePoller.
        super(configurationService.readSetting(ForwardObserverSettings.POLLER_INTERVAL_SECONDS), "FoPoller",
                fireSupportService);
        this.updater = updater;
    }

    /**
     * Polling process for Forward Observer objects. Retrieves forward observer changes after last known token,
     * and applies those to the local model through the ModelUpdater interface.
     *
     * @param service the service to poll
     */
    @Override
    protected void doPoll(FireSupportService service) {
        // Serialises polls so that reading lastToken, advancing it and applying the change set
        // happen together.
        synchronized (fireSupportServiceLock) {
            try {
                if (stcConnected) {
                    ForwardObserverChangeSet foChangeSet = service.getForwardObserversSince(lastToken);
                    // The token is advanced only after the model is updated, so if updateModel throws,
                    // those changes are fetched again on the next poll.
                    updater.updateModel(foChangeSet, ModelUpdateSource.STC);
                    lastToken = foChangeSet.getToken();
                }
            } catch (Exception ex) {
                // If getForwardObserversSince throws, lastToken keeps its old value and the next
                // poll asks for the same range again.
                logger.error("Failed retrieving Forward Observers from STC", ex);
            }
        }
    }

    /**
     * Reset the poller. This will clear the last known token and thus re-get all the Forward Observers.
     */
    public void reset() {
        // The next connected poll asks from token 0 and so receives the full set of forward
        // observers again.
        synchronized (fireSupportServiceLock) {
            lastToken = 0L;
        }
    }

    /**
     * Enable and disable the poller.
     *
     * @param isStcConnected flag indicating if it is OK to send commands
     */
    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }
}
