/*
 * Sends a gun's fire mission reports to the fire support service and returns the TransactionId
 * that service gives back. Both request methods take the same lock and check the shared
 * stcConnected flag, which setStcConnection changes without locking. While the flag is false or
 * the service is null, they return null without calling the service.
 * requestGunFireMissionStateChange maps the item's current state to one report call, and
 * requestGunFireMissionReportMtoChange sends a message-to-observer report. Callers must treat null
 * as not sent, since null also comes back when the service call throws, after the exception is
 * logged.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GunCommanderFireMissionStcController{

    private static final Logger logger = LoggerFactory.getLogger(GunCommanderFireMissionStcController.class);

    private final FireSupportService fireSupportService;
    /**
     * Makes the two request methods take turns, so at most one report call from this object runs
     * at a time.
     */
    private final Object fireSupportServiceLock = new Object();
    /**
     * Volatile so a change made by setStcConnection is seen by the next request without taking the
     * lock.
     */
    private volatile boolean stcConnected = false;

    @Inject
    public GunCommanderFireMissionStcController(FireSupportService fireSupportService) {
        this.fireSupportService = fireSupportService;
    }

    public TransactionId requestGunFireMissionReportMtoChange(Id fmId, GunId gunId, MessageToObserver messageToObserver, String ownCallSign) {
        synchronized (fireSupportServiceLock) {
            try {
                if (fireSupportService != null && stcConnected) {
                    return fireSupportService.reportMTO(fmId, gunId, messageToObserver, ownCallSign);
                }
            } catch (Exception e) {
                logger.error("Unable to report MTO",e);
            }
            return null;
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

    public TransactionId requestGunFireMissionStateChange(GunFireMissionItem gunFireMissionItem, String ownCallSign) {

        // These lookups run before the lock and outside the try, so a null item or a failing id
        // conversion throws to the caller instead of returning null.
        Id fireMissionId = FireSupportUtil.toStcIdFromUuid(gunFireMissionItem.getFireMissionUUID());
        GunId gunId = gunFireMissionItem.getGunId();

        synchronized (fireSupportServiceLock) {
            if ((fireSupportService == null) || (!stcConnected)) {
                return null;
            }

            try {
                // A null state makes this switch throw NullPointerException, which the catch below
                // turns into a logged error and a null result.
                switch (gunFireMissionItem.getState()) {
                case PREPARATION_READY:
                    return fireSupportService.reportPreparationReady(fireMissionId, gunId, ownCallSign);
                case ACCEPTED:
                    return fireSupportService.reportAccepted(fireMissionId, gunId, ownCallSign);
                case REJECTED:
                    // Unlike the other reports, rejection passes the whole item rather than just
                    // the gun id.
                    return fireSupportService.reportRejected(fireMissionId, gunFireMissionItem, ownCallSign);
                case READY_FFE:
                    return fireSupportService.reportFfeReady(fireMissionId, gunId, ownCallSign);
                case READY_ADJ:
                    return fireSupportService.reportAdjReady(fireMissionId, gunId, ownCallSign);
                case ADJUST_FIRED:
                    return fireSupportService.reportAdjustShotFired(fireMissionId, gunId, ownCallSign);
                case FIRING_FOR_EFFECT:
                    return fireSupportService.reportShotFired(fireMissionId, gunId, ownCallSign);
                case CEASE_LOADING:
                    return fireSupportService.reportCeaseLoading(fireMissionId, gunId, ownCallSign);
                case CHECK_FIRE:
                    return fireSupportService.reportCheckFire(fireMissionId, gunId, ownCallSign);
                case ROUNDS_COMPLETE:
                    return fireSupportService.reportRoundsComplete(fireMissionId, gunId, ownCallSign);
                case END_OF_MISSION:
                   return fireSupportService.reportEOM(fireMissionId, gunId, ownCallSign);
                case CANNOT_COMPLY:
                    return fireSupportService.reportCannotComply(fireMissionId, gunId, ownCallSign);
                case READY_TO_RESUME:
                    return fireSupportService.requestGunResume(fireMissionId, gunId, ownCallSign);
                // INIT is refused: it is logged as an illegal change and nothing is sent.
                case INIT:
                    logger.error("Illegal GFM State change: " + gunFireMissionItem.getState());
                    return null;
                // Any state without its own case above falls through to a suspend report.
                default:
                    return fireSupportService.reportSuspend(fireMissionId, gunId, ownCallSign);
                }

            } catch (Exception e) {
                logger.error("Unable to update Gun state", e);
                return null;
            }
        }
    }
}
