/*
 * Carries one fire mission record sent by the commander that was not accepted. It holds the
 * mission item, the transaction type, and a flag that is true for a timeout. The no-argument
 * constructor gives an empty record, with a null mission, a null type and timedOut set to false.
 * The notification provider in this package uses that empty record as the payload of a full
 * notification.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.TransactionType;

import java.io.Serializable;
import java.util.Objects;

/**
 * POJO containing the gun fire mission that Commander has sent and that is declined/times out
 */
public class RejectedGunCommanderFireMission implements Serializable {
    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly without the setters.
     */
    GunCommanderFireMissionItem gunFireMission;
    TransactionType transactionType;
    boolean timedOut;

    public RejectedGunCommanderFireMission(GunCommanderFireMissionItem gunFireMission, TransactionType transactionType, boolean timedOut) {
        this.gunFireMission = gunFireMission;
        this.transactionType = transactionType;
        this.timedOut = timedOut;
    }

    public RejectedGunCommanderFireMission() {
        this.gunFireMission = null;
        this.transactionType = null;
        this.timedOut = false;
    }

    public GunCommanderFireMissionItem getGunFireMission() {
        return gunFireMission;
    }

    public void setGunFireMission(GunCommanderFireMissionItem gunFireMission) {
        this.gunFireMission = gunFireMission;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RejectedGunCommanderFireMission that = (RejectedGunCommanderFireMission) o;
        // The timedOut check runs first because it is the cheapest. Objects.equals allows a null
        // mission, as in the empty record.
        return timedOut == that.timedOut &&
               Objects.equals(gunFireMission, that.gunFireMission) &&
               transactionType == that.transactionType;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal records produce the same
        // hash.
        return Objects.hash(gunFireMission, transactionType, timedOut);
    }
}
