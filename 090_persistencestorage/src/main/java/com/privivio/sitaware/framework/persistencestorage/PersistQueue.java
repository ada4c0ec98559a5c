package com.privivio.sitaware.framework.persistencestorage;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility class that collects elements and hands them in batches to a consumer, either when a time limit has
 * passed or when a number of pending elements is reached.
 *
 * @param <T> The type that will be persisted
 */
public class PersistQueue<T> {

    /**
     * Logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(PersistQueue.class);

    private final Object lock = new Object();
    private final List<T> pendingList = new ArrayList<>();
    private final ScheduledExecutorService executorService;
    /**
     * Null turns off the count trigger, so batches are handed over only when the time limit
     * passes.
     */
    private final Integer maxNumberOfOutstandingBeforePersist;
    private final long maxTimeBeforePersist;
    private final Consumer<List<T>> consumer;

    /**
     * Starts at 0, so unless maxTimeBeforePersist exceeds the current system time, the first add
     * computes a negative wait and persists at once.
     */
    private long lastPersistTime;
    private ScheduledFuture<?> persistenceFuture;

    /**
     * Create a new PersistQueue.
     *
     * @param executorService The scheduled executor. Should be sequential.
     * @param maxTimeBeforePersist The maximum time in milliseconds from the last persistence until pending elements
     * are persisted.
     * @param consumer The consumer of the persisted data.
     */
    public PersistQueue(ScheduledExecutorService executorService, long maxTimeBeforePersist, Consumer<List<T>> consumer) {
        // Passing null for the count means only the time limit triggers a persist.
        this(executorService, null, maxTimeBeforePersist, consumer);
    }

    /**
     * <p>Create a new PersistQueue, taking a {@link ConsumerImpl} instead of a {@link Consumer}.</p>
     *
     * @param executorService The scheduled executor. Should be sequential
     * @param maxNumberOfOutstandingBeforePersist The number of packets in the queue before it is persisted.
     * @param maxTimeBeforePersist The maximum time in milliseconds from the last persistence until pending elements
     * are persisted.
     * @param consumer The consumer of the persisted data.
     */
    public PersistQueue(ScheduledExecutorService executorService, Integer maxNumberOfOutstandingBeforePersist,
            long maxTimeBeforePersist, final ConsumerImpl<List<T>> consumer) {

        // Adapts the ConsumerImpl so that all the constructors share one code path.
        this(executorService, maxNumberOfOutstandingBeforePersist, maxTimeBeforePersist,
                (Consumer<List<T>>) ts -> consumer.accept(ts));
    }

    /**
     * Create a new PersistQueue.
     *
     * @param executorService The scheduled executor. Should be sequential
     * @param maxNumberOfOutstandingBeforePersist The number of packets in the queue before it is persisted.
     * @param maxTimeBeforePersist The maximum time in milliseconds from the last persistence until pending elements
     * are persisted.
     * @param consumer The consumer of the persisted data.
     */
    public PersistQueue(ScheduledExecutorService executorService, Integer maxNumberOfOutstandingBeforePersist,
            long maxTimeBeforePersist, Consumer<List<T>> consumer) {

        this.executorService = executorService;
        this.maxNumberOfOutstandingBeforePersist = maxNumberOfOutstandingBeforePersist;
        this.maxTimeBeforePersist = maxTimeBeforePersist;
        this.consumer = consumer;
    }

    /**
     * Add obj to the pending list.
     *
     * @param obj The object to be added.
     */
    public void add(T obj) {
        add(obj, null);
    }

    /**
     * Add obj to the pending list. Remove all existing elements that return true when the removePredicate is applied to
     * the elements.
     *
     * @param obj The object to be added.
     * @param removePredicate All elements in the list that return true for the removePredicate will be removed.
     */
    public void add(T obj, Predicate<T> removePredicate) {
        boolean waitTrigger;

        synchronized (lock) {
            // First remove any unneeded data that matches the predicate
            if (removePredicate != null) {
                // Removal runs before the add, so the new element is never removed by its own
                // predicate.
                pendingList.removeIf(removePredicate);
            }

            pendingList.add(obj);
            // Reaching the count makes the persist run with no delay, and the caller then blocks
            // until that persist has run.
            waitTrigger = maxNumberOfOutstandingBeforePersist != null
                    && pendingList.size() >= maxNumberOfOutstandingBeforePersist;

            // Measured from the last persist, not from this add. For example, with the last
            // persist at 10000, a limit of 5000 and now 12000, the wait is 3000 ms.
            long timeUntilNextPersist = lastPersistTime + maxTimeBeforePersist - SystemTimeProvider.getSystemTime();

            // First cancel the existing persistenceFuture if it exists
            if (persistenceFuture != null && !persistenceFuture.isDone()) {
                // cancel(false) does not interrupt a persistPending that has already started, so
                // its consumer call is allowed to finish.
                persistenceFuture.cancel(false);
            }

            // Persist immediately if needed, schedule if it should be done in the future
            long delay = (waitTrigger || timeUntilNextPersist <= 0) ? 0 : timeUntilNextPersist;

            // Only schedule a new persistenceFuture if it isn't running
            if (persistenceFuture == null || persistenceFuture.isDone()) {
                // A delay of 0 means the pending elements are handed over as soon as the executor
                // gets to the task.
                persistenceFuture = executorService.schedule(this::persistPending, delay, TimeUnit.MILLISECONDS);
            }
        }

        // The wait happens outside the lock because persistPending must take the same lock, and
        // waiting while holding it would block that persist.
        if (waitTrigger) {
            waitForFutureDone();
        }
    }

    /**
     * Remove all elements from the queue that return true when applied to the remove predicate
     *
     * @param removePredicate All elements in the list that return true for the removePredicate will be removed.
     */
    public void remove(Predicate<T> removePredicate) {
        synchronized (lock) {
            pendingList.removeIf(removePredicate);
        }
    }

    /**
     * The consumer may receive an empty list if remove cleared every pending element before this
     * ran.
     */
    private void persistPending() {
        List<T> pendingListCopy;
        synchronized (lock) {
            // Copy the pending list so the consumer runs outside the lock
            pendingListCopy = new ArrayList<>(pendingList);

            // Clear pending list and update time of last persistence time
            pendingList.clear();
            // The time is taken before the consumer runs, so the next interval counts from the
            // start of this persist.
            lastPersistTime = SystemTimeProvider.getSystemTime();
        }

        // This runs outside the lock, so a slow consumer does not block add or remove. An
        // exception thrown here reaches a waiting caller as ExecutionException.
        consumer.accept(pendingListCopy);
    }

    private void waitForFutureDone() {
        try {
            logger.debug("Will wait for persistence future");
            // Waits at most maxTimeBeforePersist ms. On timeout this only logs, and add returns
            // even if the batch has not been consumed.
            ScheduledFuture<?> future;
            synchronized (lock) {
                future = persistenceFuture;
            }
            future.get(maxTimeBeforePersist, TimeUnit.MILLISECONDS);
        } catch (CancellationException e) {
            logger.debug("Persistence future was replaced while waiting", e);
        } catch (InterruptedException e) {
            logger.error("Exception occurred when waiting for future", e);
            // Restores the interrupt flag so that code further up the caller's stack can still see
            // the interrupt.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            logger.error("Exception occurred when waiting for future", e);
        } catch (TimeoutException e) {
            logger.debug("Timeout Exception occurred when waiting for future", e);
        }
    }

    /**
     * <p>Remove all elements from the queue that return true when applied to the remove predicate. This method is
     * a wrapper taking a {@link PredicateImpl} instead of a {@link Predicate}.</p>
     * @param predicate All elements in the list that return true for the removePredicate will be removed.
     */
    public void remove(final PredicateImpl<T> predicate) {
        // Adapts PredicateImpl to Predicate and shares the same locking removal.
        remove((Predicate<T>) t -> predicate.test(t));
    }

    /**
     * <p>Wrapper for Consumer.</p>
     *
     * @param <T> Type.
     */
    public interface ConsumerImpl<T> {

        /**
         * Accept an object for consumption.
         *
         * @param object the object to consume.
         */
        void accept(T object);
    }

    /**
     * <p>Wrapper for Predicate.</p>
     *
     * @param <T> Type.
     */
    public interface PredicateImpl<T> {

        /**
         * Accept an object for processing.
         *
         * @param object the object to evaluate.
         * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
         */
        boolean test(T object);
    }

}
