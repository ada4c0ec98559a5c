/*
 * Periodically fetches transaction result change sets from the fire support service and hands each
 * one to an injected model updater tagged with ModelUpdateSource.STC, keeping a token so the next
 * fetch asks only for later changes. Nothing is fetched until setStcConnection(true) is called.
 * doPoll and reset share one lock, so resetting the token waits for a running poll to finish. When
 * debug logging is on, every non-empty change set is written to the log before it is applied.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.transactions;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings.ForwardObserverSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultExtensionPoint1;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fire support transaction service poller
 */
@Singleton
public class TransactionsStcPoller extends ServicePoller<FireSupportService> {

    private static final Logger logger = LoggerFactory.getLogger(TransactionsStcPoller.class);
    /**
     * Assigned only in the constructor; any ModelUpdater bound for this change set type can be
     * injected here.
     */
    private ModelUpdater<TransactionResultChangeSet> transactionModelUpdater;
    protected long lastToken = 0L;
    private volatile boolean stcConnected = false;
    private final Object fireSupportServiceLock = new Object();

    @Inject
    public TransactionsStcPoller(ModelUpdater<TransactionResultChangeSet> transactionModelUpdater, FireSupportService fireSupportService, ConfigurationService configurationService) {
        // Constructor parameters come in a different order than in the fire mission and gun
        // pollers: updater, service, then configuration.
        super(configurationService.readSetting(ForwardObserverSettings.POLLER_INTERVAL_SECONDS),
                "FireSupportTransactionPoller", fireSupportService);
        this.transactionModelUpdater = transactionModelUpdater;
    }

    @Override
    protected void doPoll(FireSupportService fireSupportService) {
        synchronized(fireSupportServiceLock) {
            TransactionResultChangeSet transactionChangeSet;

            try {

                if(stcConnected) {

                    transactionChangeSet = fireSupportService.getTransactionsSince(lastToken);

                    // Logged before the model update, so the results appear in the log even when
                    // the update then throws.
                    logTransactionChangeSet(transactionChangeSet);

                    transactionModelUpdater.updateModel(transactionChangeSet, ModelUpdateSource.STC);

                    // Set only after updateModel returns; a failing update leaves the token
                    // unchanged, and the same changes are requested again.
                    lastToken = transactionChangeSet.getToken();
                }

            } catch (Exception e) {

                logger.error("Failed retrieving Fire Support Transactions from STC", e);
            }
        }
    }

    public void reset() {
        synchronized (fireSupportServiceLock) {
            lastToken = 0L;
        }
    }

    private void logTransactionChangeSet(TransactionResultChangeSet transactionChangeSet) {
        // Checked first so the string is only built when debug output would be written.
        if(logger.isDebugEnabled()) {
            List<TransactionResult> transactionResults = transactionChangeSet.getTransactionResults();
            if (!transactionResults.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder("Transaction Results received from STC: ");
                // Each result is followed by a separator; for one accepted result with id 42 and
                // no extension, the message is: Transaction Results received from STC:
                // TransactionId: 42;Transaction Result: true;Transaction Timedout: false;
                transactionResults.stream().forEach(transactionResult -> {
                    appendTransactionResultString(transactionResult, stringBuilder);
                    stringBuilder.append(";");
                });
                logger.debug(stringBuilder.toString());
            }
        }
    }

    private void appendTransactionResultString(TransactionResult transactionResult, StringBuilder stringBuilder) {
        if(logger.isDebugEnabled()) {
            stringBuilder.append("TransactionId: ").append(transactionResult.getId().getId()).append(";");
            stringBuilder.append("Transaction Result: ").append(transactionResult.isAccepted()).append(";");
            TransactionResultExtensionPoint1 extension = transactionResult.getExtension();
            // A missing extension counts as not timed out and prints false.
            stringBuilder.append("Transaction Timedout: ").append(extension != null && extension.isTimedOut());
        }
    }

    public void setStcConnection(boolean connected) {
        stcConnected = connected;
    }
}
