/*
 * Carries the outcome of one transaction to observers: the inherited id, object id and type, plus
 * whether it was accepted, whether it timed out, and a version stamp.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Used by fire mission cmd model for easy result checks
 */
public class TransactionIdResultItem extends TransactionIdItem
{
    private final boolean success;
    /**
     * TransactionModelImpl fills this with the current time when it builds the result, and
     * compares it with now to drop unmatched results after 10 s.
     */
    private final long version;
    private final  boolean timedOut;

    public TransactionIdResultItem(long transactionId, Id objectId, boolean result, long version, int type,
                                   boolean timedOut)
    {
        super(transactionId, objectId, type);
        this.success = result;
        this.version = version;
        this.timedOut = timedOut;
    }

    public long getVersion()
    {
        return version;
    }

    /**
     * @return true if result has succeeded
     */
    public boolean hasSucceeded()
    {
        return success;
    }

    public boolean isTimedOut()
    {
        return timedOut;
    }
}
