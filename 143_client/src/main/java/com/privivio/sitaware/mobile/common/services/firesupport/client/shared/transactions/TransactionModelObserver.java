package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions;

import java.util.List;

/**
 * Implemented by objects listening for fire mission cmd updates
 */
public interface TransactionModelObserver
{
    /**
     * Callback method for transaction model
     * @param transactionResults the transactionResults
     */
    void transactionResultsReceived(List<TransactionIdResultItem> transactionResults);
}
