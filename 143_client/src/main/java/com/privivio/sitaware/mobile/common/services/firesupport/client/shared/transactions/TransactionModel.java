package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions.TransactionResultReceiver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Model for storing results related to transactions. Contains observers for transactions
 */
public interface TransactionModel extends TransactionResultReceiver
{
    /**
     * Put transaction observer in collection
     * @param transactionModelObserver the observer
     */
    void putTransactionModelObserver(TransactionModelObserver transactionModelObserver);

    /**
     * Removes transaction observer
     * @param transactionModelObserver the observer
     */
    void removeFireMissionCmdModelObserver(TransactionModelObserver transactionModelObserver);

    /**
     * Adds an ongoing transaction
     * @param transactionIdItem the fm transaction
     */
    void addOngoingTransaction(TransactionIdItem transactionIdItem);

    /**
     * Check if there are there ongoing fire Mission command transmissions
     * @param id fm id
     * @return true if there are ongoing fire Mission command transmissions
     */
    boolean hasOngoingTransmissions(Id id);
}
