package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets;

import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mediates model changes between Controller and STC service.
 */
@Singleton
public class TargetStcController {

    private static final Logger logger = LoggerFactory.getLogger(TargetStcController.class);

    private final FireSupportService fireSupportService;
    /**
     * Starts false, so nothing is sent to STC until setStcConnection(true) is called.
     */
    private volatile boolean stcConnected = false;

    @Inject
    TargetStcController(FireSupportService fireSupportService) {
        this.fireSupportService = fireSupportService;
    }

    /**
     * Update Target to STC if STC is connected.
     *
     * @param targetItemChanged a Target
     */
    public void addOrUpdateTarget(final RecordedTarget targetItemChanged) {
        // Any exception from the service is logged and swallowed, so callers never see a failed
        // send and the change is not retried here.
        try {
            if (stcConnected) {
                fireSupportService.addOrUpdateTarget(targetItemChanged);
            }
        } catch (Exception e) {
            logger.error("Failed to update target", e);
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

    /**
     * Delete target from STC if STC is connected
     *
     * @param deletedTarget the Target to delete
     */
    public void deleteTarget(RecordedTarget deletedTarget) {
        try {
            if (stcConnected) {
                // A null target is ignored while disconnected; when connected it ends in a logged
                // exception.
                Id uuidOfTarget = deletedTarget.getId();
                fireSupportService.deleteTarget(uuidOfTarget);
            }
        } catch (Exception exc) {
            logger.error("Failed to delete target", exc);
        }
    }

}
