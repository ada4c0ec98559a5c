/*
 * Applies each non-empty transaction result change set to the transaction model by passing its
 * list of results to putTransactionResults; empty sets cause no model call.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles updates of TransactionResultChangeSet
 */
@Singleton
public class TransactionStcControllerImpl implements ModelUpdater<TransactionResultChangeSet> {

    private final TransactionModel transactionModel;

    @Inject
    public TransactionStcControllerImpl(TransactionModel transactionModel) {
        this.transactionModel = transactionModel;
    }

    /**
     * The source argument is not consulted, so change sets from any source are applied the same
     * way.
     */
    @Override
    public void updateModel(TransactionResultChangeSet transactionResultChangeSet, ModelUpdateSource source) {
        // getTransactionResults is called twice, so the emptiness check and the update each read
        // the list separately.
        if (!transactionResultChangeSet.getTransactionResults().isEmpty()) {
            // Update model
            transactionModel.putTransactionResults(transactionResultChangeSet.getTransactionResults());
        }
    }
}
