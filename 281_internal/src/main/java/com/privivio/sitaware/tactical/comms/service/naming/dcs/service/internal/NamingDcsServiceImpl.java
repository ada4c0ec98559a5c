package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsJoinedListener;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingStorageFilterUtil;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.UsedDescriptorIds;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding.NamingDcsObjectV2Descriptor;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding.NamingEncoderV2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the {@link NamingDcsService} interface.
 * The implementation can join a naming FFT DCS and supplies encoding and decoding logic for {@link NamingDcsObjectV2}.
 */
public class NamingDcsServiceImpl implements NamingDcsService {

	private static final Logger logger = LoggerFactory.getLogger(NamingDcsServiceImpl.class);

	private final NetworkServiceFactory networkServiceFactory;
	private final int qosPriority;
	private final List<Long> descriptorsNeededBeforeJoin;
	private final NamingDcsObjectV2Descriptor descriptor;
	private final DcsEncoderFactory<NamingDcsObjectV2, UUID> encoderFactory;
	/**
	 * This is keyed by the caller's observer so removeObserver can find the adapter that was
	 * registered with the DCS. It is only accessed while synchronized on this map.
	 */
	private final Map<NamingDcsObserver<? extends NamingDcsObjectPayload>, ObserverAdapter<? extends NamingDcsObjectPayload>> adapters;

	/**
	 * Copy-on-write lets join() iterate the listeners while other threads add or remove them.
	 */
	private final List<NamingDcsJoinedListener> joinedListeners = new CopyOnWriteArrayList<>();
	private final NetworkServiceId serviceId;

	/**
	 * This stays null until join(). Every DCS operation goes through dcs(), which throws
	 * IllegalStateException until then.
	 */
	private volatile Dcs<NamingDcsObjectV2, UUID> dcs;

	/**
	 * Constructor. Creates an instance and prepares it for use by setting up the payload object descriptor.
	 * <p>
	 * After the naming DCS is constructed it is possible to register extensions using {@link #addNamingPayloadClassDescriptor}.
	 * After registering the last extension the naming DCS will be joined automatically.
	 *
	 * @param networkServiceFactory Network service factory used for joining naming DCS.
	 */
	public NamingDcsServiceImpl(NetworkServiceFactory networkServiceFactory, int qosPriority) {
		// The join threshold comes from UsedDescriptorIds. The package-private constructor takes
		// the list directly.
		this(networkServiceFactory, qosPriority, UsedDescriptorIds.descriptorsNeededBeforeNamingDcsJoin());
	}

	/**
	 * Constructor. Creates an instance and prepares it for use by setting up the payload object descriptor.
	 * <p>
	 * After the naming DCS is constructed it is possible to register extensions using {@link #addNamingPayloadClassDescriptor}.
	 * After registering the last extension the naming DCS will be joined automatically.
	 *
	 * @param networkServiceFactory Network service factory used for joining naming DCS.
	 * @param descriptorsNeededBeforeJoin List of descriptor ids that must be present before joining DCS.
	 */
	NamingDcsServiceImpl(NetworkServiceFactory networkServiceFactory, int qosPriority, List<Long> descriptorsNeededBeforeJoin) {
		this.networkServiceFactory = networkServiceFactory;
		this.qosPriority = qosPriority;

		this.descriptorsNeededBeforeJoin = descriptorsNeededBeforeJoin;

		descriptor = new NamingDcsObjectV2Descriptor();
		// The DCS creates encoders through this reference, so each encoder receives this
		// instance's descriptor and QoS priority.
		encoderFactory = this::createEncoder;
		// The id is a fixed global one for the FFT_NAMING_V2 type, so every instance uses the same
		// network service id.
		serviceId = NetworkServiceIdFactory.create(MissionDcsIds.getGlobalNsID(MissionDcsIds.NsType.FFT_NAMING_V2));
		adapters = new HashMap<>();
	}

	private void ensureJoined() {
		if (dcs == null) {
			throw new IllegalStateException("Naming Dcs has not been joined yet");
		}
	}

	private Dcs<NamingDcsObjectV2, UUID> dcs() {
		ensureJoined();
		return dcs;
	}

	/**
	 * Called to join Naming DCS.
	 */
	void join() {
		logger.debug("Joining Naming Dcs");

		// The custom field mapper exposes DELETED and PAYLOAD_TYPE to storage, so storage filters
		// can match on those fields.
		dcs = networkServiceFactory.joinDcs(NamingDcsObjectV2.class, serviceId, encoderFactory, null, null, null, NamingDcsStorageFields.customFieldMapper());

		logger.debug("Joined Naming Dcs");

		// Listeners are notified only after the dcs has been joined, so the dcs can be
		// accessed inside the join notification
		for (NamingDcsJoinedListener listener : joinedListeners) {
			listener.dcsJoined();
		}
	}

	/**
	 * Retrieve the {@link NetworkServiceId} associated with the DCS used for names and identities.
	 *
	 * @return The {@link NetworkServiceId} associated with the DCS used for names and identities.
	 */
	public NetworkServiceId getNetworkServiceId() {
		return serviceId;
	}

	/**
	 * This listener is registered with and notified from {@link NamingDcsServiceImpl}.
	 * The callback method will be called when the Naming DCS is joined which happens after all extensions have been
	 * loaded and registered. When the callback supplied is invoked it is safe to submit objects to the
	 * Naming DCS. If the Naming DCS is already joined, the listener is notified right away.
	 *
	 * @param joinedListener Listener that will receive join notifications.
	 */
	@Override
	public void addNamingDcsJoinedListener(NamingDcsJoinedListener joinedListener) {
		// The listener is added before the check so one registered while join() runs is not
		// missed. Such a listener may be notified both here and from join().
		joinedListeners.add(joinedListener);
		if (dcs != null) {
			joinedListener.dcsJoined();
		}
	}

	/**
	 * Removes a listener for join notifications from the Naming DCS.
	 *
	 * @param joinedListener Listener to remove.
	 */
	@Override
	public void removeNamingDcsJoinedListener(NamingDcsJoinedListener joinedListener) {
		joinedListeners.remove(joinedListener);
	}

	/**
	 * Adds a payload type extension to the naming DCS.
	 *
	 * @param payloadType     Concrete payload type that extends {@link NamingDcsObjectPayload}.
	 * @param classDescriptor Class descriptor for the payload type.
	 */
	@Override
	public <T extends NamingDcsObjectPayload> void addNamingPayloadClassDescriptor(Class<T> payloadType, ClassDescriptor<T> classDescriptor) {
		descriptor.addPayloadDescriptor(payloadType, classDescriptor);
		logger.debug("Payload descriptor added for type:{} descriptor: {}", payloadType, classDescriptor.getClass().getSimpleName());

		// If all dependencies are present for subscribing to the Naming FFT then join, once: a descriptor added
		// after the join is read by the joined DCS's encoders, which share this descriptor.
		if (dcs == null && NamingDcsHelper.allDescriptorsPresent(descriptorsNeededBeforeJoin, descriptor.getPayloadDescriptors())){
			join();
		}
	}

	@Override
	public DcsEncoder<NamingDcsObjectV2, UUID> createEncoder(boolean enableCache, NetworkCompatibilityService.StcCompatibilityVersion stcCompatibilityVersion) {
		// The compatibility version and cache flag do not change which descriptor or priority the
		// encoder gets.
		return new NamingEncoderV2(descriptor, enableCache, qosPriority);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends NamingDcsObjectPayload> void addObserver(NamingDcsObserver<T> observer, boolean initSet) {
		// A null filter means no storage filter, so only the adapter's type filtering applies.
		addObserver(observer, null, initSet);
	}

	@Override
    @SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends NamingDcsObjectPayload> void addObserver(NamingDcsObserver<T> observer, StorageFilterDescription filter, boolean initSet) {
		// The map entry and the DCS registration happen under one lock, so removeObserver sees
		// both or neither. This must be called after join, because dcs() throws otherwise.
		synchronized (adapters) {
			ObserverAdapter adapter = new ObserverAdapter<>(observer);
			dcs().addObserver(adapter, initSet, filter);
			adapters.put(observer, adapter);
		}
	}

	@Override
	public <T extends NamingDcsObjectPayload> void removeObserver(NamingDcsObserver<T> observer) {
		synchronized (adapters) {
			// Observers never added through addObserver are ignored here.
			ObserverAdapter adapter = adapters.remove(observer);
			if (adapter != null) {
				dcs().removeObserver(adapter);
			}
		}
	}

	@Override
	public Future<Void> setPayloadObject(NamingDcsObjectPayload payload) {
		return setPayloadObject(payload, false);
	}

	@Override
	public <T extends NamingDcsObjectPayload> Future<Void> setPayloadObject(T payload, boolean persistNow) {
		return setPayloadObjects(Collections.singleton(payload), persistNow);
	}

	@Override
	public <T extends NamingDcsObjectPayload> Future<Void> setPayloadObjects(Collection<T> payloadObjects) {
		return setPayloadObjects(payloadObjects, false);
	}

	@Override
	public <T extends NamingDcsObjectPayload> Future<Void> setPayloadObjects(Collection<T> payloadObjects, boolean persistNow) {
		if (persistNow) {
			return dcs().set(toDcsObjects(payloadObjects), Dcs.SetAction.PERSIST_NOW);
		} else {
			return dcs().set(toDcsObjects(payloadObjects));
		}
	}

	private <T extends NamingDcsObjectPayload> Collection<NamingDcsObjectV2> toDcsObjects(Collection<T> payloadObjects) {
		// A null collection becomes an empty set instead of an exception, and that empty set is
		// still passed to the DCS.
		if (payloadObjects == null) {
			return Collections.emptySet();
		}
		// Each payload is wrapped with this service's QoS priority. Collecting into a set drops
		// payloads whose wrappers are equal.
		return payloadObjects.stream().map(payload -> new NamingDcsObjectV2(payload, qosPriority)).collect(Collectors.toSet());
	}

	@Override
	public <T extends NamingDcsObjectPayload> T getObjectById(Class<T> payloadType, UUID id) {
		NamingDcsObjectV2 ns = dcs().getObjectById(id);

        // This returns null both for an unknown id and when the payload's class is not exactly
        // payloadType. Subclasses do not match.
        return NamingDcsHelper.matchesType(payloadType, ns) ? (T) ns.getPayload() : null;
	}

	@Override
	@SuppressWarnings({"unchecked"})
	public <T extends NamingDcsObjectPayload> Collection<T> getObjectsById(Class<T> payloadType, Set<UUID> ids) {
		Set<NamingDcsObjectV2> objects = dcs().getObjectsById(ids);
        return NamingDcsHelper.filterByPayloadType(payloadType, objects);
	}

	@Override
	public Collection<NamingDcsObjectPayload> getConsistencySet() {
        // NamingDcsObjectPayload.class matches every non-null object, so this only unwraps the
        // payloads.
        Set<NamingDcsObjectV2> filtered = dcs().getConsistencySet();

        return NamingDcsHelper.filterByPayloadType(NamingDcsObjectPayload.class, filtered);
	}

	@Override
	public <T extends NamingDcsObjectPayload> Collection<T> getConsistencySet(Class<T> payloadType) {
		// The storage filter narrows by type first. The in-memory filter afterwards repeats the
		// exact-class check on what comes back.
		StorageFilterDescription filterDescription = NamingStorageFilterUtil.wrapPayloadTypeFilter(payloadType, null);
		Set<NamingDcsObjectV2> filtered = dcs().getFilteredConsistencySet(filterDescription);

        return NamingDcsHelper.filterByPayloadType(payloadType, filtered);
	}

	@Override
	public <T extends NamingDcsObjectPayload> Collection<T> getFilteredConsistencySet(Class<T> payloadType, StorageFilterDescription filter) {
		StorageFilterDescription appliedFilter = NamingStorageFilterUtil.wrapPayloadTypeFilter(payloadType, filter);
		Set<NamingDcsObjectV2> filtered = dcs().getFilteredConsistencySet(appliedFilter);

        return NamingDcsHelper.filterByPayloadType(payloadType, filtered);
	}

	@Override
	public <T extends NamingDcsObjectPayload> DcsChanges<Set<T>, UUID> getChangeSet(Class<T> payloadType, long changesSinceTimestamp) {
		return getChangeSet(payloadType, changesSinceTimestamp, -1);
	}

	@Override
	public <T extends NamingDcsObjectPayload> DcsChanges<Set<T>, UUID> getChangeSet(Class<T> payloadType, long changesSinceTimestamp, int changesLimit) {
		return getChangeSet(payloadType, changesSinceTimestamp, changesLimit, null);
	}

	@Override
	public <T extends NamingDcsObjectPayload> DcsChanges<Set<T>, UUID> getChangeSet(Class<T> payloadType, long changesSinceTimestamp, int changesLimit, StorageFilterDescription filter) {
		StorageFilterDescription appliedFilter = NamingStorageFilterUtil.wrapPayloadTypeFilter(payloadType, filter);
		DcsChanges<Set<NamingDcsObjectV2>, UUID> namingChangeSet = dcs().getChangeSet(changesSinceTimestamp, appliedFilter, changesLimit);
		Set<T> filteredCreated = NamingDcsHelper.filterByPayloadType(payloadType, namingChangeSet.getCreatedObjects());
		Set<T> filteredUpdated = NamingDcsHelper.filterByPayloadType(payloadType, namingChangeSet.getUpdatedObjects());

        // Expired entries carry only ids, so they pass through without type filtering, while
        // created and updated objects are filtered.
        return new DcsChangesImpl<>(filteredCreated, filteredUpdated, namingChangeSet.getExpiredIds(), namingChangeSet.getChangeTime(), namingChangeSet.hasMoreData());
	}

	@Override
	public <ResultType extends Serializable> ResultType getProcessedConsistencySet(DcsObjectProcessor<Iterable<NamingDcsObjectV2>, ResultType> objectProcessor) {
		return dcs().getProcessedConsistencySet(objectProcessor);
	}

	/**
	 * Get a DCS object by its id.
	 */
	@Override
	public NamingDcsObjectV2 getDcsObjectById(UUID id) {
		return dcs().getObjectById(id);
	}

	/**
	 * Get the DCS object changes since the given token.
	 */
	@Override
	public DcsChanges<Set<NamingDcsObjectV2>, UUID> getDcsChangeSet(long changesSinceTimestamp) {
		return dcs().getChangeSet(changesSinceTimestamp);
	}

	/**
	 * Set the given DCS objects in the DCS.
	 */
	@Override
	public void setDcsObjects(Collection<NamingDcsObjectV2> objects) {
		// Objects are stored as given, without payload wrapping or this service's QoS priority.
		dcs().set(objects);
	}

	/**
	 * Wraps each payload in a {@code NamingDcsObjectV2} object.
	 *
	 * @param payloads The {@link NamingDcsObjectPayload} objects to wrap.
	 * @return A collection that contains the wrapped {@code NamingDcsObjectV2} objects, empty if payloads is null.
	 */
	@Override
	public Collection<NamingDcsObjectV2> getDcsObjects(Collection<NamingDcsObjectPayload> payloads) {
		// This uses the same wrapping as setPayloadObjects, but nothing is sent to the DCS.
		return toDcsObjects(payloads);
	}

}
