package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * The Distributed Consistency Store (DCS) is a mechanism for ensuring consistency between two or more
 * nodes on a network over time. DCS objects are managed by a {@link Dcs}-derived class.
 *
 * The current state of the DCS can be read using {@link #getConsistencySet()}, and changes
 * can be observed using {@link #addObserver(DcsObserver, boolean)}.
 * Use {@link #set(DcsObject, SetAction...)} or {@link #set(Collection, SetAction...)} to apply
 * the given {@link DcsObject}s to this DCS.
 */
public interface Dcs<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> extends NetworkService {

	/**
	 * Passed to set(...) as varargs, so a caller may give none, one, or both. The signature does
	 * not stop the same action from being repeated. DISCARD_SAME_VERSION concerns only an incoming
	 * object whose version equals the stored one; this enum says nothing about newer or older
	 * versions. PERSIST_NOW asks for a persist to be scheduled, so storage may not yet reflect the
	 * change when set returns; the returned Future is the way to wait. Object versions are longs,
	 * as DcsEncoder.decodeVersion shows, and are separate from the DCS-wide version given to
	 * getChangeSet. Adding a constant here widens what every Dcs implementation and caller of set
	 * may receive.
	 */
	public static enum SetAction {
		/**
		 * If an object with the same version exists, then the object should be discarded.
		 */
		DISCARD_SAME_VERSION,

		/**
		 * Schedule a persist operation
		 */
		PERSIST_NOW
	}

    /**
     * Get the type of DcsObject stored in this object.
     *
     * @return The type of object
     */
    Class getGenericType();

    /**
     * Gets the current state of the DCS.
     *
     * @return The WHOLE set of {@link DcsObjectType}s that represents the current state of the {@link Dcs}.
     * Attempting to modify this set will not have any effect on the contained objects, as this method
     * returns a shallow clone of the set.
     */
    Set<DcsObjectType> getConsistencySet();

    /**
     * Gets the current state of the DCS, filtered with the specified storage filter.
     *
     * @return The set of {@link DcsObjectType}s that represents the current state of the {@link Dcs} and applies to the provided filter.
     * Attempting to modify this set will not have any effect on the contained objects, as this method
     * returns a shallow clone of the set.
     */
    Set<DcsObjectType> getFilteredConsistencySet(StorageFilterDescription filter);

    /**
     * Gets the current processed state of the DCS.
     *
     * @return The processed state of the DCS.
     * Attempting to modify this set will not have any effect on the contained objects, as this method
     * returns a shallow clone of the set.
     */
    @Deprecated
    <ResultType extends Serializable> ResultType getProcessedConsistencySet(DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor);

    /**
     * Gets the set of {@link DcsObjectType}s that have been added/removed from the {@link Dcs}
     * between the specified DCS version and now.
     *
     * @param version
     *      The DCS version to get changes from.
     * @return
     *      A {@link DcsChanges} object that represents the result of the
     *      differential state between the specified DCS version and now.
     */
    DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangeSet(long version);

    /**
     * Gets the set of {@link DcsObjectType}s that have been added/removed from the {@link Dcs}
     * between the specified DCS version and now.
     *
     * @param version
     *      The DCS version to get changes from.
     * @param maxChanges
     *      The maximum number of changes to include in the result set.
     * @return
     *      A {@link DcsChanges} object that represents the result of the
     *      differential state between the specified DCS version and now.
     */
    DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangeSet(long version, int maxChanges);

    /**
     * Gets the set of {@link DcsObjectType}s that have been added/removed from the {@link Dcs}
     * between the specified DCS version and now.
     *
     * @param version
     *      The DCS version to get changes from.
     * @param maxChanges
     *      The maximum number of changes to include in the result set.
     * @param filter
     *      Filter to use to select the changes to be received.
     *      This influence only on objects getting removed from the dsc.
     * @return
     *      A {@link DcsChanges} object that represents the result of the
     *      differential state between the specified DCS version and now.
     */
    DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getChangeSet(long version, StorageFilterDescription filter, int maxChanges);

    /**
     * Adds a {@link DcsObject} to this {@link Dcs}.
     *
     * @param obj
     *      The {@link DcsObject} to add to the {@link Dcs}.
     *
     * @param actions
     *      The {@link SetAction}s
     *
     * @return
     *      A {@link Future} that can be used to wait for the operation to be completed
     */
    Future<Void> set(DcsObjectType obj, SetAction ... actions);

    /**
     * Adds a set of {@link DcsObject}s to this {@link Dcs}.
     *
     * @param objs
     *      The set of {@link DcsObject}s to add to the {@link Dcs}.
     *
     * @param actions
     *      The {@link SetAction}s
     *
     * @return
     *      A {@link Future} that can be used to wait for the operation to be completed
     */
    Future<Void> set(Collection<DcsObjectType> objs, SetAction ... actions);

	/**
	 * Gets the object associated with the specified id.
	 *
	 * @param dcsObjectId
	 *      The DCS object id of the object.
	 * @return
	 *      The object associated with the specified id,
	 *      or null if no matching object could be found.
	 */
	DcsObjectType getObjectById(DcsObjectIdType dcsObjectId);

    /**
     * Gets the objects associated with the specified set of ids.
     *
     * @param ids
     *      The set of ids for which DCSObjects must be retrieved.
     * @return
     *      The set of objects associated with the specified ids.
     */
    Set<DcsObjectType> getObjectsById(Set<DcsObjectIdType> ids);

    /**
     * Persists the Dcs data if PersistAlways policy is set.
     * If the policy is NeverPersist or PersistAtApplicationClose
     * this method does nothing.
     */
    void persist();

    /**
     * Returns the number of objects in this dcs
     * @return The size
     */
    int size();

    /**
     * Adds a {@link DcsObserver} that gets notified when this {@link Dcs}'s content is changed.
     *
     * @param observer      The {@link DcsObserver} to add to the {@link Dcs}.
     * @param notifyExisting Whether to notify the observer of existing objects in the Dcs.
     */
    void addObserver(DcsObserver<Set<DcsObjectType>> observer, boolean notifyExisting);

    /**
     * Adds a {@link DcsObserver} that gets notified when this {@link Dcs}'s content is changed.
     *
     * @param observer      The {@link DcsObserver} to add to the {@link Dcs}.
     * @param notifyExisting Whether to notify the observer of existing objects in the Dcs.
     * @param filter        The {@link StorageFilterDescription} to be initially applied.
     */
    void addObserver(DcsObserver<Set<DcsObjectType>> observer, boolean notifyExisting, StorageFilterDescription filter);

    /**
     * Adds a {@link DcsObserver} that gets notified when this {@link Dcs}'s content is changed.
     *
     * @param observer      The {@link DcsObserver} to add to the {@link Dcs}.
     * @param notifyExisting Whether to notify the observer of existing objects in the Dcs.
     * @param processor The {@link DcsObjectProcessor} to be initially applied.
     */
    <ResultType extends Serializable> void addObserver(DcsObserver<ResultType> observer, boolean notifyExisting, DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor);

    /**
     * Removes a {@link DcsObserver} from this {@link Dcs}.
     *
     * @param observer The {@link DcsObserver} to remove from the {@link Dcs}.
     */
    void removeObserver(DcsObserver<?> observer);
}
