package com.privivio.sitaware.tactical.comms.service.firesupport.transaction;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;

/**
 * Told of each transaction result as it arrives.
 */
public interface TransactionResultsObserver {

    void transactionResultReceived(TransactionResult transactionResult);
}
