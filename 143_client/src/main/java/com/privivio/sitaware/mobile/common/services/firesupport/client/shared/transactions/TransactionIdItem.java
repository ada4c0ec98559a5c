package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Used by fire mission cmd model for easy association of transactionIds with fire mission Ids.
 */
public class TransactionIdItem extends TransactionId
{
    private Id objectId;
    private int type;
    /**
     * Taken from SystemTimeProvider when the item is built. It is final, so the setters never
     * change it.
     */
    private final long creationTime;

    /**
     * Creates the item and records its creation time
     *
     * @param transactionId the transaction id
     * @param objectId      id of the object the transaction is about
     * @param type          the transaction type
     */
    public TransactionIdItem(long transactionId, Id objectId, int type)
    {
        super(transactionId);
        this.objectId = objectId;
        this.type = type;
        this.creationTime = SystemTimeProvider.getTime();
    }

    public TransactionIdItem(long transactionId, Id objectId)
    {
        // -1 means no type is known. TransactionModelImpl also uses -1 for results that have no
        // matching ongoing transaction.
        this(transactionId, objectId, -1);
    }

    public Id getObjectId()
    {
        return objectId;
    }

    /**
     * objectId and type are mutable because a result that arrives before its transaction is
     * registered gets them filled in later.
     */
    public void setObjectId(Id objectId)
    {
        this.objectId = objectId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public long getCreationTime()
    {
        return creationTime;
    }
}
