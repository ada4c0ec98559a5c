package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;

import java.io.Serializable;
import java.util.Objects;

/**
 * Encapsulates all data for a rejected fire mission.
 */
public class RejectedFireMission implements Serializable {

    FireMission fireMission;
    TransactionType transactionType;
    boolean timedOut;

    /**
     * Fields stay as given; null mission or transaction type is accepted.
     */
    public RejectedFireMission(FireMission fireMission, TransactionType transactionType, boolean timedOut) {
        this.fireMission = fireMission;
        this.transactionType = transactionType;
        this.timedOut = timedOut;
    }
    
    /**
     * Empty state: null mission, null transaction type, not timed out. The notification provider
     * uses this as the full-notification payload.
     */
    public RejectedFireMission(){
        fireMission = null;
        transactionType = null;
        timedOut = false;
    }

    /**
     * Gets FireMission for the mission that is rejected
     *
     * @return fireMission
     */
    public FireMission getFireMission() {
        return fireMission;
    }

    /**
     * Sets FireMission for the mission that is rejected
     *
     * @param fireMission
     */
    public void setFireMission(FireMission fireMission) {
        this.fireMission = fireMission;
    }

    /**
     * Gets TransactionType of rejected FireMission
     *
     * @return transactionType
     */
    public TransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * Sets TransactionType of rejected FireMission
     *
     * @param transactionType
     */
    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * True if rejection was because of a timeout
     *
     * @return
     */
    public boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Set if rejection was because of timeout
     *
     * @param timedOut
     */
    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    /**
     * getClass() rather than instanceof, so a subclass instance never equals a
     * RejectedFireMission.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RejectedFireMission that = (RejectedFireMission) o;
        // transactionType is compared by reference, while the mission is compared with equals and
        // may be null on either side.
        return timedOut == that.timedOut &&
                Objects.equals(fireMission, that.fireMission) &&
                transactionType == that.transactionType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fireMission, transactionType, timedOut);
    }
}
