package com.privivio.sitaware.tactical.comms.service.firesupport.transaction;

/**
 * The transaction service as other bundles on the server use it.
 */
public interface LocalTransactionService extends TransactionService {

    void addTransactionResultsObserver(TransactionResultsObserver transactionResultsObserver);
}
