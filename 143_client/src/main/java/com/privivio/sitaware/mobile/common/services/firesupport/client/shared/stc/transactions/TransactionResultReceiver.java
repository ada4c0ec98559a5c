package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;

import java.util.List;

/**
 * Used to get transaction updates
 */
public interface TransactionResultReceiver {

    /**
     * Puts a collection of transaction results into the transaction model
     *
     * @param transactionResults Transaction results
     */
    void putTransactionResults(List<TransactionResult> transactionResults);
}
