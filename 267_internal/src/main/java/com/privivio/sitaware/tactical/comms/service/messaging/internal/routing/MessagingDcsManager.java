package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.framework.utility.collection.CollectionUtil;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingContext;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.util.MessageDcsObjectUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ReceiverFilters;
import com.privivio.sitaware.tactical.comms.service.messaging.internalapi.ReceiverType;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for controlling all Messaging DCSs that are being joined. This class joins
 * and leaves DCSs based on currently active missions.
 */
public class MessagingDcsManager {

    private static final Logger logger = LoggerFactory.getLogger(MessagingDcsManager.class);

    public static int breakFlagTrackChanges;

    private final NetworkServiceFactory networkServiceFactory;
    private final MissionManager missionManager;
    /**
     * This is a copy-on-write set so the notification loops on the executor can iterate while
     * listeners are added or removed. Adding the same listener twice stores it once.
     */
    private final CopyOnWriteArraySet<MessageCountListener> dcsCreationListeners = new CopyOnWriteArraySet<>();
    /**
     * Every read and write of this map synchronizes on the map itself. leaveDcs relies on its
     * caller holding that lock.
     */
    private final Map<Integer, Dcs<MessageDcsObject, UUID>> dcsByNetworkServiceId = new HashMap<>();
    private final Executor executor;
    private final EncoderFactories messagingEncoders;
    /**
     * The filter stays null until setNetworkFilter is called, and scheduleSync does nothing until
     * then.
     */
    private DcsObjectNetworkFilter<MessageDcsObject, UUID> networkFilter;
    private final MessageDcsRegistrar messagingDispatcher;
    private final CustomFieldMapper<MessageDcsObject> fieldMapper;
    private final DcsStorageType storageType;

    /**
     * Constructor
     *
     * @param networkServiceFactory the networkServiceFactory used to join/leave
     * dcs
     * @param missionManager the source of active missions
     * @param messagingEncoders the encoders for encoding and decoding messages
     * @param networkCompatibilityService the source of compatibility info, used
     * to start syncing upon compatibility mode change
     * @param executorService the executor for joining DCSs
     */
    public MessagingDcsManager(final NetworkServiceFactory networkServiceFactory, MissionManager missionManager,
            EncoderFactories messagingEncoders, NetworkCompatibilityService networkCompatibilityService,
            final Executor executorService) {
        // This constructor does not add the sender as a receiver and uses a null storage type.
        this(networkServiceFactory, missionManager, messagingEncoders, networkCompatibilityService,
                executorService, false, null);
    }

    /**
     * Constructor
     *
     * @param networkServiceFactory the networkServiceFactory used to join/leave
     * dcs
     * @param missionManager the source of active missions
     * @param messagingEncoders the encoders for encoding and decoding messages
     * @param networkCompatibilityService the source of compatibility info, used
     * to start syncing upon compatibility mode change
     * @param executorService the executor for joining DCSs
     * @param dcsStorageType mapDB file storage mode
     */
    public MessagingDcsManager(final NetworkServiceFactory networkServiceFactory, MissionManager missionManager,
            EncoderFactories messagingEncoders, NetworkCompatibilityService networkCompatibilityService,
            final Executor executorService, final DcsStorageType dcsStorageType) {
        this(networkServiceFactory, missionManager, messagingEncoders, networkCompatibilityService,
                executorService, false, dcsStorageType);
    }

    /**
     * Constructor
     *
     * @param networkServiceFactory	the networkServiceFactory used to join/leave
     * dcs
     * @param missionManager the source of active missions
     * @param messagingEncoders The encoders to use to send and receive messages
     * @param networkCompatibilityService the source of compatibility info, used
     * to start syncing upon compatibility mode change
     * @param executorService the executor for joining DCSs
     * @param addSenderAsReceiver true if the sender is to be included into the
     * list of receivers for an outgoing message
     * @param dcsStorageType mapDB file storage mode
     */
    public MessagingDcsManager(final NetworkServiceFactory networkServiceFactory,
            MissionManager missionManager,
            EncoderFactories messagingEncoders,
            NetworkCompatibilityService networkCompatibilityService,
            final Executor executorService, final boolean addSenderAsReceiver, final DcsStorageType dcsStorageType) {
        this.networkServiceFactory = networkServiceFactory;
        this.missionManager = missionManager;
        this.executor = executorService;
        this.messagingEncoders = messagingEncoders;
        messagingDispatcher = new MessageDcsRegistrar(this);
        // addSenderAsReceiver only affects this mapper, which is built once and passed to every
        // join.
        fieldMapper = ReceiverFilters.createReceiversMapper(addSenderAsReceiver);
        this.storageType = dcsStorageType;

        // Listeners are registered last, after every field they can reach through this manager is
        // set.
        registerListeners(networkCompatibilityService);
    }

    /**
     * Scheduler that syncs and filters messages based on mission and network
     * configurations.
     */
    final void scheduleSync() {
        // Syncs requested before a filter exists are dropped. setNetworkFilter runs a sync itself,
        // so the first filter still triggers one.
        if (networkFilter != null) {
            executor.execute(this::syncDcsWithMissions);
        }
    }

    /**
     * Registers different listeners needed for controlling joining of DCS.
     *
     * @param networkCompatibilityService
     */
    private void registerListeners(final NetworkCompatibilityService networkCompatibilityService) {
        NetworkCompatibilityHandler networkCompatibilityHandler = new NetworkCompatibilityHandler(this);
        networkCompatibilityService.addNetworkCompatibilityListener(networkCompatibilityHandler);

        MissionChangeHandler missionChangeHandler = new MissionChangeHandler(this);
        missionManager.addMissionChangeListener(missionChangeHandler);
    }

    /**
     * Adds a listener to be notified when DCSs are joined
     *
     * @param dcsCreationListener the listener
     */
    public void addDcsCreationListener(final MessageCountListener dcsCreationListener) {
        dcsCreationListeners.add(dcsCreationListener);

        //Doing a new set to be on the safe side.
        synchronized (dcsByNetworkServiceId) {
            // The key set is copied under the lock because the executor reads it later, after the
            // lock is released. Because the listener is added before the copy is taken, a
            // concurrent join can be reported twice but is never missed.
            notifyListenerOfDcs(dcsCreationListener, new HashSet(dcsByNetworkServiceId.keySet()));
        }
    }

    /**
     * Notifies the listener of Dcs's created
     *
     * @param dcsCreationListener the listener
     * @param currentDcsCreatedIds a list of the ids for dcs's created
     */
    private void notifyListenerOfDcs(MessageCountListener dcsCreationListener, Set<Integer> currentDcsCreatedIds) {
        // Listener callbacks run on the executor, never on the caller's thread.
        executor.execute(() -> {
            for (Integer id : currentDcsCreatedIds) {
                dcsCreationListener.onMessagesAdded(id);
            }
        });
    }

    /**
     * Removes an instance of a listener that is being notified when DCSs are
     * joined
     *
     * @param dcsCreationListener the listener
     */
    public void removeDcsCreationListener(MessageCountListener dcsCreationListener) {
        dcsCreationListeners.remove(dcsCreationListener);
    }

    /**
     * Returns network service ids of known DCSs
     *
     * @return network service ids of known DCSs
     */
    public Collection<Integer> getNetworkServiceIds() {
        synchronized (dcsByNetworkServiceId) {
            // This returns a copy taken under the lock, so later joins and leaves do not affect it.
            return new ArrayList<>(dcsByNetworkServiceId.keySet());
        }
    }

    /**
     * Returns the first message DCS object with the given ID
     *
     * @param messageDcsObjectId id to search by
     * @return the first message DCS object with the given ID
     */
    public MessageDcsObject findObjectById(UUID messageDcsObjectId) {
        // Searches all DCS.
        synchronized (dcsByNetworkServiceId) {
            // Iteration order is the map's, so if several DCSs hold the id, which one is returned
            // is unspecified.
            for (Dcs<MessageDcsObject, UUID> dcs : dcsByNetworkServiceId.values()) {
                MessageDcsObject found = dcs.getObjectById(messageDcsObjectId);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no joined DCS holds the id.
        return null;
    }

    /**
     * Gets all DCSs that are potentially relevant to the messaging service.
     *
     * @return List of potential DCSs
     */
    public List<Dcs<MessageDcsObject, UUID>> getAllDcs() {
        synchronized (dcsByNetworkServiceId) {
            // The monitor is reentrant, so the nested lock in getDcsFor is safe.
            return new ArrayList<>(getDcsFor(dcsByNetworkServiceId.keySet()));
        }
    }

    /**
     * Get the DCS for the given network service ids
     *
     * @param networkServiceIds the Messaging DCS ids to retrieve the DCS
     * instances for
     * @return the DCS instances or an empty list if none of the IDs could be
     * found
     */
    public List<Dcs<MessageDcsObject, UUID>> getDcsFor(Collection<Integer> networkServiceIds) {
        List<Dcs<MessageDcsObject, UUID>> toReturn = new ArrayList<>();

        synchronized (dcsByNetworkServiceId) {
            for (Integer dcsId : networkServiceIds) {
                // Unknown ids are skipped, so the result can be shorter than the input, or empty.
                if (dcsByNetworkServiceId.containsKey(dcsId)) {
                    toReturn.add(dcsByNetworkServiceId.get(dcsId));
                }
            }
        }
        return toReturn;
    }

    /**
     * Get the DCS for the given network service ids
     *
     * @param networkServiceId the Messaging DCS id to retrieve the DCS for
     * @return the DCS instance or null of the Id could not be found
     */
    public Dcs<MessageDcsObject, UUID> getDcs(Integer networkServiceId) {
        synchronized (dcsByNetworkServiceId) {
            if (dcsByNetworkServiceId.containsKey(networkServiceId)) {
                return dcsByNetworkServiceId.get(networkServiceId);
            }
        }
        return null;
    }

    /**
     * Checks which Messaging DCSs should be joined and which should be left
     * based on active missions.
     */
    private void syncDcsWithMissions() {
        synchronized (dcsByNetworkServiceId) {
            // The whole sync holds the map lock, so join and leave decisions use one consistent
            // view. The lock is held for the duration of the network joins.
            syncDcs(getMessagingDcsIds(missionManager.getActiveMissions()));
        }
    }

    /**
     * Joins any DCS of the active missions that is not joined yet and leaves
     * any joined DCS that no longer belongs to an active mission.
     *
     * @param networkServiceIds the collection of network service IDs
     */
    private void syncDcs(List<Integer> networkServiceIds) {
        // For example, active ids [1, 2, 3] with joined {2, 4} gives join [1, 3] and leave [4].
        List<Integer> missionsToJoin = CollectionUtil.getDiff(networkServiceIds, dcsByNetworkServiceId.keySet());

        List<Integer> missionsToLeave = CollectionUtil.getDiff(dcsByNetworkServiceId.keySet(), networkServiceIds);
        // Leaving happens before joining.
        leaveDcs(missionsToLeave);
        joinDcs(missionsToJoin);
    }

    public void joinDcs(List<Integer> networkServiceIdsToJoin) {
        List<Integer> joinedDcsIds = new ArrayList<>();
        for (Integer networkServiceId : networkServiceIdsToJoin) {
            logger.debug("joining Messaging DCS with DCS Id: {}", networkServiceId);
            try {
                // This uses the network filter current at call time and can block until it times
                // out.
                Dcs<MessageDcsObject, UUID> dcs = networkServiceFactory.joinDcs(
                        MessageDcsObject.class, NetworkServiceIdFactory.create(networkServiceId),
                        messagingEncoders.getSecondaryFactory(),
                        MessageDcsObjectUtil.defaultJoinFlags,
                        networkFilter,
                        null, fieldMapper, storageType);
                // The map entry and the observer are added under one lock, so no locked reader
                // sees the DCS before its observer is registered.
                synchronized (dcsByNetworkServiceId) {
                    dcsByNetworkServiceId.put(networkServiceId, dcs);
                    messagingDispatcher.registerObserver(dcs);
                }
                joinedDcsIds.add(networkServiceId);
            } catch (TimeoutException ex) {
                // A timed-out id stays out of the map, so the next sync picks it up for joining
                // again.
                logger.warn("Timed out joining Messaging Dcs.", ex);
            }
        }
        // Listeners get one notification per batch, covering only the ids that joined, possibly
        // none.
        notifyDcsJoined(joinedDcsIds);
    }

    private void leaveDcs(List<Integer> networkServiceIds) {
        // Left notifications are queued before the DCSs are left. Since they run on the executor,
        // they may run before or after the removal.
        notifyDcsLeft(networkServiceIds);
        for (Integer networkServiceId : networkServiceIds) {
            logger.debug("leaving Messaging DCS with DCS Id: {}", networkServiceId);
            networkServiceFactory.leaveDcs(NetworkServiceIdFactory.create(networkServiceId), false);
            dcsByNetworkServiceId.remove(networkServiceId);
        }
    }

    private void notifyDcsLeft(List<Integer> leftDcsIds) {
        executor.execute(() -> {
            for (MessageCountListener dcsCreationListener : dcsCreationListeners) {
                for (Integer id : leftDcsIds) {
                    dcsCreationListener.onMessagesRemoved(id);
                }
            }
        });
    }

    /**
     * This method returns the ID of all missions that should be connected to.
     *
     * @return list of DCS IDs to connect to
     */
    private List<Integer> getMessagingDcsIds(List<MissionState> activeMission) {
        List<Integer> dcsIds = new ArrayList<>();
        for (MissionState state : activeMission) {
            // Each active mission maps to one messaging DCS id.
            dcsIds.add(MissionDcsIds.getMsgDcsId(state.getMissionId()));
        }

        return dcsIds;
    }

    private void notifyDcsJoined(List<Integer> joinedDcsIds) {
        executor.execute(() -> {
            for (MessageCountListener dcsCreationListener : dcsCreationListeners) {
                for (Integer id : joinedDcsIds) {
                    dcsCreationListener.onMessagesAdded(id);
                }
            }
        });
    }

    /**
     * Returns a view of all messages in all joined DCSs.
     *
     * @return all messages
     */
    Collection<MessageDcsObject> getAllMessages() {
        // This is a lazy view: iterating it reads whichever DCSs are joined at that moment.
        return new AllMessagesCollection(this);
    }

    /**
     * Find all messages with receivers that step match any of the strings.
     *
     * @param receiverNames an array of strings to find match.
     * @return all messages of receivers.
     */
    Collection<MessageDcsObject> getMessagesForReceivers(String[] receiverNames) {
        // A null array becomes an empty list, which gives an empty result.
        return getMessagesForReceiverNames(CollectionUtil.emptyListIfNull(receiverNames));
    }

    /**
     * Find all messages with abstractReceiver that step match any of the strings.
     *
     * @param receiverNames a collection of strings to find match.
     * @return all messages of receivers.
     */
    Collection<MessageDcsObject> getMessagesForReceiverNames(Collection<String> receiverNames) {
        return filterMessagesByReceivers(receiverNames);
    }

    /**
     * Find all messages addressed to the given vehicle.
     *
     * @param vehicleName the vehicle id to compare to.
     * @return all messages addressed to the vehicle.
     */
    Collection<MessageDcsObject> getMessagesForVehicle(String vehicleName) {
        // The receiver string is the type prefix followed by the name. A null name becomes the
        // text "null" through string concatenation.
        return filterMessagesByReceiver(ReceiverType.VEHICLE.getPrefix() + vehicleName);
    }

    /**
     * Find all messages addressed to the given platform.
     *
     * @param platformId the platform id to compare to.
     * @return all messages addressed to the platform.
     */
    Collection<MessageDcsObject> getMessagesForPlatform(Long platformId) {
        // platformId must not be null because toString is called on it.
        return filterMessagesByReceiver(ReceiverType.PLATFORM.getPrefix() + platformId.toString());
    }

    /**
     * Find all messages addressed to the given receiver.
     *
     * @param receiverName string to compare to.
     * @return all messages addressed to the receiver.
     */
    Collection<MessageDcsObject> getMessagesForReceiverName(String receiverName) {
        return filterMessagesByReceiver(receiverName);
    }

    /**
     * Find messages among the specified list of organization names
     *
     * @param orgNames the organization names
     * @return messages addressed to any of the organizations
     */
    Collection<MessageDcsObject> getMessagesForOrganizations(List<String> orgNames) {
        return new OrganizationMessagesCollection(this, orgNames);
    }

    /**
     * Returns a collection filtered by a single receiver
     *
     * @param receiverName the receiver to use for filtering
     * @return the filtered collection
     */
    private Collection<MessageDcsObject> filterMessagesByReceiver(String receiverName) {
        return filterMessagesByReceivers(Collections.singletonList(receiverName));
    }

    /**
     * Returns a collection filtered by a list of receivers
     *
     * @param receiverNames the receivers to use for filtering
     * @return the filtered collection
     */
    private Collection<MessageDcsObject> filterMessagesByReceivers(Collection<String> receiverNames) {
        // An empty receiver list returns an immutable empty list without building a filter.
        if (receiverNames.isEmpty()) {
            return Collections.emptyList();
        }

        StorageFilterDescription filterDescription = ReceiverFilters.createReceiversFilter(receiverNames);
        // This is a lazy filtered view over the joined DCSs, not a snapshot.
        return new FilteredReceiverSource(this, filterDescription);
    }

    /**
     * Indicate that the network filter has changed and recompute memberships
     * accordingly
     *
     * @param filter new filter to use
     */
    public void setNetworkFilter(DcsObjectNetworkFilter<MessageDcsObject, UUID> filter) {
        // Unlike scheduleSync, this sync runs on the caller's thread.
        this.networkFilter = filter;
        syncDcsWithMissions();
    }

    /**
     * Specify the messaging handling to dispatch ingress and egress
     *
     * @param messagingHandling the messaging handling to use
     */
    public void setMessagingHandling(final MessagingContext messagingHandling) {
        messagingDispatcher.setMessagingService(messagingHandling);
    }
}
