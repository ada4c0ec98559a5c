/*
 * Sends fire plan create, update and discard requests to the fire support service and reads single
 * fire plans back, but only while the flag set by setStcConnection is true. Before a create or
 * update, setStcFirePlanValues rewrites the item in place. createFirePlan lets
 * FireSupportServiceException reach the caller. The other three methods log any exception and
 * return null, so null from them means either disconnected or failed.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class controlling creating, updating, discarding and fetching of FirePlans on STC.
 */
@Singleton
public class FirePlanStcController {
    private static final Logger logger = LoggerFactory.getLogger(FirePlanStcController.class);
    /**
     * volatile so a flag written by setStcConnection on one thread is seen by the request methods
     * running on another.
     */
    private volatile boolean stcConnected = false;
    private final FireSupportService fireSupportService;
    private String ownCallSign;

    @Inject
    public FirePlanStcController(FireSupportService fireSupportService, SystemSettings systemSettings) {
        this.fireSupportService = fireSupportService;
        // The callsign is read once here; later changes in the system settings are not seen by
        // this instance.
        ownCallSign = systemSettings.getCallsign();
    }

    public boolean createFirePlan(FirePlanItem newFirePlanItem) throws FireSupportServiceException {
        if (!stcConnected) {
            // false means nothing was sent, and the item is left unmodified.
            return false;
        }

        // The caller's item is changed before sending, so if the service call then throws, the
        // item already holds the STC ids and the replaced fire mission list.
        setStcFirePlanValues(newFirePlanItem);
        return fireSupportService.createFirePlan(newFirePlanItem, ownCallSign);
    }

    public TransactionId updateFirePlan(FirePlanItem updatedFirePlanItem) {
        try {
            if (!stcConnected) {
                return null;
            }

            setStcFirePlanValues(updatedFirePlanItem);
            return fireSupportService.updateFirePlan(ownCallSign, updatedFirePlanItem);
        } catch (Exception e) {
            logger.error("Failed to update fire plan", e);
            return null;
        }
    }

    public TransactionId discardFirePlan(UUID discardedFirePlanItemId) {
        try {
            if (!stcConnected) {
                return null;
            }

            // Only the converted id is sent; it uses the same FireSupportUtil mapping that
            // setStcFirePlanValues applied at creation, so it matches the id the plan was created
            // with.
            return fireSupportService.discardFirePlan(FireSupportUtil.toStcIdFromUuid(discardedFirePlanItemId));
        } catch (Exception e) {
            logger.error("Failed to discard fire plan", e);
            return null;
        }
    }

    public FirePlan getLastStcFirePlan(UUID firePlanItemId) {
        try {
            if (!stcConnected) {
                return null;
            }

            return fireSupportService.getFirePlanById(FireSupportUtil.toStcIdFromUuid(firePlanItemId));
        } catch (Exception e) {
            logger.error("Failed to get latest fire plan", e);
            return null;
        }
    }

    public void setStcConnection(boolean isStcConnected) {
        this.stcConnected = isStcConnected;
    }

    /*
     * Sets STC ids derived from the UUIDs of the fire plan and its fire plan fire missions,
     * and replaces the fire plan's fire missions with its fire plan fire missions.
     */
    private void setStcFirePlanValues(FirePlanItem newFirePlanItem) {
        newFirePlanItem.setId(FireSupportUtil.toStcIdFromUuid(newFirePlanItem.getUUID()));
        newFirePlanItem.getFirePlanFireMissionItems().forEach(fpfm -> fpfm.setId(FireSupportUtil.toStcIdFromUuid(fpfm.getUUID())));
        newFirePlanItem.getFireMissions().clear();
        newFirePlanItem.getFireMissions().addAll(newFirePlanItem.getFirePlanFireMissionItems());
    }
}
