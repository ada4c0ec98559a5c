package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;

import java.io.Serializable;
import java.util.Objects;

/**
 * Encapsulates all data for a rejected fire plan.
 */
public class RejectedFirePlan implements Serializable{

    FirePlanItem firePlanItem;
    TransactionType transactionType;
    boolean timedOut;
    /**
     * Fields stay as given; null item or transaction type is accepted.
     */
    public RejectedFirePlan(FirePlanItem firePlanItem, TransactionType transactionType, boolean timedOut) {
        this.firePlanItem = firePlanItem;
        this.transactionType = transactionType;
        this.timedOut = timedOut;
    }
    
    /**
     * Empty state: null item, null transaction type, not timed out. The notification provider uses
     * this as the full-notification payload.
     */
    public RejectedFirePlan(){
        firePlanItem = null;
        transactionType = null;
        timedOut = false;
    }

    /**
     * Gets FirePlanItem for the mission that is rejected
     *
     * @return FirePlanItem
     */
    public FirePlanItem getFirePlanItem() {
        return firePlanItem;
    }

    /**
     * Sets FirePlanItem for the mission that is rejected
     *
     * @param firePlanItem
     */
    public void setFirePlanItem(FirePlanItem firePlanItem) {
        this.firePlanItem = firePlanItem;
    }

    /**
     * Gets TransactionType of rejected FirePlanItem
     *
     * @return transactionType
     */
    public TransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * Sets TransactionType of rejected FirePlanItem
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
     * getClass() rather than instanceof, so a subclass instance never equals a RejectedFirePlan.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RejectedFirePlan that = (RejectedFirePlan) o;
        // transactionType is compared by reference, while the item is compared with equals and may
        // be null on either side.
        return timedOut == that.timedOut &&
                Objects.equals(firePlanItem, that.firePlanItem) &&
                transactionType == that.transactionType;
    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(firePlanItem, transactionType, timedOut);
    }
}
