/*
 * Fetches global fields from the fire support service on each scheduled poll and hands them to
 * GlobalFieldsUpdater. It fetches only while the connection flag set through setStcConnection is
 * true. The poll interval comes from the configured setting when the object is constructed.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.GlobalFieldsUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings.ForwardObserverSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls the global fields from the fire support service while connected to STC.
 */
@Singleton
public class GlobalFieldsPoller extends ServicePoller<FireSupportService> {

    private static final Logger logger = LoggerFactory.getLogger(GlobalFieldsPoller.class);
    private final GlobalFieldsUpdater globalFieldsUpdater;
    /**
     * The flag is volatile so that a value written from the connection callback is seen by
     * whichever thread runs doPoll.
     */
    private volatile boolean stcConnected = false;

    @Inject
    public GlobalFieldsPoller(FireSupportService fireSupportService, ConfigurationService configurationService, GlobalFieldsUpdater globalFieldsUpdater) {
        // The interval is read only once, here, so a later change to the setting does not reach an
        // existing poller.
        super(configurationService.readSetting(ForwardObserverSettings.POLLER_INTERVAL_SECONDS), "GlobalFieldsPoller", fireSupportService);
        this.globalFieldsUpdater = globalFieldsUpdater;
    }

    @Override
    protected void doPoll(FireSupportService service) {
        try {
            // While the flag is false, a scheduled poll does nothing instead of calling the
            // service.
            if (stcConnected) {
                GlobalFields globalFields = service.getGlobalFields();
                globalFieldsUpdater.updateGlobalFields(globalFields);
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so a failed fetch or update still lets
            // doPoll return normally.
            logger.error("Failed retrieving global fields from STC", e);
        }
    }

    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }
}
