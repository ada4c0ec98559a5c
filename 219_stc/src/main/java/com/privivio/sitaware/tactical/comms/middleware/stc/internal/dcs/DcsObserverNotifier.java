/*
 * Fans out created, updated and expired DCS objects to every registered observer, or to one
 * observer for notifyObserverCreated. Each observer is stored with either a storage filter or a
 * processor. dispatchToObserver sends it down notifyFiltered, which publishes sets of accepted
 * objects, or down processInBatches, which publishes one processor result per batch. Every publish
 * is queued with runAsync on the executor made in the constructor, so observer callbacks run as
 * queued tasks and not directly inside the dispatch call. The three DcsObservable fields decide
 * which callback (created, updated or expired) a publish reaches.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.google.common.collect.Iterables;
import com.privivio.sitaware.framework.utility.DeepCopy;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ActorExecutors;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.TaskQueueExecutor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DcsObserverNotifier<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {
    
    /**
     * Upper bound per published set or per processor call; for example, 2500 accepted objects go
     * out as 1000, 1000 and 500.
     */
    private static final int BATCH_SIZE = 1000;
    private static final Logger LOG = LoggerFactory.getLogger(DcsObserverNotifier.class);

    /**
     * ConcurrentHashMap lets observers be added or removed while a notification loop is iterating.
     * It rejects null keys, which is why the register and remove methods check for null first.
     */
    private Map<DcsObserver, DcsFilterAndProcessor> observers = new ConcurrentHashMap<>();
    /**
     * Every publish task is submitted here; see runAsync for what happens when submission is
     * interrupted.
     */
    private TaskQueueExecutor notifier;
    
    // Observer notification methods implemented without lambda expressions.
    private final DcsObservable<DcsObjectType, DcsObjectIdType> createdNotifier = new CreatedNotifier(this);
    private final DcsObservable<DcsObjectType, DcsObjectIdType> updatedNotifier = new UpdatedNotifier(this);
    private final DcsObservable<DcsObjectType, DcsObjectIdType> expiredNotifier = new ExpiredNotifier(this);

    public DcsObserverNotifier(String threadName) {
        notifier = ActorExecutors.createNotifier("Dcs-observer notifier thread: " + threadName);
    }

    /**
     * No processor is stored, so dispatchToObserver takes the filter path; a null filter there
     * accepts every object.
     */
    public void addFilteredObserver(DcsObserver<Set<DcsObjectType>> observer, StorageFilter<DcsObjectType> filter) {
        registerObserver(observer, new DcsFilterAndProcessor(this, filter, null));
    }
    
    @Deprecated
    public <ResultType extends Serializable> void addProcessingObserver(DcsObserver<ResultType> observer,
                                                                        DcsObjectProcessor<Iterable<DcsObjectType>,
                                                                                ResultType> processor) {
        // The processor is checked before the filter in dispatchToObserver, so this observer
        // always gets processor results.
        registerObserver(observer, new DcsFilterAndProcessor(this, null, processor));
    }

    private void registerObserver(DcsObserver observer, DcsFilterAndProcessor filterAndProcessor) {
        if (observer == null) {
            return;
        }
        // Registering the same observer again replaces its earlier filter or processor.
        observers.put(observer, filterAndProcessor);
    }

    /**
     * Tasks already queued for this observer are not withdrawn.
     */
    public void removeObserver(DcsObserver<?> observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }
    
    /**
     * The observer must be non-null, because ConcurrentHashMap.get rejects null. An unregistered
     * observer gets a null pair, so nothing is published.
     */
    public void notifyObserverCreated(DcsObserver observer, Collection<DcsObjectType> createdObjects) {
        dispatchToObserver(createdNotifier, observer, observers.get(observer), createdObjects);
    }
    
    /**
     * Dispatch one observable to one observer.
     * @param observable encapsulating the publish method of the desired type.
     * @param observer to publish to.
     * @param filterAndProcessor pair to assess filtered publishing.
     * @param objects to publish if any.
     */
    private void dispatchToObserver(DcsObservable<DcsObjectType, DcsObjectIdType> observable, 
            DcsObserver observer,
            DcsFilterAndProcessor filterAndProcessor,
            Collection<DcsObjectType> objects) {
        // Nothing is queued for a null or empty collection or for an observer without a
        // registration.
        if (objects == null || objects.isEmpty() || filterAndProcessor == null) {
            return;
        }
        DcsObjectProcessor objectProcessor = filterAndProcessor.getObjectProcessor();
        // Filter path, taken only when no processor was registered.
        if (objectProcessor == null) {
            StorageFilter filter = filterAndProcessor.getStorageFilter();
            notifyFiltered(observer, observable, objects, filter);
            return;
        }
        processInBatches(observer, observable, objects, objectProcessor);
    }

    /** 
     * Collects created and updated objects and notifies all observers of them; discarded objects are ignored.
     * 
     * @param changes a map of changed objects to their state.
     */
    public void dispatchStateChanges(
            Map<DcsObjectEnvelope<DcsObjectType>, DcsObjSetState> changes) {

        // Lists are created on first use, so a kind with no entries stays null and its notify
        // method skips it. For example, {A:CREATED, B:DISCARDED, C:UPDATED} gives created [A] and
        // updated [C]; B is dropped.
        Collection<DcsObjectType> created = null;
        Collection<DcsObjectType> updated = null;
        for (Map.Entry<DcsObjectEnvelope<DcsObjectType>, DcsObjSetState> entry : changes.entrySet()) {
            DcsObjectType object = entry.getKey().getObject();
            DcsObjSetState state = entry.getValue();
            switch (state) {
                    case CREATED:
                        if (created == null) {
                            created = new ArrayList<>();
                        }
                        created.add(object);
                        break;
                    case DISCARDED:
                        break;
                    case UPDATED:
                        if (updated == null) {
                            updated = new ArrayList<>();
                        }
                        updated.add(object);
                        break;
                    default:
                        // Any other state aborts the call before any observer is notified, because
                        // dispatch happens only after the loop.
                        throw new IllegalStateException("Unexpected value: " + state);
            }
        }
        // Created objects are dispatched to all observers before updated ones.
        notifyCreated(created);
        notifyUpdated(updated);
    }

    void notifyCreated(Collection<DcsObjectType> createdObjects) {
        if (createdObjects != null) {
            notifyAllObservers(createdObjects, createdNotifier);
        }
    }

    void notifyUpdated(Collection<DcsObjectType> updatedObjects) {
        if (updatedObjects != null) {
            notifyAllObservers(updatedObjects, updatedNotifier);
        }
    }

    public void notifyObjectExpired(DcsObjectType object) {
        if (object != null) {
            notifyExpired(Collections.singleton(object));
        }
    }

    /**
     * Null and empty input are handled in notifyAllObservers.
     */
    public void notifyExpired(Collection<DcsObjectType> objects) {
        notifyAllObservers(objects, expiredNotifier);
    }

    /**
     * Notify all observers with the objects provided, if it is not empty or null. 
     * @param objects to publish.
     * @param observable encapsulating the publish method for the type of notification.
     */
    private void notifyAllObservers(Collection<DcsObjectType> objects, 
            DcsObservable<DcsObjectType, DcsObjectIdType> observable) {
        if (objects == null || Iterables.isEmpty(objects)) {
            return;
        }
        // Each observer gets its own filtered or processed batches built from the same objects.
        for (Map.Entry<DcsObserver, DcsFilterAndProcessor> entry : observers.entrySet()) {
            dispatchToObserver(observable, entry.getKey(), entry.getValue(), objects);
        }
    }

    /**
     * Filters and notifies the DCS objects in batches of at most {@link #BATCH_SIZE}.
     *
     * @param filter the given storage filter, or null to accept all objects
     */
    private void notifyFiltered(DcsObserver<Set<DcsObjectType>> observer, DcsObservable<DcsObjectType, DcsObjectIdType> notifier, Iterable<DcsObjectType> objects,
                                StorageFilter<DcsObjectType> filter) {
        HashSet<DcsObjectType> set = new HashSet<>();
        for (DcsObjectType object : objects) {
            if (filter == null || filter.apply(object)) {
                set.add(object);
            }
            // The size check runs after every element. Because the set grows only on acceptance,
            // it flushes exactly when 1000 objects have been accepted.
            if (set.size() >= BATCH_SIZE) {
                notifyBatch(notifier, observer, set);
                // A fresh set is needed instead of clear(), because the queued task still refers
                // to the previous set until it runs.
                set = new HashSet<>();
            }
        }
        // Sends the remainder of fewer than 1000 accepted objects.
        if (!set.isEmpty()) {
            notifyBatch(notifier, observer, set);
        }
    }

    private void notifyBatch(DcsObservable<DcsObjectType, DcsObjectIdType> notifier, 
            DcsObserver<Set<DcsObjectType>> observer,
            Set<DcsObjectType> set) {
        runAsync(() -> {
            // DeepCopy and publishSet both run inside the queued task, not on the caller's thread.
            notifier.publishSet(observer, DeepCopy.copyObjects(set));
        });
    }

    private <ResultType extends Serializable> void processInBatches(DcsObserver<ResultType> observer,
            DcsObservable<DcsObjectType, DcsObjectIdType> notifier, Iterable<DcsObjectType> objects,
            DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> objectProcessor) {
        
        // No filtering on this path: every object is handed to the processor, in order, in chunks
        // of at most 1000.
        ArrayList<DcsObjectType> array = new ArrayList<>();
        for (DcsObjectType object : objects) {
            array.add(object);
            if (array.size() >= BATCH_SIZE) {
                processAndNotify(observer, notifier, objectProcessor, array);
                array = new ArrayList<>();
            }
        }
        if (!array.isEmpty()) {
            processAndNotify(observer, notifier, objectProcessor, array);
        }
    }

    private <ResultType extends Serializable> void processAndNotify(
            DcsObserver<ResultType> observer, DcsObservable<DcsObjectType, DcsObjectIdType> notifier,
            DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> objectProcessor,
            ArrayList<DcsObjectType> array) {
        
        // The processor runs synchronously on the caller's thread; a null result means nothing is
        // published for that batch.
        ResultType result = BatchProcessor.process(array, objectProcessor);
        if (result != null) {
            notifyResult(notifier, observer, result);
        }
    }

    private <ResultType extends Serializable> void notifyResult(
            DcsObservable<DcsObjectType, DcsObjectIdType> notifier, DcsObserver<ResultType> observer, ResultType result) {
        runAsync(() -> {
            // DeepCopy and publish run inside the queued task.
            notifier.publish(observer, DeepCopy.copyObject(result));
        });
    }

    private void runAsync(Runnable runnable) {
        try {
            // If submit is interrupted, the task is dropped and logged, and the thread's interrupt
            // flag is set again so the caller can see the interruption.
            notifier.submit(runnable);
        } catch (InterruptedException ex) {
            LOG.error("Task was not invoked", ex);
            Thread.currentThread().interrupt();
        }
    }
}
