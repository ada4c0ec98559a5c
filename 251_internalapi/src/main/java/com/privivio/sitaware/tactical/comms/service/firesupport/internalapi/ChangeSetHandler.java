package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper class holding all ChangeSet functions.
 * <p>
 * This class keeps a cached set of objects for a given ChangeSet and a registered set of observers for the actual
 * ChangeSet.
 *
 * @param <IdType> type for the Id's
 * @param <ModelType> type for the Objects
 */
public class ChangeSetHandler<IdType, ModelType> {

    //Keep track of when objects has been created, updated and removed
    private final Map<IdType, Long> created = new HashMap<>();
    private final Map<IdType, Long> updated = new HashMap<>();
    private final Map<IdType, Long> deleted = new HashMap<>();

    //Holds a reference to all managed objects by Id
    private final Map<IdType, ModelType> objects = new HashMap<>();

    //ChangeSet Observers
    private final ArrayList<ChangeSetObserver> changeSetObservers = new ArrayList<>();

    /**
     * Get a single object from cache
     *
     * @param id id of object
     * @return object
     */
    public ModelType getObject(IdType id) {
        return objects.get(id);
    }

    /**
     * Add new or update an existing object to cache
     *
     * @param id id of object
     * @param object actual object
     */
    public void createOrUpdateObject(IdType id, ModelType object) {

        // Ids are recognised as known only while they sit in created. A delete clears that entry,
        // so re-adding a deleted id counts as a new creation, not an update.
        if (created.containsKey(id)) {
            //object already exist, its an update
            updated.put(id, SystemTimeProvider.getSystemTime());
            // Observers run before the objects map is written, so getObject called inside a
            // callback still returns the previous value.
            notifyObjectUpdated(id , object);
        } else {
            //new object, its created
            created.put(id, SystemTimeProvider.getSystemTime());
            // Observers run before objects.put, so getObject called inside created() returns null
            // for a new id.
            notifyObjectCreated(id, object);
        }

        //if the object has been deleted before, overwrite this
        deleted.remove(id);

        //add the object to be referenced
        objects.put(id, object);
    }

    /**
     * Delete a single object. The id is still kept to enable communicating deleted back to client.
     *
     * @param id of object
     */
    public void deleteObject(IdType id) {
        // The deletion is recorded even for an id that was never stored. In that case observers
        // receive a null object.
        deleted.put(id, SystemTimeProvider.getSystemTime());

        //if the object has been updated or created, remove this
        created.remove(id);
        updated.remove(id);

        //remove the object to be referenced
        ModelType removed = objects.remove(id);

        //notify all observers
        notifyObjectDeleted(id, removed);
    }

    /**
     * Delete all object from the cache.
     */
    public void deleteAll() {

        //keep track of when all objects has been removed
        for (IdType id : keySet()) {
            // keySet() is a live view of objects, so the deletion times must be stamped before
            // objects.clear() empties it.
            deleted.put(id, SystemTimeProvider.getSystemTime());
        }
        //if any object has been updated or created, remove this
        created.clear();
        // created and updated stay empty after this, so every later createOrUpdateObject call
        // counts as a creation.
        updated.clear();

        //keep the list of object
        Map<IdType, ModelType> objectsToBeDeleted = new HashMap<>(objects);
        //remove the objects to be referenced
        objects.clear();

        //notify listener
        notifyObjectsDeleted(objectsToBeDeleted);
    }

    /**
     * Notify Observers of multiple deleted objects
     *
     * @param objects object details
     */
    public void notifyObjectsDeleted(Map<IdType, ModelType> objects) {
        // Observers are called once per entry, in HashMap order, not in insertion order.
        for (Map.Entry<IdType, ModelType> idTypeModelTypeEntry : objects.entrySet()) {
            notifyObjectDeleted(idTypeModelTypeEntry.getKey(), idTypeModelTypeEntry.getValue());
        }
    }

    /**
     * Get the internal ChangeSet containing all changes between now and a given change number.
     *
     * @param changeNumber calculate delta between now and this number
     * @return ChangeSet
     */
    public InternalChangeSet<IdType, ModelType> getInternalChangeSet(long changeNumber) {

        // changeNumber is compared with SystemTimeProvider timestamps, and the comparison is
        // inclusive. With changeNumber 1000, an entry stamped 1000 is reported. An id lands in
        // only one section: created or updated objects are never in deleted, and an id that was
        // created since the given time is left out of updated.
        InternalChangeSet<IdType, ModelType> changeSet = new InternalChangeSet<>();

        //add all previously created since last change
        changeSet.created.putAll(getSince(created, changeNumber, null));

        //add all updates since last change
        changeSet.updated.putAll(getSince(updated, changeNumber, changeSet.created));

        //add all IDs that has been deleted
        changeSet.deleted.addAll(getDeletedSince(changeNumber));

        return changeSet;
    }

    /**
     * Get key set of current list of Ids
     *
     * @return key set
     */
    public Set<IdType> keySet() {
        // This is a live view of the cache, not a copy. Later changes show through it, and
        // removing from it removes cached objects.
        return objects.keySet();
    }

    /**
     * Get all current objects
     *
     * @return Collection of ModelType objects
     */
    public Collection<ModelType> values() {
        return objects.values();
    }

    /**
     * Get all current objects w/ id
     *
     * @return Collection of Map.Entry objects
     */
    public Iterable<? extends Map.Entry<IdType, ModelType>> entrySet() {
        return objects.entrySet();
    }


    /**
     * Add a new ChangeSetObserver
     *
     * @param changeSetObserver the observer to be added
     */
    public void addChangeSetObserver(ChangeSetObserver<IdType, ModelType> changeSetObserver){
        changeSetObservers.add(changeSetObserver);
    }

    /**
     * Extract the Id's of all that has been deleted after the ChangeNumber
     *
     * @param changeNumber the number of changes
     * @return List of Id's
     */
    private Set<IdType> getDeletedSince(long changeNumber) {
        // Deleted ids are never pruned here, only cleared when re-created. Any old changeNumber
        // can therefore still learn about them.
        Set<IdType> idsToInclude = new HashSet<>();

        //Iterate all deleted object, and extract those
        for (Map.Entry<IdType, Long> obj : deleted.entrySet()) {
            if (obj.getValue() >= changeNumber) {
                idsToInclude.add(obj.getKey());
            }
        }

        return idsToInclude;
    }

    /**
     * Select all objects that matches the search criteria
     *
     * @param map map containing all objects, including timestamp
     * @param changeNumber change number of objects of interest
     * @param toExclude list of object to exclude fom the select
     * @return map of objects
     */
    private Map<IdType, ModelType> getSince(Map<IdType, Long> map, long changeNumber, Map<IdType, ModelType> toExclude) {
        Map<IdType, ModelType> objectsToInclude = new HashMap<>();

        //Iterate all created object, and extract those
        for (Map.Entry<IdType, Long> obj : map.entrySet()) {
            // Ids in created or updated are always present in objects, because every delete
            // removes an id from all three maps together.
            if (obj.getValue() >= changeNumber) {
                objectsToInclude.put(obj.getKey(), objects.get(obj.getKey()));
            }
        }

        //Remove objects to exclude
        if(toExclude != null) {
            for (IdType objIdToExcl : toExclude.keySet()) {
                objectsToInclude.remove(objIdToExcl);
            }
        }
        return objectsToInclude;
    }

    /**
     * Implementator will be notified of change of object status
     *
     * @param <IdType> id type
     * @param <ModelType> object type
     */
    public interface ChangeSetObserver<IdType, ModelType> {
        /**
         * Called when object has been created
         *
         * @param id id of object
         * @param object actual object created
         */
        void created(IdType id, ModelType object);

        /**
         * Called when object has been updated
         *
         * @param id id of object
         * @param object actual object updated
         */
        void updated(IdType id, ModelType object);

        /**
         * Called when object has been deleted
         *
         * @param id id of object
         * @param object actual object deleted
         */
        void deleted(IdType id, ModelType object);
    }

    /**
     * Internal ChangeSet describing all the changes within the Id type and Model type
     *
     * @param <IdType> id type
     * @param <ModelType> object type
     */
    public static class InternalChangeSet<IdType, ModelType> {

        public final Map<IdType, ModelType> created = new HashMap<>();
        public final Map<IdType, ModelType> updated = new HashMap<>();
        public final Set<IdType> deleted = new HashSet<>();

    }

    private void notifyObjectCreated(final IdType id , final ModelType object) {
        // Observers run synchronously on the caller's thread, in registration order, while this
        // lock is held.
        synchronized (changeSetObservers) {
            for (ChangeSetObserver changeSetObserver : changeSetObservers) {
                changeSetObserver.created(id, object);
            }
        }
    }

    private void notifyObjectUpdated(final IdType id , final ModelType object) {
        synchronized (changeSetObservers) {
            for (ChangeSetObserver changeSetObserver : changeSetObservers) {
                changeSetObserver.updated(id, object);
            }
        }
    }

    private void notifyObjectDeleted(final IdType id , final ModelType removed) {
        synchronized (changeSetObservers) {
            for (ChangeSetObserver changeSetObserver : changeSetObservers) {
                changeSetObserver.deleted(id, removed);
            }
        }
    }
}
