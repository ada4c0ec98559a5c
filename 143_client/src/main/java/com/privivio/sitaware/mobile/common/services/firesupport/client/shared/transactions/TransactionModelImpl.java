/*
 * Matches sent transactions with the results that come back for them and reports each matched
 * outcome to the registered observers. Sent transactions sit in a map keyed by transaction id.
 * putTransactionResults removes the matching entries and reports those results, and it parks
 * results whose id has no entry yet. A later addOngoingTransaction for that id picks a parked
 * result up. A Timer reports any transaction still unmatched after 100 s as failed and timed out.
 * The map and the parked set are only touched under the lock on ongoingTransactions, while
 * observers are called on the executor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model for storing results related to transactions
 */
@Singleton
public class TransactionModelImpl implements TransactionModel
{
    private static final Logger logger = LoggerFactory.getLogger(TransactionModelImpl.class);

    /**
     * Parked results older than 10 000 ms are dropped, but only when addOngoingTransaction runs,
     * since nothing else calls the expiry.
     */
    private static final long TRANSACTION_RESULT_EXPIRE_TIME_MILIS = 10 * 1000;
    /**
     * A transaction still in the map 100 000 ms after it was added is reported by the timer task
     * as failed and timed out.
     */
    private static final long TRANSACTION_EXPIRE_TIME_MILIS = 100 * 1000;

    private final ExecutorService executorService;
    private final Timer timer;
    /**
     * Keyed by TransactionIdItem.getId(), so adding a second item with the same id replaces the
     * first. Synchronizing on this map also guards the parked results set.
     */
    private final Map<Long, TransactionIdItem> ongoingTransactions = new HashMap<>();
    /**
     * Results that arrived before addOngoingTransaction for their id. A result leaves once it is
     * matched; otherwise it is pruned inside addOngoingTransaction once older than 10 s.
     */
    private final Set<TransactionIdResultItem> transactionResultsWhichIsMissingOngoingTransaction = new HashSet<>();
    /**
     * MyObserverUpdateRunnable iterates this same set on the executor thread; its iterators work
     * on a snapshot, so observers may be added or removed meanwhile.
     */
    private final Set<TransactionModelObserver> observers = new CopyOnWriteArraySet<>();

    /**
     * The injected constructor supplies its own executor and a new Timer; the two-argument
     * constructor takes both from the caller instead.
     */
    @Inject
    public TransactionModelImpl()
    {
        this(ExecutorServiceFactory.getScheduledExecutorService("TransactionModel", 1), new Timer());
    }

    public TransactionModelImpl(ExecutorService executorService, Timer timer)
    {
        this.executorService = executorService;
        this.timer = timer;
    }

    /**
     * Put transaction observer in collection
     * @param transactionModelObserver the observer
     */
    @Override
    public void putTransactionModelObserver(TransactionModelObserver transactionModelObserver)
    {
        // The set holds each observer once, so a second registration of the same observer has no
        // effect.
        observers.add(transactionModelObserver);
    }

    /**
     * Removes the transaction model observer
     * @param transactionModelObserver the observer
     */
    @Override
    public void removeFireMissionCmdModelObserver(TransactionModelObserver transactionModelObserver)
    {
        observers.remove(transactionModelObserver);
    }

    /**
     * Input transactions to the model
     * @param transactionResults the transaction results
     */
    @Override
    public void putTransactionResults(List<TransactionResult> transactionResults)
    {
        // The lock makes the split, the removals and the parking one step against
        // addOngoingTransaction and the timer task, so a result cannot be both reported and
        // parked.
        synchronized (ongoingTransactions)
        {
            // Matched results carry the stored object id and type, and their version is set to the
            // current time. timedOut is true only if an extension is present and reports a
            // timeout.
            List<TransactionIdResultItem> transactionIdResultItemsWithOngoingTransaction = transactionResults.stream()
                    .filter(transactionResult -> ongoingTransactions.containsKey(transactionResult.getId().getId()))
                    .map(transactionResult -> new TransactionIdResultItem(
                            transactionResult.getId().getId(),
                            ongoingTransactions.get(transactionResult.getId().getId()).getObjectId(),
                            transactionResult.isAccepted(),
                            SystemTimeProvider.getTime(),
                            ongoingTransactions.get(transactionResult.getId().getId()).getType(),
                            transactionResult.getExtension() != null && transactionResult.getExtension().isTimedOut()))
                    .collect(Collectors.toList());

            // Unmatched results get a null object id and type -1 until re-evaluation fills them
            // in. Example: a result for id 7 that arrives before addOngoingTransaction for id 7
            // waits here.
            List<TransactionIdResultItem> transactionIdResultItemsWithoutOngoingTransaction = transactionResults.stream()
                    .filter(transactionResult -> !ongoingTransactions.containsKey(transactionResult.getId().getId()))
                    .map(transactionResult -> new TransactionIdResultItem(
                            transactionResult.getId().getId(),
                            null,
                            transactionResult.isAccepted(),
                            SystemTimeProvider.getTime(),
                            -1,
                            transactionResult.getExtension() != null && transactionResult.getExtension().isTimedOut()))
                    .collect(Collectors.toList());

            // Both filters read the map before either handler changes it, so each result lands in
            // exactly one of the two lists.
            handleTransResultsWithOngoingTrans(transactionIdResultItemsWithOngoingTransaction);
            handleNewTransResultsWithoutOngoingTrans(transactionIdResultItemsWithoutOngoingTransaction);
        }
    }

    /**
     * Check if there are there ongoing fire Mission command transmissions
     *
     * @param fmId fm id
     * @return true if there are ongoing commands
     */
    @Override
    public boolean hasOngoingTransmissions(Id fmId)
    {
        // Takes the same lock so the scan never sees the map while it is being updated.
        synchronized (ongoingTransactions)
        {
            for (TransactionIdItem transactionId : ongoingTransactions.values())
            {
                // fmId must not be null; the scan is linear and stops at the first entry whose
                // object id equals it.
                if (fmId.equals(transactionId.getObjectId()))
                {
                    logger.debug("hasOngoingTransmissions id:" + fmId + " transactionId: " + transactionId.getId() + " type: " + transactionId.getType());
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Add a new Fire Mission Transomission
     * @param transactionIdItem the fire mission transmission
     */
    @Override
    public void addOngoingTransaction(TransactionIdItem transactionIdItem)
    {
        // A null item is ignored without logging and without arming a timer.
        if(transactionIdItem == null)
        {
            return;
        }

        if(logger.isDebugEnabled())
        {
            logger.debug(String.format("addOngoingTransaction %s", transactionIdItem.toString()));
        }

        synchronized (ongoingTransactions)
        {
            // The entry is put before re-evaluation so that parked results for this id can be
            // matched against it.
            ongoingTransactions.put(transactionIdItem.getId(), transactionIdItem);
            // Stale results are dropped before matching. Example: a result parked at t=0 and the
            // add at t=12 000 ms gives 12 000 > 0 + 10 000, so the result is discarded. The
            // transaction then waits for the timer instead.
            expireOldTransactionResults(transactionResultsWhichIsMissingOngoingTransaction);
            // If a parked result matches, handleTransResultsWithOngoingTrans removes the entry
            // that was just put, so the check below finds it gone.
            reEvaluateTransactionResults(transactionResultsWhichIsMissingOngoingTransaction);


            // The timer is armed only when no parked result has already closed the transaction.
            if (ongoingTransactions.containsKey(transactionIdItem.getId()))
            {
                // The task keeps this exact item so that it can tell, when it fires, whether this
                // entry is still the one in the map.
                timer.schedule(expireTransactionIfPresent(transactionIdItem), TRANSACTION_EXPIRE_TIME_MILIS);
            }
        }
    }

    /**
     * Must run under the map lock. It copies each stored type onto its result, removes the entry
     * so the result is reported once, and then hands the whole batch to the observers in a single
     * executor task.
     */
    private void handleTransResultsWithOngoingTrans(List<TransactionIdResultItem> transactionIdResultItemsWithOngoingTransaction)
    {
        logTransactionResults("handleTransResultsWithOngoingTrans", transactionIdResultItemsWithOngoingTransaction);

        for (TransactionIdResultItem t : transactionIdResultItemsWithOngoingTransaction)
        {
            // The entry is read before it is removed, so the lookup here still finds it.
            t.setType(ongoingTransactions.get(t.getId()).getType());
            ongoingTransactions.remove(t.getId());
        }

        // An empty batch submits nothing, so observers never get an empty list from this path.
        if(!transactionIdResultItemsWithOngoingTransaction.isEmpty())
        {
            executorService.submit(new MyObserverUpdateRunnable(observers, transactionIdResultItemsWithOngoingTransaction));
        }
    }

    private void handleNewTransResultsWithoutOngoingTrans(List<TransactionIdResultItem> transactionIdResultItemsWithoutOngoingTransaction)
    {
        logTransactionResults("handleNewTransResultsWithoutOngoingTrans", transactionIdResultItemsWithoutOngoingTransaction);

        // Parked results stay here until a later add matches them or they are dropped as stale.
        transactionResultsWhichIsMissingOngoingTransaction.addAll(transactionIdResultItemsWithoutOngoingTransaction);
    }

    /**
     * Called only from addOngoingTransaction while it holds the lock. Parked results that now have
     * an entry are taken out of the set. Their null object id and -1 type are replaced with the
     * stored values, and then they are reported.
     */
    private void reEvaluateTransactionResults(Set<TransactionIdResultItem> transactionResultsWhichIsMissingOngoingTransaction)
    {
        logTransactionResults("reEvaluateTransactionResults", transactionResultsWhichIsMissingOngoingTransaction);

        List<TransactionIdResultItem> transactionIdResultItemsWithOngoingTransaction = transactionResultsWhichIsMissingOngoingTransaction.stream()
                .filter(transactionResult -> ongoingTransactions.containsKey(transactionResult.getId()))
                .collect(Collectors.toList());

        // Removing the results before reporting them means a later add with the same id cannot
        // match and report them a second time.
        transactionResultsWhichIsMissingOngoingTransaction.removeAll(transactionIdResultItemsWithOngoingTransaction);

        for (TransactionIdResultItem transactionIdResultItem : transactionIdResultItemsWithOngoingTransaction)
        {
            transactionIdResultItem.setObjectId(ongoingTransactions.get(transactionIdResultItem.getId()).getObjectId());
            transactionIdResultItem.setType(ongoingTransactions.get(transactionIdResultItem.getId()).getType());
        }

        handleTransResultsWithOngoingTrans(transactionIdResultItemsWithOngoingTransaction);
    }

    /**
     * The message is built only when debug is on and the collection is not empty, so an empty
     * batch costs nothing.
     */
    private void logTransactionResults(String name, Collection<TransactionIdResultItem> transactionIdResultItemsWithOngoingTransaction)
    {
        if (!transactionIdResultItemsWithOngoingTransaction.isEmpty() && logger.isDebugEnabled())
        {
            StringBuilder stringBuilder = new StringBuilder(name);
            stringBuilder.append(System.lineSeparator());

            for(TransactionIdResultItem transactionIdResultItem : transactionIdResultItemsWithOngoingTransaction)
            {
                stringBuilder.append(" ObjectId: ").append(transactionIdResultItem.getObjectId())
                        .append(" hasSucceeded: ").append(transactionIdResultItem.hasSucceeded())
                        .append(" transactionId: ").append(transactionIdResultItem.getId());
            }

            logger.debug(stringBuilder.toString());
        }
    }

    /**
     * Fires on the Timer thread after 100 s and takes the same lock. If a result already removed
     * the transaction, or a later entry with the same id replaced it, it does nothing. Otherwise it
     * reports a result with success false and timedOut true.
     */
    private TimerTask expireTransactionIfPresent(final TransactionIdItem transactionIdItem)
    {
        return new TimerTask()
        {
            @Override
            public void run()
            {
                synchronized (ongoingTransactions)
                {
                    if (ongoingTransactions.get(transactionIdItem.getId()) == transactionIdItem)
                    {
                        TransactionIdResultItem negativeTransactionIdResultItem = new TransactionIdResultItem(
                                transactionIdItem.getId(),
                                ongoingTransactions.get(transactionIdItem.getId()).getObjectId(),
                                false,
                                SystemTimeProvider.getTime(),
                                ongoingTransactions.get(transactionIdItem.getId()).getType(),
                                true);

                        // Removing the entry under the lock means a result that arrives afterwards
                        // finds no entry and is parked, not reported a second time.
                        ongoingTransactions.remove(transactionIdItem.getId());
                        // The timeout goes to observers on the executor, not on the Timer thread,
                        // the same way as normal results.
                        executorService.submit(new MyObserverUpdateRunnable(observers, Collections.singletonList(negativeTransactionIdResultItem)));
                    }
                }
            }
        };
    }

    private void expireOldTransactionResults(Set<TransactionIdResultItem> transactionResultsWhichIsMissingOngoingTransaction)
    {
        Iterator<TransactionIdResultItem> iterator = transactionResultsWhichIsMissingOngoingTransaction.iterator();
        long now = SystemTimeProvider.getTime();

        while (iterator.hasNext())
        {
            TransactionIdResultItem next = iterator.next();
            // version holds the time the result was built. Example: with version 1 000 and now 11
            // 001 the result is older than 10 000 ms and is removed; at now 11 000 exactly it
            // stays.
            if (now > next.getVersion() + TRANSACTION_RESULT_EXPIRE_TIME_MILIS)
            {
                if(logger.isDebugEnabled())
                {
                    logger.debug(String.format("OldTransactionResult expired, transactionId: %d", next.getId()));
                }
                // Removing through the iterator avoids a ConcurrentModificationException on the
                // HashSet.
                iterator.remove();
            }
        }
    }

    /**
     * It receives the live observer set, not a copy, so an observer registered after submission
     * but before run is still called.
     */
    class MyObserverUpdateRunnable implements Runnable
    {
        private final Set<TransactionModelObserver> observers;
        private List<TransactionIdResultItem> transactionResults;


        public MyObserverUpdateRunnable(Set<TransactionModelObserver> observers, List<TransactionIdResultItem> transactionResults)
        {
            this.observers = observers;
            this.transactionResults = transactionResults;
        }

        @Override
        public void run()
        {
            // Every observer receives the same list instance.
            for (TransactionModelObserver observer : observers)
            {
                // An exception from one observer is logged, and the remaining observers still get
                // the batch.
                try
                {
                    observer.transactionResultsReceived(transactionResults);
                }
                catch (Exception e)
                {
                    logger.error("Error updating fire missions cmd observer", e);
                }
            }
        }
    }

}
