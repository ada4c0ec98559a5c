/*
 * Keeps forward observers in a map keyed by call sign and tells registered observers about
 * additions, updates and deletions. Writers change the map while holding its monitor and sort each
 * item into an added, updated or deleted list. They then submit one notification task per
 * non-empty list to the executor. Each task takes the same monitor before calling the observers,
 * so it runs only when no writer holds the map, and it reads the observer set as it stands at that
 * moment. updateModel feeds a change set through addFOs, updateFOs and deleteFOs in that order.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Default implementation of {@link FoModel}.
 */
@Singleton
public class FoModelImpl implements FoModel, ModelUpdater<ForwardObserverChangeSet> {

    /**
     * Maps call sign to forward observer. This map's monitor guards both the map and
     * modelObservers, and every read or write of either happens inside synchronized
     * (forwardObservers).
     */
    private final Map<String, ForwardObserver> forwardObservers = new HashMap<>();
            
    /**
     * Set of observers.
     */
    private final Set<FoModelObserver> modelObservers = new HashSet<>();
    /**
     * Runs the notification tasks; this class never shuts it down.
     */
    private final ExecutorService executorService;

    /**
     * @param executorService - notifications custom executor service (will keep the reference as is - so don't
     * forget to shut it down yourself)
     */
    public FoModelImpl(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Note: this creates a model with its own internal execution service for providing asynchronous
     * callback notifications, which is never shut down. Please keep only one instance per app!
     */
    @Inject
    public FoModelImpl() {
        // @Inject selects this constructor, so an injected instance always builds its own
        // executor.
        this(ExecutorServiceFactory.getScheduledExecutorService("FmExecutionController" , 1));
    }
        
    /**
     * Map.put returns the value it replaced, and that decides the list: if the map holds B and the
     * input is [A, B], A goes to added and B to updated. A call sign repeated in one input, e.g.
     * [A, A'] with A absent, puts A in added and A' in updated, and the map keeps A'.
     */
    @Override
    public void addFOs(List<ForwardObserver> forwardObservers, ModelUpdateSource source) {
        List<ForwardObserver> added = new ArrayList<>();
        List<ForwardObserver> updated = new ArrayList<>();

        synchronized (this.forwardObservers) {
            for (ForwardObserver fo : forwardObservers) {
                ForwardObserver previousVal = this.forwardObservers.put(fo.getCallSign(), fo);
                if(previousVal == null) {
                    added.add(fo);
                } else {
                    updated.add(fo);
                }
            }
        }
        // These run after the lock is released, as two separate tasks, so observers get the added
        // and updated batches in separate callbacks; an empty list submits nothing.
        notifyObserversAdded(added, source);
        notifyObserversUpdated(updated, source);
    }
        
    @Override
    public void updateFOs(List<ForwardObserver> forwardObservers, ModelUpdateSource source) {
        // Takes the same path as addFOs, so a call sign that is not in the map is reported as
        // added, not updated.
        addFOs(forwardObservers, source);
    }

    /**
     * Ids not in the map are skipped: deleting [A, X] with only A stored removes A and reports
     * [A]. Here the task is submitted while the lock is held, but it still waits for the lock
     * before calling observers.
     */
    @Override
    public void deleteFOs(List<String> deletedForwardObservers, ModelUpdateSource source) {
        synchronized (forwardObservers) { 
            List<String> removedKnown = new ArrayList<>();
   
            for (String fo : deletedForwardObservers) {
                ForwardObserver removed = this.forwardObservers.remove(fo);
                if(removed != null) {
                    removedKnown.add(removed.getCallSign());
                }
            }
            notifyObserversDeleted(removedKnown, source);
        }
    }
        
    /**
     * Returns the result of clone on the stored entry rather than the instance held in the map;
     * null when the id is absent.
     */
    @Override
    public ForwardObserver getObjectById(String id) {
        synchronized (forwardObservers) {
            return (ForwardObserver) Optional.ofNullable(forwardObservers.get(id))
                    .map(ForwardObserver::clone)
                    .orElse(null);
        }
    }

    @Override
    public boolean contains(String id) {
        synchronized (forwardObservers) {
            return forwardObservers.containsKey(id);
        }
    }

    /**
     * By default the current content is replayed to the new observer.
     */
    @Override
    public void putModelObserver(FoModelObserver modelObserver) {
        putModelObserver(modelObserver, true);
    }

    /**
     * Registration and the initial notification happen under the same lock on
     * <code>forwardObservers</code> that guards all other notifications, so a newly
     * registered observer does not miss any notification.
     */
    @Override
    public void putModelObserver(FoModelObserver modelObserver, boolean notifyExisting) {
        synchronized (forwardObservers) {
            // modelObservers is a HashSet, so registering an equal observer twice keeps one entry
            // and it gets one callback per change.
            modelObservers.add(modelObserver);
            if(notifyExisting) {
                initObserver(modelObserver);
            }
        }
    }

    /**
     * Calls the observer directly on the caller's thread, not through the executor, with every
     * current entry as one added batch tagged MODEL; an empty model still yields a call with an
     * empty list. The lock is already held by putModelObserver, and synchronized is reentrant, so
     * taking it again does not block.
     */
    private void initObserver(FoModelObserver foModelObserver) {
        synchronized (forwardObservers) {
            List<ForwardObserver> list = new ArrayList<>(forwardObservers.values());
            foModelObserver.forwardObserversAdded(list, ModelUpdateSource.MODEL);
        }
    }
        
    @Override
    public void removeModelObserver(FoModelObserver modelObserver) {
        synchronized (forwardObservers) {
            modelObservers.remove(modelObserver);
        }
    }

    /**
     * Returns a new HashMap holding the same value instances, so later model changes do not alter
     * the returned map.
     */
    @Override
    public Map<String, ForwardObserver> getModelMap() {
        synchronized (forwardObservers) {
            return new HashMap<>(forwardObservers);
        }
    }

    /**
     * Observers registered after the submit but before the task takes the lock are notified too,
     * because the set is read when the task runs. All observers receive the same list instance.
     */
    private void notifyObserversAdded(List<ForwardObserver> items, ModelUpdateSource source) {
        if(!items.isEmpty()) {
            executorService.submit(() -> {
                synchronized (forwardObservers) {
                    for (FoModelObserver observer : modelObservers) {
                        observer.forwardObserversAdded(items, source);
                    }
                }
            });
        }
    }

    private void notifyObserversUpdated(List<ForwardObserver> items, ModelUpdateSource source) {
        if(!items.isEmpty()) {
            executorService.submit(() -> {
                synchronized (forwardObservers) {
                    for (FoModelObserver observer : modelObservers) {
                        observer.forwardObserversUpdated(items, source);
                    }
                }
            });
        }
    }

    /**
     * items holds call signs read from the removed entries.
     */
    private void notifyObserversDeleted(List<String> items, ModelUpdateSource source) {
        if(!items.isEmpty()) {
            executorService.submit(() -> {
                synchronized (forwardObservers) {
                    for (FoModelObserver observer : modelObservers) {
                        observer.forwardObserverDeleted(items, source);
                    }
                }
            });
        }
    }

    /**
     * Each non-empty list is applied in created, updated, deleted order and tagged
     * ModelUpdateSource.STC. So an id both updated and deleted in one change set ends up absent.
     */
    @Override
    public void updateModel(ForwardObserverChangeSet changeSet, ModelUpdateSource source) {
        List<ForwardObserver> created = changeSet.getCreated();
        if(!created.isEmpty()) {
            addFOs(created, ModelUpdateSource.STC);
        }

        List<ForwardObserver> updated = changeSet.getUpdated();
        if(!updated.isEmpty()) {
            updateFOs(updated, ModelUpdateSource.STC);
        }

        List<String> deleted = changeSet.getDeleted();
        if(!deleted.isEmpty()) {
            deleteFOs(deleted, ModelUpdateSource.STC);
        }
    }
}
