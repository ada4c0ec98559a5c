package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller responsible for sending execute and state updates
 * to the STC for Fire missions.
 */
@Singleton
public class FireMissionStcController {

    private static final Logger logger = LoggerFactory.getLogger(FireMissionStcController.class);

    /**
     * Starts false, so every command below is a no-op (null, false or nothing) until
     * setStcConnection(true) is called.
     */
    private volatile boolean stcConnected = false;
    private final FireSupportService fireSupportService;
    /**
     * Read once in the constructor, so a later change of the call sign in SystemSettings is not
     * used by this controller.
     */
    private String ownCallSign;

    /**
     * Default constructor
     *
     * @param fireSupportService the fireSupportService
     * @param systemSettings     system settings providing the own call sign
     */
    @Inject
    FireMissionStcController(FireSupportService fireSupportService, SystemSettings systemSettings) {
        this.fireSupportService = fireSupportService;
        this.ownCallSign = systemSettings.getCallsign();
    }

    /**
     * Sends an update to fire mission object on STC
     *
     * @param fm fire mission to be updated
     * @return transaction id of the update request, or null when not connected
     */
    public TransactionId trySendUpdateFmCommand(FireMission fm) throws FireSupportServiceException {
        // Unlike the request methods below, this one lets FireSupportServiceException reach the
        // caller instead of logging it.
        if (stcConnected) {
            return fireSupportService.requestUpdateFmValues(fm, ownCallSign);
        }
        return null;
    }

    /**
     * Sends a request to create the fire mission on STC
     *
     * @param fm fire mission to be created
     * @return result of the create request, or false when not connected
     */
    public boolean tryCreateFmCommand(FireMission fm) throws FireSupportServiceException {
        // A false result can mean either "not connected" or the service's own false; the caller
        // cannot tell which.
        if (stcConnected) {
            return fireSupportService.createFireMission(fm);
        }
        return false;
    }

    /**
     * Execute the fire mission with the provided id.
     *
     * @param id id of the fire mission
     */
    public TransactionId executeFm(Id id) {
        // Any exception, runtime ones included, is logged and turned into null, the same result as
        // when disconnected.
        try {
            if (stcConnected) {
                return fireSupportService.requestExecute(id, ownCallSign);
            }
            return null;
        } catch (Exception ex) {
            logger.error("Failed to execute fire mission", ex);
            return null;
        }
    }

    /**
     * Requests a state change for an existing fire mission
     *
     * @param fm    the fire mission
     * @param state the state to change to
     */
    public TransactionId requestFmStateChange(FireMissionItem fm, FireMissionState state) {
        try {
            if (stcConnected) {
                // REJECTED, CLEAR_TO_ADJUST and FIRE_FOR_ADJUST send the whole item; the other
                // states send only its id. A null state throws here and ends up as a logged null.
                switch (state) {
                    case REJECTED:
                        return fireSupportService.rejectFireMission(fm, ownCallSign);
                    case CLEAR_TO_FIRE:
                        return fireSupportService.requestClearToFire(fm.getId(), ownCallSign);
                    case CLEAR_TO_ADJUST:
                        return fireSupportService.requestClearToAdjust(fm, ownCallSign);
                    case FIRE_FOR_ADJUST:
                        return fireSupportService.requestAdjustShot(fm, ownCallSign);
                    case FIRE_FOR_EFFECT:
                        return fireSupportService.requestFFE(fm.getId(), ownCallSign);
                    case CEASE_LOADING:
                        return fireSupportService.requestCeaseLoading(fm.getId(), ownCallSign);
                    case CHECK_FIRE:
                        return fireSupportService.requestCheckFire(fm.getId(), ownCallSign);
                    case END_OF_MISSION:
                        return fireSupportService.requestEOM(fm.getId(), ownCallSign);
                    // This exception is caught below, so for an unsupported state the caller only
                    // sees null.
                    default:
                        throw new IllegalArgumentException("Unsupported FireMissionState");
                }
            }
            return null;
        } catch (Exception ex) {
            logger.error("Failed to change state of fire mission", ex);
            return null;
        }
    }

    /**
     * Returns the transaction id, or null when disconnected or when the request throws.
     */
    public TransactionId requestMove(FireMission fm) {
        try {
            if (stcConnected) {
                return fireSupportService.requestMove(fm, ownCallSign);
            }
            return null;
        } catch (Exception ex) {
            logger.error("Failed to move fire mission", ex);
            return null;
        }
    }

    public TransactionId requestMoveAndCTF(FireMission fm) {
        try {
            if (stcConnected) {
                return fireSupportService.requestMoveAndCTF(fm, ownCallSign);
            }
            return null;
        } catch (Exception ex) {
            logger.error("Failed to move and call clear to fire on fire mission", ex);
            return null;
        }
    }

    public TransactionId requestMoveAndFFE(FireMission fm) {
        try {
            if (stcConnected) {
                return fireSupportService.requestMoveAndFFE(fm, ownCallSign);
            }
            return null;
        } catch (Exception ex) {
            logger.error("Failed to move and call ffe on fire mission", ex);
            return null;
        }
    }

    public TransactionId requestRepeat(Id fmId) {
        try {
            if (stcConnected) {
                return fireSupportService.requestRepeat(fmId, ownCallSign);
            }
            return null;
        } catch (Exception ex) {
            logger.error("Failed to repeat fire mission", ex);
            return null;
        }
    }

    public TransactionId requestFoOwnership(Id fmId) {
        try {
            if (stcConnected) {
                return fireSupportService.requestFoOwnership(fmId, ownCallSign);
            }
            return null;
        } catch (Exception ex) {
            logger.error("Failed to request ownership of fire mission", ex);
            return null;
        }
    }

    /**
     * No result is returned: a disconnected call does nothing and a failure is only logged.
     */
    public void deleteFm(Id id) {
        try {
            if (stcConnected) {
                fireSupportService.discardFireMission(id);
            }
        } catch (Exception ex) {
            logger.error("Failed to delete fire mission", ex);
        }
    }

    /**
     * Enables communication with the STC service.
     *
     * @param isStcConnected flag indicating if it is OK to send commands
     */
    public void setStcConnection(boolean isStcConnected) {
        // This flag is the only gate for all send methods; commands issued while it is false are
        // dropped, not queued.
        this.stcConnected = isStcConnected;
    }
}
